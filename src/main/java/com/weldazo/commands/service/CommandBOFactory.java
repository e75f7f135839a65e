/*
 * An eagerly created singleton factory that finds a command's class by name through reflection and
 * gets its instance from that class's static getInstance.
 */
package com.weldazo.commands.service;

import com.weldazo.commonlib.ReflectionUtil;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

public class CommandBOFactory
{
	private static CommandBOFactory m_objCommandBOFactory = new CommandBOFactory();
	
	private CommandBOFactory()
	{
		
	}
	public static CommandBOFactory getCommandBOFactory()
	{
		return m_objCommandBOFactory;
	}

	public CommandBO getCommandBO(String commandName, CommandActionBO.CommandType commandType,String defaultQuery)
	{
		CommandBO commandBO = null;
		Class commandClass = null;

		try
		{
			// Command classes are looked up by name: com.weldazo.commands.<name>CommandBO
			commandClass = Class.forName("com.weldazo.commands."+commandName+"CommandBO");
			// "IXTREAM" loads IXTREAMCommandBO, and its shared instance comes back with the type
			// set; the default query is then stored on it.
			commandBO = (CommandBO) ReflectionUtil.callStaticMethod(commandClass, "getInstance", commandType);
			commandBO.setDefaultQueryString(defaultQuery);
		}catch (ClassNotFoundException e) {
			// An unknown name prints the stack trace and returns null, so callers must check the
			// result.
			e.printStackTrace();			
		}
	
		return commandBO;
	}
}
