/*
 * Builds AT_INDHCP strings and parses replies into CIFManager's INDHCP response as a one-entry
 * list. SET sends the first entry of the model's INDHCP input data as the status. Parse failures
 * are caught and printed, and processResponse still returns true.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;

/**
 * The INDHCPCommandBO  class contains logic to create INDHCPCommand command string
 * based on the command attributes like command type, query values .
 * Moreover, it does process the command response.
 *
 */

public class INDHCPCommandBO extends CommandBOImpl {

	/**
	 * Shared instance; getInstance creates it once and overwrites its command type on each call.
	 */
	private static CommandBOImpl commandBO = null;

	private INDHCPCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null)
			commandBO = new INDHCPCommandBO("INDHCP");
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
		return "AT_INDHCP?";
	}

	public String getTestString()
	{
		return "AT_INDHCP=?";
	}
	public String getSetCommandString()
	{
		ArrayList<String> ipConfigList= CIFDataModelBO.getCIFDataModelBO().getINDHCPInputData();

		String strStatus = "";
		String command = "";

		// Throws if the input list is empty.
		strStatus =	ipConfigList.get(0);	

		command = "AT_INDHCP="+strStatus;
		return command;
	}

	public boolean processResponse(String receivedData) {

		String parseRes = "";

		ArrayList<String> lstStatus = new ArrayList<String>();
		// An exception while stripping or parsing is printed, and the model update is skipped, but
		// true is still returned.
		try {

			receivedData = StringUtilities.removeBeginNewLine(receivedData);
			receivedData = StringUtilities.removeEndNewLine(receivedData);
			receivedData = StringUtilities.removeEndOK(receivedData);
			receivedData = StringUtilities.removeDoubleQuotes(receivedData);

			// Mode	
			int beginIndex = receivedData.indexOf("_INDHCP:");
			if(beginIndex!=-1)
				parseRes = receivedData.substring(beginIndex+"_INDHCP:".length());

			// If the stripped reply holds a comma, the text after the first comma replaces the
			// tagged value: "_INDHCP: 1,2" gives "2" and "_INDHCP: 1" gives "1". With neither a
			// tag nor a comma, an empty value is stored.
			beginIndex = receivedData.indexOf(",");			
			if(beginIndex!=-1)
				parseRes = receivedData.substring(beginIndex + ",".length());

			parseRes = parseRes.trim();
			lstStatus.add(parseRes);

			CIFManager.getCIFManager().setINDHCPResponseMap(lstStatus);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception occured while parsing the INDHCP response, may not display proper UI");
		}
		return true;
	}
}
