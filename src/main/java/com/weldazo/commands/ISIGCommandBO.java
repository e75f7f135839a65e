/*
 * Sends AT_ISIG commands and passes signal values from "_ISIG:" replies on to the UI.
 * getQueryString records the mode in a static field: SET sends "AT_ISIG=1" and sets "set", READ
 * sends "AT_ISIG?" and sets "read", and the other types throw. processResponse acts only in "set"
 * mode. It appends the reply's first field to a list, hands that list to UnsolicManager and
 * schedules StartupManager's signal-strength update on the Swing event thread. The query must
 * therefore be built before its reply is processed.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.service.StartupManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class ISIGCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	/**
	 * Static and null until the first SET or READ query, so replies that arrive before then are
	 * ignored.
	 */
	private static String mode=null;

	/**
	 * Nothing in this class clears it, so each "set" reply adds one more value to the same list.
	 */
	private ArrayList<String> data=new ArrayList<String>();

	public ISIGCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {
			m_objCommandBO = new ISIGCommandBO("ISIG");
		}
		m_objCommandBO.setCommandType(commandType);

		return m_objCommandBO;
	}

	public boolean processResponse(String responseStr) {

		// This runs before leading newlines are removed, so an error reply after a newline passes
		// this test and then returns true at the prefix test below.
		if (responseStr == null || responseStr.startsWith("+CME ERROR:")) {
			return false;
		}

		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);

		if (responseStr.startsWith("_ISIG:")) {
			responseStr = StringUtilities.removeDoubleQuotes(responseStr);
			// The removed prefix includes the trailing space; "_ISIG: 3,0" gives first field "3".
			responseStr = StringUtilities.oldReplace(responseStr, "_ISIG: ", "");
			String[] splittedStr = responseStr.split(",");


			if ("set".equals(mode)) {

				data.add(splittedStr[0].trim());
				UnsolicManager.getFactory().setData(data);

				// invokeLater queues the update to run on the event dispatch thread after this
				// method returns.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						StartupManager.getStartupManager().
						updateSignalStrength();
					}
				});

			}
		}
		return true;
	}

	@Override
	public String getQueryString() {
		StringBuilder queryStr = new StringBuilder("AT_").append(getCommandName());

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			queryStr.append("=1");
			mode = "set";
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			queryStr.append("?");
			mode = "read";
		}

		return queryStr.toString();
	}
}
