/*
 * Builds AT_INANTP strings and stores the parsed reply mode in CIFDataModelBO's INANTP response
 * list. That list also feeds SET, whose mode is the list's first entry. processResponse clears the
 * model's response map, then, for a reply starting with "_INANTP:", keeps the text between the
 * colon and the last OK.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

/**
 * The INANTPCommandBO  class contains logic to create INANTP command string
 * based on the command attributes like command type, query values .
 * Moreover, it does process the command response.
 * 
 */

public class INANTPCommandBO extends CommandBOImpl {

	/**
	 * Shared instance; getInstance creates it once and overwrites its command type on each call.
	 */
	private static CommandBOImpl commandBO = null;

	private INANTPCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null)
			commandBO = new INANTPCommandBO("INANTP");
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	public String getQueryString() {	
		String queryStr = "AT_" + getCommandName();
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			return queryStr;			
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}
		return queryStr;
	}
	public String getRequestString()
	{
		return "AT_INANTP?";
	}

	public String getTestString()
	{
		return "AT_INANTP=?";
	}

	public String getSetCommandString()
	{
		ArrayList<String> alparameter_value= CIFDataModelBO.getCIFDataModelBO().getINANTPResponseList();
		// Throws if the list is empty.
		String mode=alparameter_value.get(0);

		return "AT_INANTP="+mode;
	}

	public boolean processResponse(String receivedData) {

		String parsedResponse	=	"";
		int okIndex				=	0;
		String mode				=	"";
		int colonIndex			=	0;

		ArrayList modeList = new ArrayList();

		// Every CRLF pair is removed before the prefix test; for example, "\r\n_INANTP: 1\r\nOK"
		// becomes "_INANTP: 1OK", giving mode "1".
		parsedResponse = StringUtilities.oldReplace(receivedData,"\r\n","");
		parsedResponse = parsedResponse.trim();

		// Cleared even when the reply does not start with the tag.
		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();

		if(parsedResponse.startsWith("_INANTP:"))
		{
			okIndex		=	parsedResponse.lastIndexOf(("OK"));
			if(okIndex != -1)
			{
				parsedResponse	=	parsedResponse.substring(0, okIndex);
			}

			colonIndex	=	parsedResponse.indexOf(":");
			if(colonIndex != -1)
			{
				mode	=	parsedResponse.substring(colonIndex + 1);
				mode	=	mode.trim();
			}

			modeList.add(mode);
			CIFDataModelBO.getCIFDataModelBO().setINANTPResponseList(modeList);
	
		}
		// The result is false on every path, so callers get the mode only through the model.
		return false;
	}
}
