package com.weldazo.telephony.bo;

/**
 * Caller id restriction: the mode and the network's provisioning status.
 */
public class CLIRInfo {

	private final String m_strMode;
	private final String m_strNetworkStatus;

	public CLIRInfo(String mode, String networkStatus) {
		m_strMode = mode;
		m_strNetworkStatus = networkStatus;
	}

	public String getMode() {
		return m_strMode;
	}

	public String getNetworkStatus() {
		return m_strNetworkStatus;
	}
}
