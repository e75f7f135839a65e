package com.weldazo.util.bo;

/**
 * A usage meter request: the counter and the mode.
 */
public class UsageBO {

	private final String m_strCounter;
	private final String m_strMode;

	public UsageBO(String counter, String mode) {
		m_strCounter = counter;
		m_strMode = mode;
	}

	public String getCounter() {
		return m_strCounter;
	}

	public String getMode() {
		return m_strMode;
	}
}
