/*
 * Sends AT_IPOINT commands and applies READ replies to the GPS model. SET appends the exit
 * pointing status held by GPSManager, READ appends "?", and EXEC and TEST throw
 * CommandTypeNotSupportedException. processResponse cleans the reply, splits it on commas and, if
 * the shared instance's type is READ, parses the first field as an integer. That integer becomes
 * the exit pointing status in GPSDataModel, and GPSManager is then asked to refresh its IPOINT
 * display.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class IPOINTCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	private IPOINTCommandBO(String commandName) {
		setCommandName(commandName);
	}

	/**
	 * Returns false only for a null or empty reply; every other reply returns true, even when
	 * parsing fails.
	 */
	public boolean processResponse(String responseStr) {

		if (responseStr == null || responseStr.equals("")) {
			return false;
		}

		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);
		responseStr = StringUtilities.removeDoubleQuotes(responseStr);

		// The removed prefix includes the trailing space.
		responseStr = StringUtilities.oldReplace(responseStr, "_IPOINT: ", "");

		String[] string = responseStr.split(",");
		System.out.println("IPOINTCommandBO.processResponse() " + string[0]);

		// Checks the type on the static instance, that is, the type set by the latest getInstance
		// call.
		if (m_objCommandBO.getCommandType().equals(CommandActionBO.CommandType.READ)) {
			try {

				// update the exit pointing status
				int exitPointingStatus = Integer.parseInt(string[0].trim());
				GPSDataModel.getGPSDataModel().setExitPointingStatus(
						exitPointingStatus);
				GPSManager.getManager().updateUIForIPoint();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return true;
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {
			m_objCommandBO = new IPOINTCommandBO("IPOINT");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	@Override
	public String getQueryString() {
		// A type matched by no branch yields just "AT_IPOINT".
		StringBuffer queryStr = new StringBuffer("AT_" + getCommandName());

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			// A status of 1 gives "AT_IPOINT=1".
			queryStr.append("=").append(
					GPSManager.getManager().getExitPointingStatus());
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			queryStr.append("?");
		}

		return queryStr.toString();
	}
}
