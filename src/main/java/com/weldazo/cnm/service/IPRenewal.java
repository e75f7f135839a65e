package com.weldazo.cnm.service;

/**
 * Whether the terminal renews its IP address, as the setup commands' replies decide.
 */
public class IPRenewal {

	private static final IPRenewal m_objIPRenewal = new IPRenewal();

	private boolean m_bIPRenewalStatus;

	private IPRenewal() {
	}

	public static IPRenewal getInstance() {
		return m_objIPRenewal;
	}

	public boolean isIPRenewalActivated() {
		return m_bIPRenewalStatus;
	}

	public void setIPRenewalStatus(boolean ipRenewalStatus) {
		m_bIPRenewalStatus = ipRenewalStatus;
	}
}
