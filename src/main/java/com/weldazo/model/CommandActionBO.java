package com.weldazo.model;

/**
 * Holds the kinds of AT command line a command object can build.
 */
public class CommandActionBO {

	/**
	 * EXEC sends the bare command, SET "=value", TEST "=?", READ "?", RAW the data itself.
	 */
	public enum CommandType {
		EXEC, SET, TEST, READ, RAW
	}
}
