package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Sends AT_ITISDN read and set requests and puts the reported dual-mode and power settings into
 * the CIF response map.
 */
public class ITISDNCommandBO extends CommandBOImpl
{
	/**
	 * Variable to store the response status of the command OK or ERROR
	 */
	private boolean m_bSuccess = true;	
	
	/**
	 * ArrayList to hold the responses received for the command
	 */
	private ArrayList<String> m_arlResponseList = null;
	
	Vector<String> vectorListISDN = null;
	
	/** Instance of the command BO*/
	private static CommandBOImpl commandBO = null;
	
	/**
	 * This constructor sets the command name
	 * @param commandName
	 */
	private ITISDNCommandBO(String commandName){
		setCommandName(commandName);
		m_arlResponseList = new ArrayList<String>();
		m_bSuccess = true;
	}
	
	/**
	 * Retrieve a instance of the command bo
	 * @param commandType
	 * @return
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO==null){
			commandBO = new ITISDNCommandBO("ITISDN");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}	
	

	
	/**
	 * This method is responsible for getting the query string
	 */
	public String getQueryString() {
		String queryStr = "AT_"+getCommandName();
		// Only SET and READ produce a command; EXEC and TEST throw
		// CommandTypeNotSupportedException.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}

		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			//Retrieve parameter information for set command
			return getSetCommandString();
		}
		
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}
		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			//get the read ISDN configuration string
			return getReadCommandString();
		}
		
		return queryStr;
	}

	/**
	 * creates a read request string
	 * 
	 * @return The request string
	 */
	private String getReadCommandString()
	{
		String strCommand = "";
		strCommand = "AT_ITISDN?";

		return strCommand;
	}
	
	/**
	 * Creates a set request string
	 * 
	 * @return The set request string
	 */
	public String getSetCommandString()
	{
		String strCommand = "";
		String dual = "";
		String power = "";
		ArrayList<String> itisdnSettings = CIFDataModelBO.getCIFDataModelBO().getInputData();

		// Dual mode is always sent as "0". Power is taken from index 2 of the CIF input list,
		// which needs at least three entries. For example, [a, b, "1"] gives "AT_ITISDN=0,1".
		dual="0";
		power=itisdnSettings.get(2);
		
		strCommand = "AT_ITISDN=" + dual
			+ "," + power;

		return strCommand;
	}
	
	/**
	 * This method is responsible for processing the response
	 */
	public boolean processResponse(String responseStr)
	{
		//Parse the response
		//Check for error/success flag
		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		if(responseStr == null)
			return false;
				
		// A bare OK, as after a set, carries no data and counts as success.
		if (responseStr.equalsIgnoreCase("ok"))
		{
			return true;
		}		
		
		if (responseStr.startsWith("_ITISDN:"))
		{
			responseStr = StringUtilities.removeEndOK(responseStr);
			responseStr = responseStr.substring(responseStr.indexOf(":")+1);
			
			// The text after the first colon must give at least two groups, dual mode first and
			// power second, or get throws.
			vectorListISDN = StringUtilities.getGroupedList(responseStr);
			
			String dualMode = vectorListISDN.get(0);
			dualMode = dualMode.trim();
			
			String powerSetting = vectorListISDN.get(1);
			powerSetting = powerSetting.trim();
			
			// The map is cleared first, so only the two keys from this reply remain.
			CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
			CIFDataModelBO.getCIFDataModelBO().addKeyValue("dualmodestatus", dualMode);
			CIFDataModelBO.getCIFDataModelBO().addKeyValue("powermodestatus", powerSetting);
		}
		else
		{
			// Replies without the prefix, such as an error, return false.
			return false;
		}

		return true;
	}

}
