package com.weldazo.sms.bo;

/**
 * A service centre address: the number and its type (145 international, 129 otherwise).
 */
public class SCA {

	private final String m_strNumber;
	private final int m_nType;

	public SCA(String number, int type) {
		m_strNumber = number;
		m_nType = type;
	}

	public String getNumber() {
		return m_strNumber;
	}

	public int getType() {
		return m_nType;
	}
}
