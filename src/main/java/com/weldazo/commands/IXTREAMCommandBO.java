/*
 * Builds AT_IXTREAM command strings and feeds the reply's parameters into the effective data rate
 * held by EffectiveDataRateManager. getInstance lazily creates one shared instance and sets the
 * command type. getQueryString uses that type to pick the SET, TEST or READ form and rejects EXEC.
 * The SET form takes its mode from the same data rate object that processResponse later updates
 * from a read reply.
 */
package com.weldazo.commands;

import com.weldazo.cnm.service.EffectiveDataRateManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.Arrays;
import java.util.List;

public class IXTREAMCommandBO extends CommandBOImpl {

	private boolean m_bSuccess;

	private static CommandBOImpl commandBO = null;

	private IXTREAMCommandBO(String commandName) {

		super.setCommandName(commandName);
		m_bSuccess = true;

	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new IXTREAMCommandBO("IXTREAM");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	private String getReadCommandString() { /* AT_IXTREAM? */

		return "AT_IXTREAM?";
	}

	private String getTestCommandString() { /* AT_IXTREAM=? */

		return "AT_IXTREAM=?";
	}

	public String getSetCommandString() { /* AT_IXTREAM=<mode> */

		String mode = EffectiveDataRateManager.getInstance().getEffectiveDataRate().getMode();
		return "AT_IXTREAM=" + mode;
	}

	public boolean processResponse(String response) {

		final String RESPONSE_PREFIX = "_IXTREAM:";
		
		if (response != null) {
			
			response = StringUtilities.removeBeginNewLine(response);
			response = StringUtilities.removeEndNewLine(response);
			
			if (response
					.startsWith(RESPONSE_PREFIX)) {

				response = StringUtilities.removeEndOK(response) ;
				// Drops the prefix and surrounding spaces, so "_IXTREAM: 1,0" becomes "1,0", which
				// the split below turns into ["1","0"].
				response = response.substring(RESPONSE_PREFIX.length()).trim();

				if (response != null) {

					// Comma-separated parameters, handed on as a whole to the data rate model
					final String[] tokens = StringUtilities.split(response,",");

					// Arrays.asList gives a fixed-size list backed by the token array.
					final List<String> list = Arrays.asList(tokens);
				
					EffectiveDataRateManager.getInstance().getEffectiveDataRate().setIXTREAMReadCommandParam(list);

					return true;
				} else {
					return false;
				}
			} else {
				// Replies without the prefix, such as a bare OK, count as success and leave the
				// data rate untouched.
				return true;
			}
		} else {
			// A null reply counts as a failure.
			return false;
		}
	}

	public String getQueryString() {

		final String queryStr = "AT_"
				+ getCommandName();

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestCommandString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getReadCommandString();
		} else {
			// A type other than the four checked, or a null type, yields the bare "AT_IXTREAM".
			return queryStr;
		}

	}

}
