package com.weldazo.cif.exception;

/**
 * The connection to the terminal failed.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;
}
