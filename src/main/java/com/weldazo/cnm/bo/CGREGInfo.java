package com.weldazo.cnm.bo;

/**
 * Packet domain registration reporting: the mode.
 */
public class CGREGInfo {

	private final String m_strMode;

	public CGREGInfo(String mode) {
		m_strMode = mode;
	}

	public String getMode() {
		return m_strMode;
	}
}
