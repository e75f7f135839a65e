package com.weldazo.telephony.bo;

/**
 * Caller id presentation: the mode and the network's provisioning status.
 */
public class CLIPInfo {

	private final String m_strMode;
	private final String m_strNetworkStatus;

	public CLIPInfo(String mode, String networkStatus) {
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
