package com.weldazo.cif.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The OK of the ISDN configuration screen.
 */
public class ConfigureISDNOKListener {

	/**
	 * The four MSNs the screen hands on, in the order AT_ITMSN= sends them: speech, audio, UDI,
	 * RDI.
	 */
	public static List<String> msnNumbers = new ArrayList<String>();

	private ConfigureISDNOKListener() {
	}
}
