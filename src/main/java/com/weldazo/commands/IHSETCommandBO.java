/*
 * Builds AT_IHSET queries from the shared instance's command type and parses the "_IHSET:" records
 * of a read or test reply into the CIF response map as parameter/value pairs. A reply without OK
 * is rejected for every command type. A SET reply is accepted once OK is found and is not parsed.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

public class IHSETCommandBO extends CommandBOImpl {

	// Only one instance for CommandBO instance
	private static CommandBOImpl commandBO = null;

	// Private constructor initializing with the command name
	private IHSETCommandBO(String commandName) {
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
			commandBO = new IHSETCommandBO("IHSET");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	// Query string for the command is formed and returned
	@Override
	public String getQueryString() {
		String queryStr = "AT_" + this.getCommandName();

		if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {

		} else if (CommandActionBO.CommandType.SET.equals(this.getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {
			return getTestString();

		} else if (CommandActionBO.CommandType.READ.equals(this.getCommandType())) {
			return getRequestString();
		}

		return queryStr;
	}

	@Override
	public String getRequestString() {

		return "AT_IHSET?";
	}

	@Override
	public String getTestString() {
		return "AT_IHSET=?";
	}

	@Override
	public String getSetCommandString() {

		ArrayList<String> parameter_value = CIFDataModelBO.getCIFDataModelBO().getInputData();

		String parameter = parameter_value.get(0);

		String value = parameter_value.get(1);

		// Both fields are quoted: input ["a", "b"] gives AT_IHSET="a","b". The input data needs at
		// least two entries.
		return "AT_IHSET=\"" + parameter + "\"" + "," + "\"" + value + "\"";
	}

	public boolean processResponse(String receivedData) {

		String parsedResponse = "";
		int okIndex = 0;
		int ihsetIndex = 0;
		int colonIndex = 0;
		int commaIndex = 0;
		int quoteIndex = 0;
		String connInterface = "";
		String parameter = "";
		String value = "";

		boolean stringEnd = false;

		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();

		// This cut runs before the SET check. A reply without OK, such as an error, is not parsed.
		okIndex = parsedResponse.lastIndexOf("OK");
		if (okIndex == -1)
			return false;

		parsedResponse = parsedResponse.substring(0, okIndex);

		// 7 is the length of "_IHSET:", so each search skips the tag that opens the current record
		// and finds the next one.
		int search_start_index = 7;
		
		if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return true;
		}

		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
		while (true) {
			ihsetIndex = parsedResponse.indexOf("_IHSET:", search_start_index);

			if (ihsetIndex == -1) {
				connInterface = parsedResponse;
				stringEnd = true;
			} else {
				connInterface = parsedResponse.substring(0, ihsetIndex);
			}

			colonIndex = connInterface.indexOf(":");
			commaIndex = connInterface.indexOf(",");
			// A record that lacks the colon or the comma keeps the parameter from the previous
			// record, or the empty string for the first record. A missing comma likewise keeps the
			// previous value.
			if(colonIndex!=-1 && commaIndex!=-1){
				parameter = connInterface.substring(colonIndex + 2, commaIndex);
			}

			quoteIndex = parameter.lastIndexOf('\"');

			// The kept text runs from the second character up to the last quote, so "x" becomes x.
			if (quoteIndex != -1)
				parameter = parameter.substring(1, quoteIndex);

			if(commaIndex!=-1){
				value = connInterface.substring(commaIndex + 1);
				value = value.trim();
			}

			quoteIndex = value.lastIndexOf('\"');

			if (quoteIndex != -1)
				value = value.substring(1, quoteIndex);
			
			// A reply of OK alone leaves an empty remainder, so one pair of empty strings is
			// stored before true is returned.
			CIFDataModelBO.getCIFDataModelBO().addKeyValue(parameter, value);

			if (stringEnd) {
				return true;
			}

			parsedResponse = parsedResponse.substring(ihsetIndex);

		}

	}

}
