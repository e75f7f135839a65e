package com.weldazo.commands.exception;

/**
 * Thrown when a command is asked for a query of a type it does not support.
 */
public class CommandTypeNotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
