/*
 * Base class for the command singletons. It holds each command's name, its current command type
 * and a default query string. The package-private setters let subclasses in this package set the
 * name in their constructor and the type on each getInstance call. The three line builders throw
 * CommandTypeNotSupportedException unless a subclass overrides them.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

abstract class CommandBOImpl implements CommandBO {
	
	/**
	 * This is null until setCommandType runs. Subclasses test it with CommandType.X.equals(...),
	 * so a null type matches no branch.
	 */
	private CommandActionBO.CommandType m_objCommandType = null;
	private String m_strCommandName = null;
	
	private String m_strDefaultQuery = null;
	
	public CommandActionBO.CommandType getCommandType(){
		return m_objCommandType;
		
	}
	
	public String getCommandName(){
		return m_strCommandName;
	}
	
	/**
	 * Package-private, so only classes in this package can set the name.
	 */
	void setCommandName(String commandName) {		
		m_strCommandName = commandName;
	}
	
	void setCommandType(CommandActionBO.CommandType commandType) {
		m_objCommandType = commandType;
	}
	
	public String getDefaultQueryString() {
		return m_strDefaultQuery;
	}
	public void setDefaultQueryString(String defaultQuery) {
		m_strDefaultQuery = defaultQuery;
	}

	/**
	 * A command that builds no SET, READ or TEST line of its own refuses that type.
	 */
	public String getSetCommandString() {
		throw new CommandTypeNotSupportedException();
	}

	public String getRequestString() {
		throw new CommandTypeNotSupportedException();
	}

	public String getTestString() {
		throw new CommandTypeNotSupportedException();
	}

}
