/*
 * Builds AT+CRSM command strings for restricted SIM access from the UtilBO held by UtilDataModel.
 * It copies the data field of an accepted reply back into that model. getInstance lazily creates
 * one shared instance with its type reset, and getQueryString picks the set, test or read form.
 * processResponse drops framing, OK and everything up to the first colon, then groups the
 * remaining fields. It publishes the third field only when the status fields show success;
 * otherwise it publishes null.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.bo.UtilBO;
import com.weldazo.util.model.UtilDataModel;
import com.weldazo.util.service.HexToString;
import com.weldazo.util.service.StringUtilities;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Command class for the Restricted SIM Access command AT+CRSM
 */
public class CRSMCommandBO extends CommandBOImpl {
	
	/**
	 * Fetched once at construction; all command parameters come from it, and every reply is
	 * written back to it.
	 */
	UtilDataModel m_objUtilModel;
	
	private String m_strMode;

	/**
	 * Reset to null at the start of each reply, so a rejected reply never republishes earlier
	 * data.
	 */
	private String m_response;

	private boolean m_bSuccess = true;

	private String m_strErrorCode = "";

	StringTokenizer st = null;

	Vector vectorListCRSM = null;

	String sw1;

	String sw2;

	/**
	 * Status fields of the latest reply. m_sw2 keeps its old value when a reply has only one
	 * field.
	 */
	String m_sw1;

	String m_sw2;

	String data;

	HexToString hex = new HexToString();

	private static CommandBOImpl m_commandBO = null;

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_commandBO == null) {
			m_commandBO = new CRSMCommandBO("CRSM");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	private CRSMCommandBO(String commandName) {
		setCommandName(commandName);
		m_objUtilModel = UtilDataModel.getUTIlDataModelInstance();
	}

	public CRSMCommandBO () {
		m_objUtilModel = UtilDataModel.getUTIlDataModelInstance();
	}

	/**
	 * p1 and p2 are sent as empty fields when they are -1, so each parameter keeps its position,
	 * and p3 is always sent. Example: command 176, location 12, p1 0, p2 -1 and p3 10 give
	 * AT+CRSM=176,12,0,,10.
	 */
	public String getSetCommandString() {
		
		String strCommand = null;
		// The UtilBO must already be set on the model. Its command string is appended as it
		// stands.
		UtilBO util = m_objUtilModel.getUtilInfo();
		 
		String command = util.getCommand();
		int location = util.getLocation();
		strCommand = "AT+CRSM=" + command + "," + location;
		int p1 = util.getP1();
		if (p1 != -1) {
			String strp1 = String.valueOf(p1);
			strCommand = strCommand + "," + strp1;

		} else {
			strCommand = strCommand + ",";
		}
		int p2 = util.getP2();
		if (p2 != -1) {
			String strp2 = String.valueOf(p2);
			strCommand = strCommand + "," + strp2;
		} else {
			strCommand = strCommand + ",";
		}
		int p3 = util.getP3();
		String strp3 = String.valueOf(p3);
		strCommand = strCommand + "," + strp3;
		return strCommand;
	}

	public boolean processResponse(String response) {
		System.out.println("CRSM.processResponse() response="+response);
		// removes the <CR> <LF> from start & end & also removeEnd "OK"
		response = StringUtilities.removeBeginNewLine(response);
		response = StringUtilities.removeEndNewLine(response);
		response = StringUtilities.removeEndOK(response);
		m_response = null;
		// When there is no colon, indexOf gives -1, the cut starts at 0, and the whole reply is
		// kept.
		response  = response.substring(response.indexOf(":")+1);
		System.out.println("CRSM.processResponse() response="+response);
		// grouped and parse contents of response
		vectorListCRSM = StringUtilities.getGroupedList(response);
		if (!vectorListCRSM.isEmpty()) {
			m_sw1 = (String) vectorListCRSM.get(0);
			m_sw1 = m_sw1.trim();
			//removes " of each element
			m_sw1 = StringUtilities.removeQuotes(m_sw1);
			if (vectorListCRSM.size() > 1) {
				m_sw2 = (String) vectorListCRSM.get(1);
				m_sw2 = m_sw2.trim();
				m_sw2 = StringUtilities.removeQuotes(m_sw2);
			}
			if (vectorListCRSM.size() > 2) {
				data = (String) vectorListCRSM.get(2);
				data = data.trim();
				data = StringUtilities.removeQuotes(data);
				// A status field of 144 or 145 accepts the data whatever sw2 is; otherwise both
				// must be "00". So 144, 0 and "0A1B" publish "0A1B".
				if (m_sw1.equals("144") || m_sw1.equals("145")) {
					m_response = data;
				} else if (m_sw1.equals("00") && m_sw2.equals("00")) {
					m_response = data;
				}
			}

		}
		// A reply with any other status, or without data, publishes null.
		m_objUtilModel.setCRSMResponse(m_response);
		return true;
	}

	public String getRequestString () {
		return "AT+CRSM?";
	}

	public String getTestString () {
		return "AT+CRSM=?";
	}

	/**
	 * EXEC yields plain "AT+CRSM"; the other types delegate to the string builders above.
	 */
	public String getQueryString () {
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
}
