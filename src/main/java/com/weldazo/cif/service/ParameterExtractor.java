package com.weldazo.cif.service;

import java.util.ArrayList;

/**
 * Splits a parameter list from a reply, such as "eth","wlan" or 0,1.
 */
public class ParameterExtractor {

	/**
	 * Each comma-separated value, trimmed and without its quotes: "eth", "wlan" gives [eth, wlan].
	 */
	public ArrayList<String> getParameterList(String parameters) {
		ArrayList<String> parameterList = new ArrayList<String>();
		for (String parameter : StringUtilities.split(parameters, ",")) {
			parameterList.add(StringUtilities.removeDoubleQuotes(parameter).trim());
		}
		return parameterList;
	}
}
