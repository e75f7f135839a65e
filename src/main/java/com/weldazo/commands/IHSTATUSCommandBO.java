package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;

/**
 * Builds AT_IHSTATUS queries and parses the parameter/value records of a reply into the CIF
 * IHSTATUS details.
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


	@Override
	public boolean processResponse(String strResponse) {
		int ihstatusIndex=0;
		String parsedResponse="";
		String parameter="",value="",param="";
		int okIndex=0, colonIndex=0, quoteIndex=0,commaIndex=0;
		boolean stringEnd = false;

		// A set reply is not parsed and the stored details stay as they are.
		if( CommandActionBO.CommandType.SET.equals(getCommandType() ) )
			return true;

		parsedResponse=StringUtilities.oldReplace(strResponse, "\r\n", "");
		parsedResponse=parsedResponse.trim();

		okIndex = parsedResponse.lastIndexOf("OK");
		if (okIndex != -1) {
			parsedResponse = parsedResponse.substring(0, okIndex);
		}
		// Cleared before parsing, so only entries from this reply remain.
		CIFDataModelBO.getCIFDataModelBO().clearIHSTATUSDetailsMap();
		while(true) {
			// Searching from 11 skips the current record's own "_IHSTATUS:" prefix, so the next
			// record's prefix is found.
			ihstatusIndex = parsedResponse.indexOf("_IHSTATUS:", 11);
			if (ihstatusIndex == -1) {
				parameter = parsedResponse;
				stringEnd = true;
			}else
				parameter = parsedResponse.substring(0, ihstatusIndex);
			colonIndex = parameter.indexOf(":");
			commaIndex = parameter.indexOf(",");
			// A record without a colon and a comma, as in a reply of OK alone or an error, holds
			// no entry. Only a reply with OK counts as success.
			if (colonIndex == -1 || commaIndex == -1)
				return okIndex != -1;
			// The +2 skips the colon and one space.
			param = parameter.substring(colonIndex + 2, commaIndex);
			value = parameter.substring(commaIndex + 1);
			value=value.trim();
			quoteIndex = param.lastIndexOf('"');
			// Assumes the quote opens at the first character. For example, "name" becomes name.
			if (quoteIndex != -1)
				param = param.substring(1, quoteIndex);
			quoteIndex = value.lastIndexOf('"');
			if (quoteIndex != -1)
				value = value.substring(1, quoteIndex);
			System.out.println(param+" , "+value);
			CIFDataModelBO.getCIFDataModelBO().storeIHSTATUSDetails(param,value);
			if (stringEnd)
				return true;
			// The rest starts at the next prefix, which the offset-11 search then skips.
			parsedResponse = parsedResponse.substring(ihstatusIndex);
			
		}
	}

}
