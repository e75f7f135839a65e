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

public class CGMMCommandBO extends CommandBOImpl {

	/**
	 * Stores CGMMCommandBO instance object.
	 */
	private static CommandBOImpl m_objCommandBO = null;

	/**
	 * Private Constructor, to make sure that constructor will be available only
	 * when called from Factory call.
	 * 
	 * @param cmdName
	 *            - Command Name
	 */
	private CGMMCommandBO(String cmdName) {
		this.setCommandName(cmdName);
	}

	/**
	 * Parse the response string and sets the CGMM String .
	 * 
	 * @param responseStr
	 *            - String Response from satellite
	 * @return boolean
	 */
	public boolean processResponse(String responseStr) {
		String strResponse = null;
		String modRespstr = null;

		// A reply must contain "OK" somewhere. Otherwise the method returns false and the model
		// keeps its previous model name.
		if ((responseStr == null) || (!responseStr.contains("OK")))
			return false;
		strResponse = responseStr;
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		strResponse = StringUtilities.removeDoubleQuotes(strResponse);
		// Without a colon, indexOf returns -1 and the whole text is kept. Otherwise the text after
		// the first colon is kept, e.g. "+CGMM: X1" becomes " X1" before spaces are removed.
		int offset = strResponse.indexOf(":");
		modRespstr = strResponse.substring(offset + 1);
		System.out.println("B4 CGMM trim =" + modRespstr);
		modRespstr = StringUtilities.removeSpaces(modRespstr);
		System.out.println("after CGMM trim =" + modRespstr);
		// The parsed model name goes into the shared LaunchPadModel.
		LaunchPadModel.getLaunchPadModel().setUtModelName(modRespstr);
		
		return true;
	}

	/**
	 * Returns the shared CGMMCommandBO Object, set to the given command type.
	 * 
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE) {
		if (null == m_objCommandBO) {
			m_objCommandBO = new CGMMCommandBO("CGMM");
		}
		// The shared instance keeps only the latest caller's command type.
		m_objCommandBO.setCommandType(CMDTYPE);
		return m_objCommandBO;
	}

	/**
	 * Creates the CGMM Query string based on the command type.
	 * 
	 * @return String
	 */
	public String getQueryString() {
		StringBuilder objQueryString = new StringBuilder();
		objQueryString.append("AT+");
		objQueryString.append(getCommandName());

		// Only EXEC is accepted, giving "AT+CGMM"; SET, TEST and READ throw.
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
