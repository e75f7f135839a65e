package com.weldazo.commonlib;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * String helpers the command parsers use on the terminal's replies.
 */
public class StringUtilities {

	protected StringUtilities() {
	}

	/**
	 * Splits at the delimiter characters. With one delimiter character, each occurrence ends a
	 * field, so empty fields are kept: "1,0,,25" split at "," gives four fields. With several, a
	 * run of them separates two fields, as StringTokenizer does: "(1,2),(3)" split at "()" gives
	 * {"1,2", ",", "3"}, and a reply split at "\r\n" gives its lines.
	 */
	public static String[] split(String str, String delimiters) {
		if (delimiters.length() == 1) {
			return str.split(Pattern.quote(delimiters), -1);
		}
		List<String> fields = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(str, delimiters);
		while (tokenizer.hasMoreTokens()) {
			fields.add(tokenizer.nextToken());
		}
		return fields.toArray(new String[0]);
	}

	/**
	 * Splits at the commas outside parentheses and trims each item, so a parenthesised group such
	 * as ("SC",8) stays whole. Quotes do not group: a comma inside quotes splits.
	 */
	public static Vector<String> getGroupedList(String str) {
		Vector<String> items = new Vector<String>();
		if (str.trim().isEmpty()) {
			return items;
		}
		int depth = 0;
		int start = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				items.add(str.substring(start, i).trim());
				start = i + 1;
			}
		}
		items.add(str.substring(start).trim());
		return items;
	}

	/**
	 * Replaces every occurrence of oldText, taken literally.
	 */
	public static String oldReplace(String str, String oldText, String newText) {
		return str.replace(oldText, newText);
	}

	/**
	 * Removes the spaces and line breaks around the value.
	 */
	public static String removeSpaces(String str) {
		return str.trim();
	}

	/**
	 * Removes the line breaks at the start. A null reply stays null.
	 */
	public static String removeBeginNewLine(String str) {
		if (str == null) {
			return null;
		}
		int i = 0;
		while (i < str.length() && (str.charAt(i) == '\r' || str.charAt(i) == '\n')) {
			i++;
		}
		return str.substring(i);
	}

	/**
	 * Removes the line breaks at the end. A null reply stays null.
	 */
	public static String removeEndNewLine(String str) {
		if (str == null) {
			return null;
		}
		int i = str.length();
		while (i > 0 && (str.charAt(i - 1) == '\r' || str.charAt(i - 1) == '\n')) {
			i--;
		}
		return str.substring(0, i);
	}

	/**
	 * Removes a final result line "OK" and the line breaks before it. A null reply stays null.
	 */
	public static String removeEndOK(String str) {
		String text = removeEndNewLine(str);
		if (text == null) {
			return null;
		}
		if (text.equals("OK") || text.endsWith("\nOK")) {
			return removeEndNewLine(text.substring(0, text.length() - 2));
		}
		return str;
	}

	/**
	 * Removes every double quote.
	 */
	public static String removeDoubleQuotes(String str) {
		return str.replace("\"", "");
	}

	/**
	 * Removes the double quotes around the value.
	 */
	public static String removeQuotes(String str) {
		int begin = str.startsWith("\"") ? 1 : 0;
		int end = str.length() > begin && str.endsWith("\"") ? str.length() - 1 : str.length();
		return str.substring(begin, end);
	}
}
