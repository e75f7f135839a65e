/*
 * Supports only READ, which sends "AT_ISATCUR=?"; EXEC, SET and TEST throw
 * CommandTypeNotSupportedException. The query text is fixed and does not use the "_ISATCUR"
 * command name. getInstance reuses one lazily created instance and overwrites its type.
 * processResponse accepts any reply containing "OK" and strips it down, but keeps none of the
 * result.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class ISATCURCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	private ISATCURCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {
			m_objCommandBO = new ISATCURCommandBO("_ISATCUR");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	public boolean processResponse(String responseStr) {

		// "OK" may appear anywhere in the reply; a null reply or one without it returns false.
		if (responseStr == null || !responseStr.contains("OK")) {
			return false;
		}

		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);
		responseStr = StringUtilities.removeDoubleQuotes(responseStr);

		// The cleaned text stays in a local variable, so the method's only effect is its return
		// value.
		responseStr = StringUtilities.oldReplace(responseStr, "_ISATCUR:", "");

		return true;
	}

	@Override
	public String getQueryString() {
		// A type matched by no branch, such as null, yields just "AT_ISATCUR".
		StringBuffer queryStr = new StringBuffer("AT_ISATCUR");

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
