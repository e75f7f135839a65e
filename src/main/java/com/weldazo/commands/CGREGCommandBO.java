package com.weldazo.commands;

import com.weldazo.cnm.bo.CGREGInfo;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * <Info> Response String returned from satellite will be processed
 * by calling processResponse method.
 * returned updated response string as result of method processResponse.
 */

public class CGREGCommandBO extends CommandBOImpl{

	private CGREGInfo cgregInfo;
	/**
	 * <Success> true, if response is success.
	 */
	private boolean m_bSuccess = true;
	
	/**
	 * Stores the response string.
	 */
	private List m_arlResponseList = null;
	
	/**
	 * One instance, and with it one response list, is shared by all callers of getInstance.
	 */
	private static CommandBOImpl commandBO = null;
	
	/**
	 * Private Constructor, to make sure that constructor
	 * will be available only when called from Factory call.
	 * @param commandName - Command Name
	 */
	private CGREGCommandBO(String commandName) {
		super();
		setCommandName(commandName);
		m_arlResponseList=new ArrayList();
		m_bSuccess = true;		
	}
	
	
	/**
	 * Returns CGREGCommandBO Object, if <b> not null</b>. Otherwise
	 * create an object of CGREGCommandBO and returns.
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE){
		if ( null == commandBO) {
			commandBO = new CGREGCommandBO("CGREG");
		}
		commandBO.setCommandType(CMDTYPE);
		return commandBO;
	} // End of getInstance method
	
	/**
	 * Creates the CGREG query string; EXEC and SET command types are supported.
	 */
	public String getQueryString(){
		String queryStr = "AT+" + getCommandName();
		
		// EXEC uses the inherited default query string and SET builds "AT+CGREG=" plus the mode.
		// TEST and READ throw.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
			return getDefaultQueryString();
		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
			return getSetCommandString();
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();
		
		return queryStr;
	}

	/**
	 * Returns the SET command String.
	 * @return String.
	 */
	public String getSetCommandString() {

		
		cgregInfo=new CGREGInfo("1");
		String mode=cgregInfo.getMode();
		
		// Mode "1" gives "AT+CGREG=1".
		return "AT+CGREG=" + mode ;
	}
	
	/**
	 * Return the CGREG Packet Domain Service registration
	 * @param responseStr - String Response from satellite
	 * @return boolean
	 */
   public boolean processResponse(String responseStr){
		
		final String RESPONSE_PREFIX = "+CGREG:";
		// Null input returns false without touching the response list.
		if(responseStr != null) {
			responseStr = StringUtilities.removeBeginNewLine(responseStr);
			responseStr = StringUtilities.removeEndNewLine(responseStr);
			
			if(responseStr == null)
				return false;
			
			responseStr = StringUtilities.removeEndOK(responseStr);
			m_arlResponseList.clear();
			// Only replies starting with "+CGREG:" are split into fields. Any other reply is added
			// to the list whole and still returns true.
			if(responseStr.startsWith(RESPONSE_PREFIX)) {
				// If it is start with "+CGREG:" string
				responseStr = responseStr.substring(RESPONSE_PREFIX.length()).trim();
				if(responseStr != null) {
					// Parse the response
					String[] tokens = StringUtilities.split(responseStr, ",");
					// Only the first comma-separated field is kept, e.g. "+CGREG: 1,2" adds "1".
					if(tokens.length > 0) {
						m_arlResponseList.add(tokens[0]);
					
						// Send the list of response
		                CNMServiceManager.getCNMServiceManagerInstance().
	                            setCGREGResponseList(m_arlResponseList);
	
		                CGREGInfo m_ResponseList=new CGREGInfo(tokens[0]);
						CNMServiceManager.getCNMServiceManagerInstance().setCGREGInfo(m_ResponseList);
		                return true;
					} else
						return false;
				}
				return false;
			}
			// Store the response as it is
			m_arlResponseList.add(responseStr);
			// Send the list of response
            CNMServiceManager.getCNMServiceManagerInstance().
                    setCGREGResponseList(m_arlResponseList);
            
			return true;
		}
		return false;
	}
	
}
