package com.weldazo.telephony.bo;

/**
 * One of the subscriber's own numbers: its name, number, type, and for data the speed, service
 * and information transfer capability.
 */
public class CNUMInfo {

	private final String m_strAlpha;
	private final String m_strNumber;
	private final String m_strType;
	private final String m_strSpeed;
	private final String m_strService;
	private final String m_strItc;

	public CNUMInfo(String alpha, String number, String type, String speed, String service, String itc) {
		m_strAlpha = alpha;
		m_strNumber = number;
		m_strType = type;
		m_strSpeed = speed;
		m_strService = service;
		m_strItc = itc;
	}

	public String getAlpha() {
		return m_strAlpha;
	}

	public String getNumber() {
		return m_strNumber;
	}

	public String getType() {
		return m_strType;
	}

	public String getSpeed() {
		return m_strSpeed;
	}

	public String getService() {
		return m_strService;
	}

	public String getItc() {
		return m_strItc;
	}
}
