/*
 * Builds the AT+CMEE command and parses replies, which may carry a SIM PIN status, through one
 * shared instance. getInstance creates it once and resets its command type on every call.
 * getQueryString then yields AT+CMEE=1 for SET and throws CommandTypeNotSupportedException for
 * EXEC, TEST and READ.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.security.model.SecurityModel;

public class CMEECommandBO extends CommandBOImpl
{

	private static CommandBOImpl m_objCommandBO	= null;

		
	private CMEECommandBO(String commandName){
		setCommandName(commandName);
	}

	/** 
	 * Process response.
	 * @param responseStr string containing response.
	 * @return boolean indicating success or not
	 */
	public boolean processResponse(String responseStr) 
	{
		String tempStr = "";
		// A null or empty reply counts as failure before any string cleanup is attempted.
		if(responseStr == null || responseStr.equals("")) 
			return false;
		else 
		{
			responseStr = StringUtilities.removeBeginNewLine(responseStr);
			responseStr = StringUtilities.removeEndNewLine(responseStr);
			responseStr = StringUtilities.removeDoubleQuotes(responseStr);

			// Any reply containing CPIN is treated as a PIN status: after newlines, quotes and a
			// trailing OK are stripped, "+CPIN: READY" stores READY in the security model.
			if(responseStr.contains("CPIN")) 
			{ 
				responseStr = StringUtilities.removeEndOK(responseStr);
				tempStr = StringUtilities.oldReplace(responseStr,"+CPIN:","").trim();
				SecurityModel.getSecurityModel().setSimPinStatus(tempStr);

				return true;
			}
			else if(responseStr.equals("OK"))
			{
				return true;
			}
		}
		// Replies other than a CPIN line or a bare OK, such as ERROR, return false.
		return false;
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType){
		
		if(m_objCommandBO == null){
			m_objCommandBO = new CMEECommandBO("CMEE");
		}
		m_objCommandBO.setCommandType(commandType);
		
		return m_objCommandBO;
	}
	
	public String getQueryString(){
	
		StringBuilder okBuffer	= new StringBuilder("AT+");	
		okBuffer.append(getCommandName());
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			/** This command is not supported. Getting Command Type Not Supported Exception.*/
			throw new CommandTypeNotSupportedException();
				
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType())){
			okBuffer.append("=1");
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())){
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			
			/** This command is not supported. Getting Command Type Not Supported Exception.*/
			throw new CommandTypeNotSupportedException();
		}
		return okBuffer.toString();
	}	
}
