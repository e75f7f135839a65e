/*
 * Builds the AT+CPAS execute command on one shared instance and checks that a reply arrived. Set,
 * test and read types throw CommandTypeNotSupportedException; processResponse neither parses nor
 * stores the reply, returning true for any non-null, non-empty text and false otherwise.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;

public class CPASCommandBO extends CommandBOImpl 
{
	
	private static CommandBOImpl m_objCommandBO;
	private CPASCommandBO( String strCommandName )
	{
		this.setCommandName( strCommandName);
	}
	@Override
	public boolean processResponse(String strResponse) 
	{
		if( strResponse != null && !(strResponse.equals("")))
		{
			return true;
		}else
		{
			return false;
		}

	}
	
	public static CommandBO getInstance( CommandType commandType )
	{
		if( null == m_objCommandBO )
		{
			m_objCommandBO = new CPASCommandBO("CPAS");
		}
		m_objCommandBO.setCommandType( commandType );
		return m_objCommandBO;
	}
	
	
	@Override
	public String getQueryString() 
	{
		StringBuilder sbQueryStr = new StringBuilder( "AT+" );		
		sbQueryStr.append( this.getCommandName() );

		// Exec, and any type not listed, keeps the plain AT+CPAS string.
		if(CommandType.EXEC.equals(this.getCommandType()))
		{

		}
		else if(CommandType.SET.equals(this.getCommandType()))
		{
			 throw new CommandTypeNotSupportedException();
		}
		else if(CommandType.TEST.equals(this.getCommandType()))
		{
			 throw new CommandTypeNotSupportedException(); 
		}
		else if(CommandType.READ.equals(this.getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}
		return sbQueryStr.toString();
	}

}
