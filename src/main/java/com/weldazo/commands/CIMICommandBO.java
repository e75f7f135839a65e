/*
 * Sends AT+CIMI and stores the reply as a one-element list in the shared SMSDataModel, after
 * removing the "+CIMI:" prefix, a trailing OK and surrounding quotes. getInstance returns one
 * lazily created instance with its command type set. getQueryString accepts only EXEC and READ,
 * and both give "AT+CIMI".
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CIMICommandBO extends CommandBOImpl{

	private String m_strMode;
	private boolean m_bSuccess = true;
	private String m_strErrorCode = "";
	private List m_lstResponseList = new ArrayList();
	String mem = "";

	private static CommandBOImpl commandBO = null;
	
	private CIMICommandBO(String commandName) {
		setCommandName(commandName);
		m_bSuccess = true;
	}

	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CIMI=?";
	}

	public String getREADCommand() {
		m_strMode = "read";
		return "AT+CIMI";
	}

	public boolean processResponse(String response) {
		int commandIndex = 0;
		int quoteIndex = 0;
		response = StringUtilities.removeBeginNewLine(response);
		response = StringUtilities.removeEndNewLine(response);
		
		// Emptied on every call, so the stored list holds only the latest reply.
		m_lstResponseList.clear();
		
		if(m_lstResponseList.size() != 0) {
			SMSDataModel.getObject().setM_CIMIResponse(null);
		}else{
			response = response.trim();
			commandIndex = response.indexOf("+CIMI:");
			if(commandIndex != -1) {
				// skip the prefix and the following separator
				response = response.substring(commandIndex + 7);
			}
			if(response.endsWith("OK")
					|| response.endsWith("ok")) {
				response = response.substring(0, response.length() - 2);
			}
			
			response= response.trim();
			// When a quote is present, the value is taken from index 1 up to the last quote, which
			// assumes the reply starts with a quote: "\"123\"" becomes "123".
			quoteIndex = response.lastIndexOf('\"');
			if(quoteIndex != -1) {
				response = response.substring(1, quoteIndex);
			}
			m_lstResponseList.add(response);
			SMSDataModel.getObject().setM_CIMIResponse(m_lstResponseList);
		}
		return true;
	}
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		
		if (commandBO == null) {
			commandBO = new CIMICommandBO("CIMI");
			
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}


	/**
	 * SET and TEST throw CommandTypeNotSupportedException; READ goes through getREADCommand, which
	 * also records the mode "read".
	 */
	@Override
	public String getQueryString() {

		String queryStr = "AT+"+getCommandName();
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {

			return getREADCommand();
		}
		return queryStr;
	
	}

}
