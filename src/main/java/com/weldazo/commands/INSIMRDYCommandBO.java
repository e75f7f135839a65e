/*
 * Builds the AT_INSIMRDY command strings and parses the "_INSIMRDY:" reply into CIFDataModelBO.
 * m_strMode starts as "set" and nothing in this class assigns it, so processResponse uses
 * parseCurrentStatus. That method expects two comma-separated fields and stores them as a key and
 * a value in the INSIMRDY response map. The "test" path instead collects a bracketed value list
 * into m_lstResponseList. SET delegates to the superclass's default query string, and getInstance
 * reuses one lazily created instance.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class INSIMRDYCommandBO extends CommandBOImpl {

	private static final String RESPONSE_PREFIX = "_INSIMRDY:";

	/**
	 * Cleared on each reply; it holds the second field in set mode, or every bracketed value in
	 * test mode.
	 */
	private List<String> m_lstResponseList = new ArrayList<String>();
	private String m_strMode = "set";

	/**
	 * Empty means the last parse succeeded; "MMI_9999" marks a missing prefix, a missing bracket
	 * or a wrong field count.
	 */
	private String m_strErrorCode = "";
	private static CommandBOImpl commandBO = null;

	private INSIMRDYCommandBO(String commandName) {
		setCommandName(commandName);
	}

	/**
	 * Every call overwrites the type on the shared instance, so the caller who asked last decides
	 * the query.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new INSIMRDYCommandBO("INSIMRDY");

		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	@Override
	public String getQueryString() {
		String queryStr = "AT_" + getCommandName();

		// EXEC, and any type not tested below, sends just "AT_INSIMRDY".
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
		return "AT_INSIMRDY?";
	}

	public String getTestString() {
		return "AT_INSIMRDY=?";
	}

	public String getSetCommandString() {
		return super.getDefaultQueryString();
	}

	public boolean processResponse(String strResponse) {
		String[] s = null;
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		if (m_lstResponseList.size() != 0) {
			m_lstResponseList.clear();
		}
		// Reset before parsing so that an error from an earlier reply does not block storing this
		// one.
		m_strErrorCode = "";
		if (m_strMode.equals("test")) {
			parseSimAreas(strResponse);
		} else if (m_strMode.equals("set")) {
			// For example, "_INSIMRDY: 1,2" yields fields "1" and "2", which are then stored as
			// key "1" and value "2".
			s = parseCurrentStatus(strResponse);
			if (s != null) {
				s[0] = StringUtilities.removeDoubleQuotes(s[0]);
			}
		}
		// store the response values only if no error exists
		if (m_strErrorCode.equals("")) {
			// Stores the first field as the key and the second field as the value. This happens
			// only when this reply recorded no error code.
			CIFDataModelBO.getCIFDataModelBO().setINSIMRDYResponseMap(s[0],s[1]);
		}
		return true;
	}

	/**
	 * Needs the prefix and an opening "(" or "{" plus a closing ")" or "}", in any pairing.
	 * "_INSIMRDY: (SM,ME)" fills the list with SM and ME. Any failure sets MMI_9999 and returns
	 * before anything is added.
	 */
	private void parseSimAreas(String strResponse) {
		int nBeginIndex = -1;
		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
		if (nBeginIndex != -1) {
			// the value list must be enclosed in brackets
			String str = strResponse.substring(nBeginIndex
					+ RESPONSE_PREFIX.length());
			str = str.trim();
			if (str.startsWith("(") || str.startsWith("{")) {
				str = str.substring(1).trim();
			} else {
				m_strErrorCode = "MMI_9999";
				return;
			}
			if (str.endsWith(")") || str.endsWith("}")) {
				str = str.substring(0, str.length() - 1).trim();
			} else {
				m_strErrorCode = "MMI_9999";
				return;
			}
			// split response by comma
			String[] s = StringUtilities.split(str, ",");
			for (int i = 0; i < s.length; i++) {
				// remove quotes from each string
				s[i] = StringUtilities.removeDoubleQuotes(s[i]);
				m_lstResponseList.add(s[i]);
			}
		} else {
			m_strErrorCode = "MMI_9999";
		}
	}

	/**
	 * Returns null and sets MMI_9999 when the prefix is missing. When the field count is not
	 * exactly two, it sets MMI_9999 but still returns the split array, and processResponse then
	 * skips storing it.
	 */
	private String[] parseCurrentStatus(String strResponse) {
		int nBeginIndex = -1;
		String str = "";
		String[] s = null;
		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
		if (nBeginIndex != -1) {
			str = strResponse.substring(nBeginIndex + RESPONSE_PREFIX.length());
			if (str != null) {
				str = str.trim();
			} else {
				m_strErrorCode = "MMI_9999";
				return null;
			}
			// split response string by comma
			s = StringUtilities.split(str, ",");
			if (s.length == 2) {
				m_lstResponseList.add(s[1]);
			} else {
				m_strErrorCode = "MMI_9999";
			}
		} else {
			m_strErrorCode = "MMI_9999";
			return null;
		}
		return s;
	}

	/**
	 * Neither sample reply contains "_INSIMRDY:", so each one only sets MMI_9999 and stores
	 * nothing.
	 */
	public static void main(String[] args) {
		INSIMRDYCommandBO obj = new INSIMRDYCommandBO("INSIMRDY");
		obj.processResponse("AT_INSIMRDY=SMS");
		String str = obj.getSetCommandString();
		obj.processResponse("AT_INSIMRDY=PB");
		System.out.println("string str : " + str);

	}
}
