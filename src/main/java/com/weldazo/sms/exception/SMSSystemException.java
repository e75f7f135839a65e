package com.weldazo.sms.exception;

/**
 * A short message that cannot be decoded.
 */
public class SMSSystemException extends Exception {

	private static final long serialVersionUID = 1L;

	public SMSSystemException(String message) {
		super(message);
	}
}
