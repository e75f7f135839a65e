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

public class CGMRCommandBO extends CommandBOImpl {

	private static CommandBOImpl m_objCommandBO = null;

	/**
	 * Private Constructor, to make sure that constructor will be available only
	 * when called from Factory call.
	 * 
	 * @param cmdName
	 *            - Command Name
	 */
	private CGMRCommandBO(String cmdName) {
		this.setCommandName(cmdName);
	}

	/**
	 * Parse the response string and sets the revision number.
	 * 
	 * @param responseStr
	 *            - String Response from satellite
	 * @return boolean
	 */
	public boolean processResponse(String responseStr) {
		String strResponse = null;
		String modRespstr = null;

		// A reply without "OK" returns false and leaves the revision number unchanged.
		if ((responseStr == null) || (!responseStr.contains("OK")))
			return false;
		strResponse = responseStr;
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		strResponse = StringUtilities.removeDoubleQuotes(strResponse);
		System.out.println("CGMRCommandBO.processResponse() Revision number is "
				+ strResponse);
		// A found prefix sets a fixed offset of 6, not its index, so the prefix is assumed to
		// begin the text. "+CGMR: 1.2" gives " 1.2" and "CGMR: 1.2" gives "1.2"; removing spaces
		// afterwards gives "1.2" in both cases.
		int offset = strResponse.indexOf("CGMR:");
		if (offset < 0) // if offset < 0, then string not found
			offset = 0;
		else
			offset = 6;
		// When the prefix is absent the whole stripped reply is kept as the revision.
		modRespstr = strResponse.substring(offset);
		System.out.println("B4 CGMR triim=" + modRespstr);
		modRespstr = StringUtilities.removeSpaces(modRespstr);
		System.out.println("After CGMR trim=" + modRespstr);
		// The revision is stored in the shared LaunchPadModel.
		LaunchPadModel.getLaunchPadModel().setUtRevisionNumber(modRespstr);
		
		return true;
	}

	/**
	 * Returns the shared CGMRCommandBO Object, set to the given command type.
	 * 
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE) {
		if (null == m_objCommandBO) {
			m_objCommandBO = new CGMRCommandBO("CGMR");
		}
		// The shared instance keeps only the latest caller's command type.
		m_objCommandBO.setCommandType(CMDTYPE);
		return m_objCommandBO;
	}

	/**
	 * Creates the CGMR Query string based on the command type.
	 * 
	 * @return String
	 */
	public String getQueryString() {
		StringBuilder objQueryString = new StringBuilder();
		objQueryString.append("AT+");
		objQueryString.append(getCommandName());

		// Only EXEC is accepted, giving "AT+CGMR".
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
