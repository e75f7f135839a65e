package com.weldazo.telephony.bo;

/**
 * One call forwarding setting. Read from the terminal, the mode is the status (0 not active, 1
 * active); handed in for AT+CCFC=, it is the mode and the reason is set too.
 */
public class CCFCInfo {

	private final String m_strMode;
	private final String m_strClassX;
	private final String m_strNumber;
	private final String m_strType;
	private final String m_strSubAddr;
	private final String m_strSaType;
	private final String m_strTime;
	private String m_strReason;

	public CCFCInfo(String mode, String classX, String number, String type, String subAddr, String saType,
			String time) {
		m_strMode = mode;
		m_strClassX = classX;
		m_strNumber = number;
		m_strType = type;
		m_strSubAddr = subAddr;
		m_strSaType = saType;
		m_strTime = time;
	}

	public String getReason() {
		return m_strReason;
	}

	public void setReason(String reason) {
		m_strReason = reason;
	}

	public String getMode() {
		return m_strMode;
	}

	public String getClassX() {
		return m_strClassX;
	}

	public String getNumber() {
		return m_strNumber;
	}

	public String getType() {
		return m_strType;
	}

	public String getSubAddr() {
		return m_strSubAddr;
	}

	public String getSaType() {
		return m_strSaType;
	}

	public String getTime() {
		return m_strTime;
	}
}
