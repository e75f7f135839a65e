/*
 * Reads network registration through AT+CREG, stores the status from read replies in GPSDataModel
 * and then refreshes the status zone. getInstance returns one shared instance with its type reset.
 * getQueryString builds "AT+CREG=<n>" for SET from the model's set status or "AT+CREG?" for READ,
 * and it throws for EXEC and TEST. processResponse strips framing, OK, quotes and the "+CREG: "
 * prefix, and only for READ parses the second comma field as the status.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.ui.StatusZoneUI;

public class CREGCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	private CREGCommandBO(String commandName) {

		setCommandName(commandName);

	}

    
    public boolean processResponse(String responseStr) {

		// Null or empty replies return false; any other reply returns true, even when it is not
		// parsed.
		if (responseStr != null && !responseStr.equals("")) {

			responseStr = StringUtilities.removeBeginNewLine(responseStr);
			responseStr = StringUtilities.removeEndNewLine(responseStr);
			responseStr = StringUtilities.removeEndOK(responseStr);

			responseStr = StringUtilities.removeDoubleQuotes(responseStr);

			responseStr = StringUtilities.oldReplace(responseStr, "+CREG: ", "");

			// The type is read from the static singleton, which is this same object, since the
			// constructor is private.
			if(m_objCommandBO.getCommandType().equals(CommandActionBO.CommandType.READ)) {

				responseStr = StringUtilities.removeDoubleQuotes(responseStr).trim(); // Strip quotes and surrounding whitespace

				System.out.println("responseStr :: " + responseStr);

				// For "0,1", the status stored is 1. With fewer than two fields, indexing throws,
				// and a non-numeric field makes parseInt throw; neither is caught here.
				String[] splittedStr = responseStr.split(",");

				System.out.println("splittedStr[0] : " + splittedStr[0]);
				System.out.println("splittedStr[1] : " + splittedStr[1]);

				int registrationStatus = Integer.parseInt(splittedStr[1]);

				GPSDataModel.getGPSDataModel().setCREGStatus(registrationStatus);

				// The refresh runs after the model holds the new status.
				StatusZoneUI.updateStatusForCREG();
			}

		} else
			return false;

		return true;
	}



	public static CommandBO getInstance(CommandActionBO.CommandType commandType)  {

		if (m_objCommandBO == null) {
			m_objCommandBO = new CREGCommandBO("CREG");
		}
		m_objCommandBO.setCommandType(commandType);

		return m_objCommandBO;
	}



	public String getQueryString() {

		// For a set status of 2, the result is "AT+CREG=2".
		StringBuilder	builder	= new StringBuilder("AT+").append(getCommandName());

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType()))
			 throw new CommandTypeNotSupportedException();

		else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {

			/*
			 * --	<n>:- network registration status
			 * --				0 - disable network registration unsolicited result code
			 * --				1 - enable network registration unsolicited result code
			 * --				2 - enable network registration and location information unsolicited result code
			 */
					builder.append("=").append(GPSDataModel.getGPSDataModel().getCREGSetStatus());
		
		}

		else if (CommandActionBO.CommandType.TEST.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();

		else if (CommandActionBO.CommandType.READ.equals(getCommandType()))
			builder.append("?");

		return builder.toString();
	}
}
