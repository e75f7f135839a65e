package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

/**
 * CMERCommandBO manages the event reporting related to ME. This command is mainly used by the AT commands "set, test, request". 
 * For this Command RESPONSE_PREFIX is not specified. When this command is send, the device respond by "OK" or "ERROR".
 * This command doesn't support the command "execute". When the user try to use the "execute" command, the  
 * <b>"com.weldazo.commands.exception.CommandTypeNotSupportedException"</b> is throw.  
 *
 */
public class CMERCommandBO extends CommandBOImpl
{

	/**
	 * One shared instance. Each getInstance call replaces its command type, so callers see the
	 * last type set.
	 */
	private static CommandBOImpl m_objCommandBO	= null;

	/**
	 * Constructor
	 * @param commandName : command name according to the specification 
	 */
	private CMERCommandBO(String commandName){
		setCommandName(commandName);
	}
	
	/** 
	 * Access the constructor of CMERCommandBO and updates the command type accordingly
	 * @param commandType : type of the command.
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType){
		
		if(m_objCommandBO == null)
		{
			m_objCommandBO = new CMERCommandBO("CMER");
		}
		m_objCommandBO.setCommandType(commandType);
		
		return m_objCommandBO;
	}
	
	/** 
	 * Manages the command response processing and gets the specific data of the corresponding commands.
	 * @param response : command response.
	 * @return boolean 
	 */
	public boolean processResponse(String response){
		
		response = StringUtilities.removeBeginNewLine(response);
		response = StringUtilities.removeEndNewLine(response);		
		// The comparison ignores case, so "ok" also succeeds. Any other reply, including ERROR,
		// returns false.
		if(response.equalsIgnoreCase("OK"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * This method returns the query string. It is prefixed with AT before returning.
	 * @return String
	 */
	public String getQueryString(){
	
		// This buffer is only returned for a type matching none of the branches. SET, TEST and
		// READ all use the inherited default string instead.
		StringBuilder okBuffer	= new StringBuilder("AT+");	
		okBuffer.append(getCommandName());
		
		// EXEC is the one type this command rejects.
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			
			/** This command is not supported. Getting Command Type Not Supported Exception.*/
			throw new CommandTypeNotSupportedException();			
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType())){
			return getDefaultQueryString();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())){
			return getDefaultQueryString();
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			return getDefaultQueryString();
		}
		// Reached only when the type is none of EXEC, SET, TEST or READ, giving the bare
		// "AT+CMER".
		return okBuffer.toString();
	}
}
