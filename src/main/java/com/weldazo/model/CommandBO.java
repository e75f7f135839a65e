package com.weldazo.model;

/**
 * A command the factory hands out: it builds the AT line for its type and parses the terminal's
 * reply into the program's models.
 */
public interface CommandBO {

	CommandActionBO.CommandType getCommandType();

	String getCommandName();

	String getDefaultQueryString();

	void setDefaultQueryString(String defaultQuery);

	String getQueryString();

	boolean processResponse(String response);

	String getSetCommandString();

	String getRequestString();

	String getTestString();
}
