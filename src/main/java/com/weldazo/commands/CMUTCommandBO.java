/*
 * Builds AT+CMUT command strings and passes the status through TelephonyServiceManager: the set
 * command sends the status stored there, and processResponse writes the parsed status back to the
 * same place. getQueryString maps set, test and read to their forms and every other type to plain
 * AT+CMUT.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.service.TelephonyServiceManager;
import com.weldazo.telephony.service.utility.StringUtilities;

public class CMUTCommandBO extends CommandBOImpl 
{
	private static CommandBOImpl commandBO;
	private CMUTCommandBO(String commandName)
	{
		this.setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandType commandType)
	{
		if(commandBO == null)
		{
			commandBO = new CMUTCommandBO("CMUT");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}
	
	public String getQueryString()
	{
                String queryStr = "AT+"+this.getCommandName();
		if(CommandType.SET.equals(this.getCommandType()))
		{
			queryStr = getSetCommandString();
		}
		else if (CommandType.TEST.equals(this.getCommandType()))
		{
			queryStr = getTestString();
		}
		else if (CommandType.READ.equals(this.getCommandType()))
		{
			queryStr = getRequestString();
		}
		return queryStr;
	}
    
	public String getRequestString()
	{
		return "AT+CMUT?";			
	}
	
	public String getTestString()
	{
		return "AT+CMUT=?";		
	}
	
	public String getSetCommandString()
	{
		String status = TelephonyServiceManager.getTelephonyServiceManager().getCMUTResponse();
		return "AT+CMUT="+status;
	}
	
	public boolean processResponse( String responseStr )
	{
		String status = null;
		boolean endFlag = false;
		String parsedStr = null;
		
		// Line breaks are removed so multiple records run together on one line.
		responseStr = StringUtilities.oldReplace(responseStr, "\r\n" ,"");
		responseStr = responseStr.trim();

		if (responseStr.startsWith("+CMUT:"))
		{
			int okIndex = responseStr.lastIndexOf("OK");
			// A reply starting with +CMUT: must contain OK, as a missing OK gives index -1 and
			// substring throws.
			responseStr = responseStr.substring(0, okIndex);
			
			int cmutIndex = 0;
			int colIndex = 0;
			while (true)
			{
				// Searching from index 6, the length of "+CMUT:", skips the current record's own
				// prefix to find the next one.
				cmutIndex = responseStr.indexOf("+CMUT:", 6);
				if (cmutIndex == -1)
				{
					endFlag = true;
					parsedStr = responseStr;
				}
				else
				{
					parsedStr = responseStr.substring(0, cmutIndex);
				}
						
				colIndex = parsedStr.indexOf(":");
				// Skips the colon and the space after it; for "+CMUT: 0+CMUT: 1" the loop sets
				// status to "0" then "1", so only the last record's status is kept.
				status = parsedStr.substring(colIndex+2);
				
				if (endFlag) {
					break;
				}
				
				responseStr = responseStr.substring(cmutIndex);
			}
			
			responseStr  = status;			
		}
		
		// Replies not starting with +CMUT: are stored as the cleaned text.
		TelephonyServiceManager.getTelephonyServiceManager().setCMUTResponse(responseStr);
		return true;
	}
}
