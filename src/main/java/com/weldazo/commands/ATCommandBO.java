/*
 * Builds the basic "AT" attention command and judges its reply. One shared instance is handed out
 * by getInstance, which sets the requested command type on it. getQueryString then turns that type
 * into the text to send, and processResponse reports success when the reply contains "OK".
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class ATCommandBO extends CommandBOImpl {
	
	/**
	 * The single instance shared by all callers. Each getInstance call overwrites its command
	 * type, so the most recent caller's type wins.
	 */
	private static CommandBOImpl m_objCommandBO	= null;
	
	private ATCommandBO(String commandName){
		this.setCommandName(commandName);
	}

	public boolean processResponse(String responseStr) {
		// The "OK" can appear anywhere in the reply. A null reply, or any reply without "OK",
		// returns false.
		if(responseStr != null && responseStr.contains("OK")){
			return true;
		} else {
			return false;
		}
	}

	public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null){
			m_objCommandBO = new ATCommandBO("AT");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	

	public String getQueryString() {
		String queryStr = "AT";
		// EXEC uses the inherited default query string, and SET, TEST and READ throw. Any other
		// value, including null, falls through and returns "AT".
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){
			queryStr = m_objCommandBO.getDefaultQueryString();
		} else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}
		
		return queryStr;
	}
}
