package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.model.LaunchPadModel;

/**
 * <Info> Response String returned from satellite will be
 *          processed by calling processResponse method. returned updated
 *          response string as result of method processResponse.
 */

public class CGSNCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	/**
	 * Private Constructor, to make sure that constructor will be available only
	 * when called from Factory call.
	 * 
	 * @param cmdName
	 *            - Command Name
	 */
	private CGSNCommandBO(String cmdName) {
		this.setCommandName(cmdName);
	}

	/**
	 * Parse the response string and sets the CGSN String .
	 * 
	 * @param responseStr
	 *            - String Response from satellite
	 * @return boolean
	 */
	public boolean processResponse(String responseStr) {
		// A reply without "OK" returns false and the serial number stays unchanged.
		if ((responseStr == null) || (!responseStr.contains("OK")))
			return false;
		String strResponse = responseStr;
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		strResponse = StringUtilities.removeDoubleQuotes(strResponse);
		// Unlike the other identity commands, this cuts at the last colon, so a value that itself
		// contains colons keeps only its final part. "+CGSN: 123" gives " 123", then "123" once
		// spaces are removed.
		int offset = strResponse.lastIndexOf(":");
		String modRespstr = strResponse.substring(offset + 1);
		System.out.println("B4 CGSN triim=" + modRespstr);
		modRespstr = StringUtilities.removeSpaces(modRespstr);
		System.out.println("After CGSN trim=" + modRespstr);
		// The serial number is stored in the shared LaunchPadModel.
		LaunchPadModel.getLaunchPadModel().setUtSerialNumber(modRespstr);

		return true;
	}

	/**
	 * Returns the shared CGSNCommandBO Object, set to the given command type.
	 * 
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE) {
		if (null == m_objCommandBO) {
			m_objCommandBO = new CGSNCommandBO("CGSN");
		}
		// The shared instance keeps only the latest caller's command type.
		m_objCommandBO.setCommandType(CMDTYPE);
		return m_objCommandBO;
	}

	/**
	 * Creates the CGSN Query string based on the command type.
	 * 
	 * @return String
	 */
	public String getQueryString() {
		StringBuilder objQueryString = new StringBuilder();
		objQueryString.append("AT+");
		objQueryString.append(getCommandName());

		// Only EXEC is accepted, giving "AT+CGSN"; SET, TEST and READ throw.
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			// EXEC uses the plain query string
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {

			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {

			throw new CommandTypeNotSupportedException();
		}

		return objQueryString.toString();
	} // End of getQueryString method

}
