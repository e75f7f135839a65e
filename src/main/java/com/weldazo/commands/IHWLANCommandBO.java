package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

/**
 * Wlan configuration  AT Command 
 *
 */
public class IHWLANCommandBO extends CommandBOImpl{

	// Only one instance for CommandBO instance
	private static CommandBOImpl commandBO = null;
	
	// Private constructor initializing with the command name
	private IHWLANCommandBO(String commandName) {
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
			commandBO = new IHWLANCommandBO("IHWLAN");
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

		return "AT_IHWLAN?";
	}

	@Override
	public String getTestString() {
		return "AT_IHWLAN=?";
	}

	@Override
	public String getSetCommandString() {

		ArrayList<String> keyValue = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String command = "";
		String parameter = keyValue.get(0);
		String value = keyValue.get(1);
		// Neither part is quoted: p and v give AT_IHWLAN=p,v.
		command = "AT_IHWLAN="+parameter+","+value;

		return command;
	}

	public boolean processResponse(String receivedData) {

		String parsedResponse = "";
		String parameter = "";
		String value = "";
		String param = "";
		
		int okIndex = 0;
		int colonIndex = 0;
		int ihwlanIndex = 0;
		int quoteIndex = 0;
		int commaIndex = 0;
		boolean stringEnd = false;


		// SET returns before receivedData is touched.
		if (CommandActionBO.CommandType.SET.equals(getCommandType())) { return true; }

		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();
		
		okIndex = parsedResponse.lastIndexOf("OK");
		// Without OK, the whole trimmed reply is parsed.
		if(okIndex != -1) {
			parsedResponse = parsedResponse.substring(0, okIndex);
		}
		
		// 9 is one past the length of "_IHWLAN:", so the current record's marker is skipped.
		int search_start_index = 9;
		
		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
		CIFDataModelBO.getCIFDataModelBO().clearWifiDetailsMap();

		while (true) {
			ihwlanIndex = parsedResponse.indexOf("_IHWLAN:", search_start_index);
			if (ihwlanIndex == -1) {
				parameter = parsedResponse;
				stringEnd = true;
			} else {
				parameter = parsedResponse.substring(0, ihwlanIndex);			
			}
			colonIndex = parameter.indexOf(":"); 
			commaIndex = parameter.indexOf(",");
			// A record without a colon and a comma, as in a reply of OK alone or an error, holds
			// no entry. Only a reply with OK counts as success.
			if (colonIndex == -1 || commaIndex == -1)
				return okIndex != -1;
		
			// Colon + 2 skips the colon and one space.
			param = parameter.substring(colonIndex + 2, commaIndex);
		
			value = parameter.substring(commaIndex + 1);
			value = value.trim();
			
			// Surrounding quotes are stripped from both parts, assuming each opens with a quote.
			quoteIndex = param.lastIndexOf('\"');
			if(quoteIndex != -1)
				param = param.substring(1, quoteIndex);
			
			quoteIndex = value.lastIndexOf('\"');
			if(quoteIndex != -1)
				value = value.substring(1, quoteIndex);
			
			CIFDataModelBO.getCIFDataModelBO().addKeyValue(param, value);
			CIFDataModelBO.getCIFDataModelBO().storeWIFIDetails(param, value);
			
			if (stringEnd) {
				return true;
			}
			// The next record starts at its own marker.
			parsedResponse = parsedResponse.substring(ihwlanIndex);
		}
		

	}

}
