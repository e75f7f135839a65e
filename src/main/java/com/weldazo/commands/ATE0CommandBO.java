/*
 * Builds the "ATE0" command and judges its reply. getInstance hands out one lazily created
 * instance and stamps the requested command type on it. getQueryString returns the fixed text for
 * EXEC and rejects the other listed types. processResponse treats any reply containing "OK" as
 * success.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class ATE0CommandBO extends CommandBOImpl {


	/**
	 * Shared by every caller. The type set by the latest getInstance call is the one
	 * getQueryString reads.
	 */
	private static CommandBOImpl m_objCommandBO	= null;



	private ATE0CommandBO(String commandName){

		this.setCommandName(commandName);

	}



	public boolean processResponse(String responseStr) {

		// A null reply, or a reply with no "OK" in it, yields false.
		if(responseStr != null && responseStr.contains("OK")){

			return true;

		} else {

			return false;

		}

	}



	public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {

		if(m_objCommandBO == null){

			m_objCommandBO = new ATE0CommandBO("ATE0");

		}

		m_objCommandBO.setCommandType(commandType);

		return m_objCommandBO;

	}



	public String getQueryString() {

		String queryStr = "ATE0";

		// The EXEC branch is empty, so EXEC keeps "ATE0". A type that matches none of the four
		// branches, such as null, also returns "ATE0".
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){

		}else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){

			throw new CommandTypeNotSupportedException();

		}else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){

			throw new CommandTypeNotSupportedException();

		}else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){

			throw new CommandTypeNotSupportedException();

		}

		

		return queryStr;

	}

}
