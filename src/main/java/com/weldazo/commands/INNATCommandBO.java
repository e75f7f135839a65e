/*
 * Builds the AT_INNAT command strings and reads the device's reply to them. getInstance hands out
 * one lazily created instance and stamps it with the requested command type, and getQueryString
 * picks the string for that type. processResponse strips the reply and clears the shared response
 * map in CIFDataModelBO. It then checks the reply for error markers through findErrorPattern. A
 * reply starting with "_INNAT:" is reduced to one value, which is stored in the data model and may
 * switch the IPRenewal status.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;

public class INNATCommandBO extends CommandBOImpl {
	/**
	 * Set to true at the start of each processResponse, and set to false by findErrorPattern when
	 * a marker matches.
	 */
	private boolean m_bSuccess = true;
	/**
	 * Holds the whole reply for the device-specific markers, or "MMI_9999" for a bare ERROR or a
	 * null reply; no path resets it to empty.
	 */
	private String m_strErrorCode = "";
	/**
	 * Each marker is found anywhere in the reply with indexOf, not only at the start.
	 */
	private static final String ERROR_PREFIX = "+CME ERROR:";
	private static final String CMS_ERROR = "+CMS ERROR";
	private static final String GENERIC_ERROR = "ERROR";
	private static final String ADDVALUE_ERROR = "IAERROR";
	private static final String TT_ERROR = "ITERROR";
	private static final String NERA_ERROR = "INERROR";
	private static final String HNS_ERROR = "IHERROR";
	private static final String INMARSAT_ERROR = "IERROR";

	/**
	 * Static, so every getInstance caller shares this one object and its fields.
	 */
	private static CommandBOImpl commandBO = null;
	String value = "";
	/**
	 * Replaced by a new list on every processResponse call.
	 */
	ArrayList<String> innatList;

	private INNATCommandBO(String commandName) {
		setCommandName(commandName);
	}

	/**
	 * Every call overwrites the type on the shared instance, so getQueryString follows whichever
	 * caller asked last.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new INNATCommandBO("INNAT");
		}
		commandBO.setCommandType(commandType);

		return commandBO;
	}

	@Override
	public String getQueryString() {
		// EXEC, and any type not tested below, sends just "AT_INNAT".
		String queryStr = "AT_" + getCommandName();

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			// the plain command name is sent
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}

		return queryStr;
	}

	public String getRequestString() {

		return "AT_INNAT?";
	}

	public String getTestString() {

		return "AT_INNAT=?";
	}

	/**
	 * The INNAT input list must hold at least one entry, or get(0) throws; an input list of ["1"]
	 * gives "AT_INNAT=1".
	 */
	public String getSetCommandString() {

		ArrayList<String> ipConfigList = CIFDataModelBO.getCIFDataModelBO()
				.getINNATInputData();
		String command = "";
		String strNATMode = ipConfigList.get(0);

		command = "AT_INNAT=" + strNATMode;
		return command;
	}

	/**
	 * Returns true on every path, including when an error marker is found.
	 */
	public boolean processResponse(String response) {
		innatList = new ArrayList<String>();
		m_bSuccess = true;
		response = StringUtilities.removeBeginNewLine(response);
		response = StringUtilities.removeEndNewLine(response);

		// Cleared before any checks, so error replies and replies without the prefix also leave
		// the map empty.
		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();

		// Check if response has error pattern
		if (!findErrorPattern(response)) {
			// In the error case the error code goes only into innatList, which is not handed to
			// the data model on this path.
			innatList.add(m_strErrorCode);
		} else {
			// A reply without the prefix, such as a bare OK, changes nothing else.
			if (!response.startsWith("_INNAT:")) {
				return true;
			} else {
				response = StringUtilities.removeEndOK(response);
				response = StringUtilities.removeDoubleQuotes(response);

				value = parseResponse(response);

				innatList.add(value);

				// The status is touched only while renewal is not yet activated: "0" sets it to
				// true and "1" sets it to false; any other value leaves it as it was.
				if (!IPRenewal.getInstance().isIPRenewalActivated()
						&& value.equalsIgnoreCase("0")) {
					IPRenewal.getInstance().setIPRenewalStatus(true);
				} else if (!IPRenewal.getInstance().isIPRenewalActivated()
						&& value.equalsIgnoreCase("1")) {
					IPRenewal.getInstance().setIPRenewalStatus(false);
				}

				CIFDataModelBO.getCIFDataModelBO().setINNATResponseList(
						innatList);

				return true;
			}
		}
		return true;
	}

	/**
	 * Returns false when a marker matches. Returns m_bSuccess unchanged when no marker matches, so
	 * it relies on processResponse having reset the flag first. The first matching branch wins,
	 * and the bare ERROR check must stay last because "ERROR" is part of every other marker.
	 */
	public boolean findErrorPattern(String strResponse) {
		if (strResponse != null) {
			if (strResponse.indexOf(ERROR_PREFIX) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(CMS_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(ADDVALUE_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(NERA_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(TT_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(HNS_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(INMARSAT_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = strResponse;
			} else if (strResponse.indexOf(GENERIC_ERROR) != -1) {
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";
		}
		return m_bSuccess;
	}

	/**
	 * Takes the text after "_INNAT:", but if the reply holds a comma, the text after the first
	 * comma replaces it. For example, "_INNAT: 1" gives "1", and "_INNAT: 0,1" gives "1".
	 */
	private String parseResponse(String response) {
		String parseRes = "";

		int beginIndex = response.indexOf("_INNAT:");

		if (beginIndex != -1) {
			parseRes = response.substring(beginIndex + "_INNAT:".length());
		}

		beginIndex = response.indexOf(",");

		if (beginIndex != -1) {
			parseRes = response.substring(beginIndex + ",".length());
		}

		parseRes = parseRes.trim();

		return parseRes;

	}

	public static void main(String[] args) {
		String str = "_INNAT: 1";
		System.out.println("Substring : " + str.substring(-1, 6));
	}

}
