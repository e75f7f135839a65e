package com.weldazo.cnm.bo;

/**
 * Packet domain event reporting: the mode and the buffer setting.
 */
public class CGEREPInfo {

	private final String m_strMode;
	private final String m_strBuffer;

	public CGEREPInfo(String mode, String buffer) {
		m_strMode = mode;
		m_strBuffer = buffer;
	}

	public String getMode() {
		return m_strMode;
	}

	public String getBuffer() {
		return m_strBuffer;
	}
}
