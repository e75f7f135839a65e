/*
 * Builds AT+CPWD command strings for changing a facility password. For test replies, it records
 * each supported facility with its password length in the shared SecurityModel. getInstance
 * returns one lazily created instance with its command type reset. getQueryString picks the read,
 * test or set form from that type, and the set form takes the facility and the old and new
 * passwords from the model. processResponse clears the model's response list on every reply but
 * parses only when the current type is TEST.
 */
package com.weldazo.commands;

import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.security.model.SecurityModel;

import java.util.ArrayList;
import java.util.Vector;

public class CPWDCommandBO extends CommandBOImpl {

	private static CommandBOImpl commandBO = null;

	private CPWDCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new CPWDCommandBO("CPWD");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	public String getQueryString() {

		String queryStr = "AT+" + getCommandName();
		if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
				return getSetCommandString();
			}
			if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
				return getTestString();
			}
			if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
				return getRequestString();
			}
		}
		return queryStr;
	}

	public String getRequestString() {
		return "AT+CPWD?";
	}

	public String getTestString() {
		return "AT+CPWD=?";
	}

	/**
	 * The input list must hold at least two entries, the old password at index 0 and the new one
	 * at index 1; facility SC, old 1234 and new 5678 give AT+CPWD="SC","1234","5678".
	 */
	public String getSetCommandString() {

		String facilityMap = SecurityModel.getSecurityModel().getFacilityMap();
		ArrayList<String> input = SecurityModel.getSecurityModel().getInputData();

		String oldPassword = input.get(0);
		String newPassword = input.get(1);

		return "AT+CPWD=" + "\"" + facilityMap + "\"" + ","
				+ "\"" + oldPassword + "\"" + "," + "\"" + newPassword + "\"";
	}

	public boolean processResponse(String response) {
		// The literal text "<CR><LF>" is replaced, not actual control characters.
		String parsedResp = response.replaceAll("<CR><LF>"," ");

		SecurityModel.getSecurityModel().clearResponseList();
		if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {

			parsedResp = parsedResp.trim();

			// After trimming, the first character is dropped, and then "CPWD:" and every "OK" are
			// blanked out.
			parsedResp = parsedResp.substring(1);

			parsedResp = parsedResp.replaceAll("CPWD:"," ");

			parsedResp = parsedResp.replaceAll("OK"," ").trim();

			Vector<String> faciltyVector = StringUtilities.getGroupedList(parsedResp);

			for(int i =0; i < faciltyVector.size(); i++) {

				String strElement =faciltyVector.get(i);

				strElement =strElement.replaceAll("\\(", " ").trim();

				strElement = strElement.replaceAll("\\)", " ").trim();

				// The text before the first comma, with quotes removed, becomes the key, and the
				// trimmed rest becomes the length value; for "\"SC\",8", the key is SC and the
				// value is "8".
				int nIndex = strElement.indexOf(",");

				if(nIndex != -1) {

					String strFacilty = strElement.substring(0,nIndex);
					strFacilty = StringUtilities.removeDoubleQuotes(strFacilty);

					String strLength = strElement.substring(nIndex+1);

					strLength = strLength.trim();

					SecurityModel.getSecurityModel().addKeyValue(strFacilty, strLength);
				}

				// No password length given; assume 6
				else {

					SecurityModel.getSecurityModel().addKeyValue(StringUtilities.removeDoubleQuotes(strElement), "6");
				}
			}
		}

		return true;
	}
}
