/*
 * Holds a facility lock's status and class exactly as the strings given, both fixed by the
 * constructor.
 */
package com.weldazo.telephony.bo;

/**
 * A facility lock's status and class.
 */
public class CLCKInfo {

	private final String m_strStatus;
	private final String m_strClassX;

	public CLCKInfo(String status, String classX) {
		m_strStatus = status;
		m_strClassX = classX;
	}

	public String getStatus() {
		return m_strStatus;
	}

	public String getClassX() {
		return m_strClassX;
	}
}
