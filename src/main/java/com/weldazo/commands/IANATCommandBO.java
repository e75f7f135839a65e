/*
 * Builds the AT_IANAT command strings for the current command type and parses the device's reply.
 * A single shared instance is created lazily, and each getInstance call overwrites its command
 * type, so getQueryString uses whatever type the most recent caller set. The set command takes its
 * value from the first entry of the shared CIF data model input list. processResponse reduces the
 * reply to a mode value, stores it in CIFManager, and sets the IP renewal status from that value.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.ut.UTDetails;

import java.util.ArrayList;

public class IANATCommandBO extends CommandBOImpl {

	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static CommandBOImpl m_commandBO = null;

	/**
	 * Gets the IANATCommandBO instance
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_commandBO == null) {
			m_commandBO = new IANATCommandBO("IANAT");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	private IANATCommandBO(String commandName) {
		setCommandName(commandName);
	}

	@Override
	public String getQueryString() {

		String queryStr = "AT_" + getCommandName();
		// EXEC, and any type other than SET, TEST or READ, falls through to the bare "AT_IANAT"
		// string.
		if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
				return getSetCommandString();
			} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
				return getTestString();
			} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
				return getRequestString();
			}
		}
		return queryStr;
	}

	/**
	 * Builds the Set command.
	 */
	public String getSetCommandString() {
		ArrayList<String> interfaceList = CIFDataModelBO.getCIFDataModelBO()
				.getInputData();
		// The input list must hold at least one entry; for example, input ["1"] gives
		// "AT_IANAT=1".
		String status = interfaceList.get(0);
		String command = null;
		command = "AT_IANAT=" + status;
		return command;
	}

	/**
	 * Builds the Test command.
	 */
	public String getTestString() {
		return "AT_IANAT=?";
	}

	/**
	 * Builds the Request command.
	 */
	public String getRequestString() {
		return "AT_IANAT?";
	}


	@Override
	public boolean processResponse(String receivedData) {

		System.out.println("IANAT===processResponse");
		String parsedResponse = "";
		int okIndex = 0;
		int IANATIndex = 0;

		String status = "";

		// Example: "\r\n_IANAT: \"0\"\r\nOK\r\n" becomes "_IANAT: \"0\"OK". The text after the
		// colon and before the last OK is " \"0\"", which leaves the mode 0.
		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n",
				"").trim();

		if (parsedResponse.startsWith("_IANAT:")) {
			IANATIndex = parsedResponse.indexOf(":");
			parsedResponse = parsedResponse.substring(IANATIndex + 1);
			okIndex = parsedResponse.lastIndexOf("OK");
			parsedResponse = parsedResponse.substring(0, okIndex);
			
			String modeString = parsedResponse;
			modeString = modeString.trim();

			// The quotes around the mode are removed.
			if (modeString.indexOf("\"") == 0) {
				modeString = modeString.substring(1);
			}
			if (modeString.endsWith("\"")) {
				modeString = modeString.substring(0, modeString.length() - 1);
			}

			modeString = modeString.trim();

			CIFManager.getCIFManager().setIANATresponse(modeString);
			
			System.out.println("============[ modeString ="+modeString+" ]");
			
			// Renewal is switched on only when support is "YES", the first IASETMODE response
			// entry is "1" and the mode is "0"; otherwise it is switched off.
			if(UTDetails.getDetails().isIPRenewalSupport().equalsIgnoreCase("YES")
								&& CIFManager.getCIFManager().getIASETMODEresponse().get(0).toString().equalsIgnoreCase("1")			
								&& modeString.equalsIgnoreCase("0")){
				
				System.out.println("============[ IP RENEWAL ]=============");
				
				IPRenewal.getInstance().setIPRenewalStatus(true);		
			}else{
				
				System.out.println("============[ NO IP RENEWAL ]=============");
				IPRenewal.getInstance().setIPRenewalStatus(false);		
			}
			
		}
		// Returns true even when the reply lacks the _IANAT prefix, which leaves the stored
		// response and the renewal status untouched.
		return true;
	}
}
