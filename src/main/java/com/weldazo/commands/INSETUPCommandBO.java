/*
 * Builds the AT_INSETUP command strings and stores a READ reply as one string per "_INSETUP" block
 * in the CIFDataModelBO INSETUP list. A SET command sends the first entry of that same list, so
 * what it sends depends on the last stored reply or on whatever else fills the list. getInstance
 * reuses one lazily created instance and overwrites its type on each call.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

public class INSETUPCommandBO extends CommandBOImpl {

	private static CommandBOImpl commandBO = null;

	private INSETUPCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new INSETUPCommandBO("INSETUP");
		}
		commandBO.setCommandType(commandType);

		return commandBO;
	}

	@Override
	public String getQueryString() {
		// EXEC, and any type not tested below, sends just "AT_INSETUP".
		String queryStr = "AT_" + getCommandName();

		if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}

		return queryStr;
	}

	public String getRequestString() {

		return "AT_INSETUP?";
	}

	public String getTestString() {

		return "AT_INSETUP=?";
	}

	/**
	 * The stored list must not be empty, or get(0) throws.
	 */
	public String getSetCommandString() {
		ArrayList<String> parameter_value = CIFDataModelBO
				.getCIFDataModelBO().getINSETUPResponseList();

		String item = parameter_value.get(0);
		return "AT_INSETUP=" + item;
	}

	/**
	 * Returns false on every path. Nothing is stored unless the reply starts with "_INSETUP:" and
	 * contains "OK".
	 */
	public boolean processResponse(String receivedData) {
		String parsedResponse = "";
		int okIndex = 0;

		// CRLFs are removed before the prefix test, so leading blank lines do not hide the prefix,
		// and the blocks become one line.
		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "");
		parsedResponse = parsedResponse.trim();

		if (parsedResponse.startsWith("_INSETUP:")) {
			okIndex = parsedResponse.lastIndexOf("OK");
			if (okIndex != -1) {
				parsedResponse = parsedResponse.substring(0, okIndex);
				// split the response into one item per "_INSETUP" block
				String str = parsedResponse;
				// Searching from index 2 skips the "_INSETUP" at the very start of the current
				// block. For example, "_INSETUP: 1,a_INSETUP: 2,b" splits into "_INSETUP: 1,a" and
				// "_INSETUP: 2,b", and each item keeps its prefix.
				int ind = str.indexOf("_INSETUP", 2);
				ArrayList itemValueList = new ArrayList<String>();
				while (ind > 0) {
					itemValueList.add(str.substring(0, ind));
					str = str.substring(ind);
					ind = str.indexOf("_INSETUP", 2);

				}
				itemValueList.add(str);
				CIFDataModelBO.getCIFDataModelBO().setINSETUPResponseList(
						itemValueList);

			}

		}
		return false;

	}

}
