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
public class CGMICommandBO extends CommandBOImpl {

	/**
	 * Stores CGMICommandBO instance object.
	 */
	private static CommandBOImpl m_objCommandBO = null;
	
	/**
	 * Private Constructor, to make sure that constructor
	 * will be available only when called from Factory call.
	 * @param cmdName - Command Name
	 */
	private CGMICommandBO(String cmdName) {
		this.setCommandName(cmdName);
	}
	
	/**
	 * Parses the response string and sets the manufacturer name.
	 * 
	 * @param responseStr - String Response from satellite
	 * @return boolean
	 */
	public boolean processResponse(String responseStr) {
		String strResponse = null;
		String modRespstr = null;
		
		// Null or empty input is rejected before any stripping. Unlike the other identity
		// commands, there is no check for "OK" here.
		if((responseStr == null) || (responseStr.equals("")))
        	return false;
        
		strResponse = responseStr;
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
        strResponse = StringUtilities.removeEndNewLine(strResponse);
        strResponse = StringUtilities.removeEndOK(strResponse);
        strResponse = StringUtilities.removeDoubleQuotes(strResponse);
        
        // Without a colon, indexOf returns -1 and substring(0) keeps the whole text. Otherwise
        // only the part after the first colon is kept, e.g. "+CGMI: XYZ" becomes " XYZ".
        int offset = strResponse.indexOf(":");
        modRespstr = strResponse.substring(offset + 1);
        System.out.println("B4 CGMI trim =" + modRespstr);
        modRespstr=StringUtilities.removeSpaces(modRespstr);
        System.out.println("after CGMI trim =" + modRespstr);
        // The result is stored in the shared LaunchPadModel as the manufacturer name; the return
        // value only reports that parsing ran.
        LaunchPadModel.getLaunchPadModel().setUtManufactureName(modRespstr);
        
        return true;
		
	} // End of processResponse method
	
	/**
	 * Returns CGMICommandBO Object.
	 * 
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE) {
		// The instance is created only on the first call; later calls reuse it and just reset the
		// command type.
		if (null == m_objCommandBO) {
			m_objCommandBO = new CGMICommandBO("CGMI");
		}
		m_objCommandBO.setCommandType(CMDTYPE);
		return m_objCommandBO;
	} // End of getInstance method
	
	
	/**
	 * Creates the CGMI query string; only the EXEC command type is supported.
	 */
	 public String getQueryString(){
	        StringBuilder objQueryString = new StringBuilder();
	        objQueryString.append("AT+");
	        objQueryString.append(getCommandName());

	        // Only EXEC is accepted, and it yields the bare "AT+CGMI".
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
