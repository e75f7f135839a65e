/*
 * Builds the AT+CGDATA command text from the shared data model's PDP context and treats a modem
 * reply as success when it contains OK. getInstance hands out one shared object and overwrites its
 * command type on every call, so getQueryString builds text for whichever type was set last.
 */
package com.weldazo.commands;

import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class CGDATACommandBO extends CommandBOImpl
{
	private static CommandBOImpl m_objCommandBO = null;
	
	public boolean processResponse(String strResponse) 
	{
		if (strResponse.contains("OK"))
		{
			return true;
		}
		
		return false;
	}
	
	private CGDATACommandBO(String strCommandName)
	{
		setCommandName(strCommandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType)
	{
		if (m_objCommandBO == null)
		{
			m_objCommandBO = new CGDATACommandBO("CGDATA");
		}
		
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}
	
	public String getQueryString()
	{
		StringBuilder sbCommandString = new StringBuilder("AT+");
		
		sbCommandString.append(getCommandName());

		// EXEC appends nothing and yields plain AT+CGDATA; a type matching none of the four
		// branches does the same.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())) 
		{
			
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType())) 
		{
			String strPrimaryCID = CNMDataModel.getCNMDataModelInstance().getPDPContext().getPrimaryPDPContextID();
			String strPDPType = CNMDataModel.getCNMDataModelInstance().getPDPContext().getPDPType();

			// For PDP type PPP and CID 1 the result is AT+CGDATA="PPP",1.
			sbCommandString.append("=\"" + strPDPType + "\"" + "," + strPrimaryCID);
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) 
		{
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())) 
		{
			throw new CommandTypeNotSupportedException();
		}
		
		return sbCommandString.toString();
	}
}
