/*
 * Supports only READ, which sends "AT_ISATVIS=?"; EXEC, SET and TEST throw
 * CommandTypeNotSupportedException. getInstance reuses one lazily created instance and overwrites
 * its type. processResponse requires "OK" in the reply, strips the framing and walks the
 * comma-separated fields two at a time. Each pair is read as a satellite id and its visibility,
 * both parsed as integers, and put into a map that exists only for the length of the call.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.HashMap;
import java.util.Map;

public class ISATVISCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	private ISATVISCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {
			m_objCommandBO = new ISATVISCommandBO("_ISATVIS");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	public boolean processResponse(String responseStr) {

		// A null reply, or one without "OK" anywhere, returns false before any parsing.
		if (responseStr == null || !responseStr.contains("OK")) {
			return false;
		}

		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);
		responseStr = StringUtilities.removeDoubleQuotes(responseStr);

		responseStr = StringUtilities.oldReplace(responseStr, "_ISATVIS:", "");

		// the response is a list of satellite id / visibility pairs
		String[] responseInfo = responseStr.split(",");
		Map<String, String> satVisibilityMap = new HashMap<String, String>();
		// The index advances twice inside the body, once per field of each pair. A trailing id
		// without its visibility, or a reply of OK alone, adds no pair.
		for (int i = 0; i + 1 < responseInfo.length;) {
			// For example, "_ISATVIS: 5,120" splits into " 5" and "120"; the id is trimmed to "5"
			// and parsed as 5.
			String satId = responseInfo[i].trim();
			int nSatId = Integer.parseInt(satId);
			// Checked only when the JVM runs with assertions enabled; otherwise any integer id is
			// accepted.
			assert (nSatId >= 1 && nSatId <= 32) : "Invalid satellite Id";
			++i;
			// Unlike the id, this field is parsed without trimming, and a value that parseInt
			// rejects throws NumberFormatException out of processResponse.
			String satVisibility = responseInfo[i];
			int nLongitude = Integer.parseInt(satVisibility);
			// Also checked only with assertions enabled; the accepted range is 0 to 359.
			assert (nLongitude >= 0 && nLongitude <= 359) : "Invalid Visibility";
			// Keyed by the trimmed id string; a repeated id replaces its earlier value.
			satVisibilityMap.put(satId, satVisibility);
			++i;
		}

		return true;
	}

	@Override
	public String getQueryString() {
		StringBuffer queryStr = new StringBuffer("AT_ISATVIS");

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			queryStr.append("=?");
		}

		return queryStr.toString();
	}
}
