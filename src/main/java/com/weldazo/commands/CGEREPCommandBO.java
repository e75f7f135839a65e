package com.weldazo.commands;

import com.weldazo.cnm.bo.CGEREPInfo;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * When a list of values is present, the values are enclosed in
 * parentheses ().
 * 
 * Eg.:  (0, 1)  denotes acceptable values are 0 or 1.
 *       (0)     used to indicate that only one value or parameter
 *               of a range or a list is allowed in a command.
 *       (0-2)   indicates values from 0 through 2.               
 * 
 */
public class CGEREPCommandBO extends CommandBOImpl{

	private CGEREPInfo cgerepInfo;

	
	/**
	 * <Success> true, if response is success.
	 */
	private boolean m_bSuccess = true;
	
	/**
	 * Stores the response string.
	 */
	private List m_arlResponseList = null;
	
	/**
	 * One instance is shared by every caller of getInstance, so its command type and fields are
	 * common to all of them.
	 */
	private static CommandBOImpl commandBO = null;
	
	/**
	 * Private Constructor, to make sure that constructor
	 * will be available only when called from Factory call.
	 * @param commandName - Command Name
	 */
	private CGEREPCommandBO(String commandName) {
		super();
		setCommandName(commandName);
		m_arlResponseList=new ArrayList();
		m_bSuccess = true;		
	} // End Constructor
	
	/**
	 * Returns CGEREPCommandBO Object, if <b> not null</b>. Otherwise
	 * create an object of CGEREPCommandBO and returns.
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE){
		if ( null == commandBO ) {
			commandBO = new CGEREPCommandBO("CGEREP");
		}		
		// The command type is overwritten on every call, so the object always carries the type
		// given by the latest caller.
		commandBO.setCommandType(CMDTYPE);
		return commandBO;
	} // End of getInstance method
	
	/**
	 * Creates the CGEREP query string; only the SET command type is supported.
	 */
	public String getQueryString(){
		String queryStr = "AT_" + getCommandName();
		
		// Only SET builds a command; EXEC, TEST and READ throw CommandTypeNotSupportedException,
		// and any other type falls through to queryStr.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();
		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
			return getSetCommandString();
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
			throw new CommandTypeNotSupportedException();
		
		return queryStr;
	} // End of getQueryString method
	
	/**
	 * Returns the SET command String.
	 * @return String.
	 */
	public String getSetCommandString() {
		
		//set the values to the beans
		cgerepInfo=new CGEREPInfo("2", "0");
		CNMServiceManager.getCNMServiceManagerInstance().setCGEREPResponseList(List.of(cgerepInfo));
		
		// Mode and buffer are joined by a comma with no spaces; for example, mode "2" and buffer
		// "0" give "AT+CGEREP=2,0".
		String mode=cgerepInfo.getMode();
		String buffer=cgerepInfo.getBuffer();
		
		return "AT+CGEREP=" + mode + "," + buffer;
	}

/**
	 * Return the CGEREP Additional Configuration 
	 * @param responseStr - String Response from satellite
	 * @return boolean
	 */
	public boolean processResponse(String responseStr){
		if(responseStr == null)
			return false;
		responseStr = StringUtilities.oldReplace(responseStr,"\r\n", "");
		responseStr = responseStr.trim();

		// The service manager's list holds the info the SET line was built from.
		List cgerepList=CNMServiceManager.getCNMServiceManagerInstance().getCGEREPResponseList();
		CGEREPInfo cgerepResponse=(CGEREPInfo)cgerepList.get(0);
		CNMServiceManager.getCNMServiceManagerInstance().setCGEREPInfo(cgerepResponse);
		
		return true;
	} // End of processResponse method
	
} // End of CGEREPCommandBO class
