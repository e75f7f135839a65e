package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;

/**
 * Builds AT_IHSTATUS queries; replies are trimmed but not stored.
 */
public class IHSTATUSCommandBO extends CommandBOImpl{
	
	// Only one instance for CommandBO instance
	private static CommandBOImpl commandBO = null; 
	
	// Private constructor initializing with the command name
	private IHSTATUSCommandBO(String commandName) {
		this.setCommandName(commandName);
	}

	
	/**
	 * static method get the CommandBO default instance
	 * 
	 * @param commandType
	 *            type of the requested command execution
	 * @return individual instance of the requested command
	 */
	public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {

		if (commandBO == null) {
			commandBO = new IHSTATUSCommandBO("IHSTATUS");
		}
		// Every caller shares the one instance, so this type replaces the type set by any earlier
		// caller.
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	// Query string for the command is formed and returned
	@Override
	public String getQueryString() {
		String queryStr = "AT_" + this.getCommandName();

			if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
				
			} else if (CommandActionBO.CommandType.SET.equals(this
					.getCommandType())) {
				return getSetCommandString();
			} else if (CommandActionBO.CommandType.TEST.equals(this
					.getCommandType())) {
				return getTestString();

			} else if (CommandActionBO.CommandType.READ.equals(this
					.getCommandType())) {
				return getRequestString();
			}
			
		return queryStr;
	}

	@Override
	public String getRequestString() {
		
		return "AT_IHSTATUS?";
	}

	@Override
	public String getTestString() {
		return "AT_IHSTATUS=?";
	}

	@Override
	public String getSetCommandString() {
		ArrayList<String> parameter_value = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String parameter =parameter_value.get(0);
		String value =parameter_value.get(1);
		// Only the parameter is quoted: p and v give AT_IHSTATUS="p",v. Input data needs at least
		// two entries.
		return "AT_IHSTATUS=\""+parameter+"\""+","+value;
	}

	
	public boolean processResponse(String strResponse) {
		
		String response_prefix = "+IHSTATUS: ";
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		
		// The "+IHSTATUS: " prefix is removed only when present.
		int beginIndex = strResponse.indexOf(response_prefix);
		if( beginIndex != -1) {
			strResponse = strResponse.substring(beginIndex + response_prefix.length());
		}
		
		// Returns true for every reply; nothing goes to the response map.
		return true;
	}

}
