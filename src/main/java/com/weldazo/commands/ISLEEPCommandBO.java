/*
 * Supports only SET, which sends "AT_ISLEEP=1"; EXEC, TEST and READ throw
 * CommandTypeNotSupportedException. getInstance reuses one lazily created instance and overwrites
 * its command type on each call. processResponse ignores the reply and always returns true.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class ISLEEPCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	private ISLEEPCommandBO(String commandName) {
		setCommandName(commandName);
	}

	/**
	 * The type set here stays on the shared instance until the next getInstance call.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_objCommandBO == null) {
			m_objCommandBO = new ISLEEPCommandBO("ISLEEP");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	public boolean processResponse(String responseStr) {
		//No response expected
		return true;
	}

	@Override
	public String getQueryString() {
		// A type matched by no branch, such as null, yields just "AT_ISLEEP".
		StringBuilder queryStr = new StringBuilder("AT_").append(getCommandName());

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			queryStr.append("=1");
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		}

		return queryStr.toString();
	}
}
