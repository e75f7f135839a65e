/*
 * An immutable record of one log file's name and three ranges, stored as the strings the
 * constructor receives and returned unchanged by the getters.
 */
package com.weldazo.log.bo;

/**
 * One log file the terminal offers, with the ranges it accepts for reading it.
 */
public class LogInfo {

	private final String m_strName;
	private final String m_strRangeOfLines;
	private final String m_strRangeOfActions;
	private final String m_strRangeOfStartOffsets;

	/**
	 * The ranges stay text as passed in; nothing here parses or checks them, and null is stored
	 * like any other value.
	 */
	public LogInfo(String name, String rangeOfLines, String rangeOfActions, String rangeOfStartOffsets) {
		m_strName = name;
		m_strRangeOfLines = rangeOfLines;
		m_strRangeOfActions = rangeOfActions;
		m_strRangeOfStartOffsets = rangeOfStartOffsets;
	}

	public String getName() {
		return m_strName;
	}

	public String getRangeOfLines() {
		return m_strRangeOfLines;
	}

	public String getRangeOfActions() {
		return m_strRangeOfActions;
	}

	public String getRangeOfStartOffsets() {
		return m_strRangeOfStartOffsets;
	}
}
