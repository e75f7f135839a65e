package com.weldazo.util.service;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns a SIM record given in hex into its text.
 */
public class HexToString {

	/**
	 * Each pair of hex digits is one character (ISO 8859-1); FF bytes, which fill the unused space
	 * of a SIM record, are dropped. "48656C6C6FFFFF" gives "Hello". An odd length or a character
	 * that is not a hex digit throws NumberFormatException.
	 */
	public String hexToString(String hex) {
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException("Odd number of hex digits: " + hex);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < hex.length(); i += 2) {
			int high = Character.digit(hex.charAt(i), 16);
			int low = Character.digit(hex.charAt(i + 1), 16);
			if (high < 0 || low < 0) {
				throw new NumberFormatException("Not hex: " + hex);
			}
			int value = high * 16 + low;
			if (value != 0xFF) {
				bytes.write(value);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
	}
}
