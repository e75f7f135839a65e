package com.weldazo.commonlib;

/**
 * Flags the setup commands set from the terminal's replies.
 */
public class ConstantClass {

	/** The terminal's ACA mode, "1" when on. */
	public static String ACAMODE;

	/** Whether PDP contexts are to be undefined: true unless the ACA mode is "1". */
	public static boolean UNDEFINE_PDPID;

	/** Whether the terminal answered a read of AT_IHIPADDR. */
	public static boolean bIsIHIPADDRSupported;

	private ConstantClass() {
	}
}
