package com.weldazo.telephony.bo;

/**
 * An interface of the terminal and its status.
 */
public class InterfaceConfig {

	private final String m_strInterface;
	private final String m_strStatus;

	public InterfaceConfig(String interfaceName, String status) {
		m_strInterface = interfaceName;
		m_strStatus = status;
	}

	public String getInterface() {
		return m_strInterface;
	}

	public String getStatus() {
		return m_strStatus;
	}
}
