package com.weldazo.telephony.bo;

/**
 * A call waiting setting. Read from the terminal, the mode is the status; handed in for
 * AT+CCWA=, the show flag is set too.
 */
public class CCWAInfo {

	private final String m_strMode;
	private final String m_strClassX;
	private String m_strShow;

	public CCWAInfo(String mode, String classX) {
		m_strMode = mode;
		m_strClassX = classX;
	}

	public String getShow() {
		return m_strShow;
	}

	public void setShow(String show) {
		m_strShow = show;
	}

	public String getMode() {
		return m_strMode;
	}

	public String getClassX() {
		return m_strClassX;
	}
}
