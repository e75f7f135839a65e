/*
 * Builds the ITTERMUSAGE query and stores its reply as the terminal usage mode in the shared data
 * model. getInstance hands out one shared object and resets its command type on each call.
 */
package com.weldazo.commands;

import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class ITTERMUSAGECommandBO extends CommandBOImpl {
	private static CommandBOImpl m_objCommandBO = null;

	private ITTERMUSAGECommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {				
			m_objCommandBO = new ITTERMUSAGECommandBO("ITTERMUSAGE");
		}
		// Changes the type on the shared object, so every earlier holder sees this type too.
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	@Override
	public String getQueryString() {
		StringBuffer buffer = new StringBuffer("AT_").
		append(getCommandName());

		// EXEC, SET and TEST throw, and READ returns the default query. Only a type outside these
		// four reaches the "AT_ITTERMUSAGE" return.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getDefaultQueryString();
		}

		return buffer.toString();
	}
	
	
	@Override
	public boolean processResponse(String responseStr) {
		boolean status = false;
		// A null reply or one without "OK" returns false and leaves the model untouched.
		if (responseStr != null && responseStr.contains("OK")) {
			responseStr = StringUtilities.removeBeginNewLine(responseStr);
			responseStr = StringUtilities.removeEndNewLine(responseStr);
			responseStr = StringUtilities.removeEndOK(responseStr);
			responseStr = StringUtilities.removeDoubleQuotes(responseStr);
			// Drops the reply prefix so only the mode value is stored.
			responseStr = StringUtilities.oldReplace(responseStr, "_ITTERMUSAGE: ", "");
			responseStr = responseStr.trim();
			CNMDataModel.getCNMDataModelInstance().setTerminalUsageMode(responseStr);
			status = true;
		} else {
			status = false;
		}
		return status;
	}
}
