package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.service.StartupManager;

import java.util.ArrayList;

/**
 * Builds AT_IHIP queries and parses the reply records into both the response map and the IHIP
 * values.
 */
public class IHIPCommandBO extends CommandBOImpl {

	// Only one instance for CommandBO instance
	private static CommandBOImpl commandBO = null;

	// Private constructor initializing with the command name
	private IHIPCommandBO(String commandName) {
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
			commandBO = new IHIPCommandBO("IHIP");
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
		
		return "AT_IHIP?";
	}

	@Override
	public String getTestString() {
		
		return "AT_IHIP=?";
	}

	@Override
	public String getSetCommandString() {
		
		ArrayList<String> parameters = CIFDataModelBO.getCIFDataModelBO().getInputData();
		
		String parameter = parameters.get(0);
		
		String value = parameters.get(1);

		// The value is quoted but the parameter is not: p and v give AT_IHIP=p,"v".
		return "AT_IHIP="+parameter+","+"\""+value+"\"";
	}

	public boolean processResponse(String receivedData) {

		String parsedResponse = "";
		String parameter = "";
		String value = "";
		String param = "";

		int okIndex = 0;
		int colonIndex = 0;
		int commaIndex = 0;
		int quoteIndex = 0;
		int ihipIndex = 0;
		boolean stringEnd = false;

		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();

		// SET replies are acknowledged without parsing.
		if (CommandActionBO.CommandType.SET.equals(getCommandType())) {			
			return true;
		}

		okIndex = parsedResponse.lastIndexOf("OK");

		// Everything from the last OK on is dropped. A reply without OK, such as an error, is not
		// parsed.
		if (okIndex == -1)
			return false;
		parsedResponse = parsedResponse.substring(0, okIndex);

		int search_start_index = 6;

		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
		while (true) {
			// Searching from 6, the length of "_IHIP:", skips the current record's marker.
			ihipIndex = parsedResponse.indexOf("_IHIP:", search_start_index);
			if (ihipIndex == -1) {
				parameter = parsedResponse;
				stringEnd = true;
			} else {
				parameter = parsedResponse.substring(0, ihipIndex);			
			}
			colonIndex = parameter.indexOf(":");

			if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
				// After the cut the string is exactly okIndex long, so this keeps everything after
				// the first colon. Net mode is enabled only if the list holds "NAT|RELAY".
				parsedResponse = parsedResponse.substring(colonIndex + 1, okIndex);
				if (parsedResponse.contains("NAT|RELAY")) { 
					StartupManager.isNetModeEnable = true; 
				}else{
					StartupManager.isNetModeEnable = false; 
				} 
				return true;
			}
			commaIndex = parameter.indexOf(",");
			// A reply of OK alone holds no record.
			if (colonIndex == -1 || commaIndex == -1)
				return true;

			// Colon + 2 skips the colon and one space.
			param = parameter.substring(colonIndex + 2, commaIndex);

			value = parameter.substring(commaIndex + 1);
			value = value.trim();

			quoteIndex = param.lastIndexOf('\"');

			if (quoteIndex != -1)
				param = param.substring(1, quoteIndex);

			quoteIndex = value.lastIndexOf('\"');

			if (quoteIndex != -1)
				value = value.substring(1, quoteIndex);

			CIFDataModelBO.getCIFDataModelBO().addKeyValue(param, value);
			
			// Each pair is written to both stores.
			CIFDataModelBO.getCIFDataModelBO().addIHIPValue(param, value);
			if (stringEnd) {
				return true;
			}
			// The next record starts at its own marker.
			parsedResponse = parsedResponse.substring(ihipIndex);

		}

	}


}
