package com.weldazo.cnm.service;

/**
 * A PDP context's activation: the status (1 active, 0 not) and the context id.
 */
public class PDPStatus {

	private final String m_strStatus;
	private final String m_strPrimaryPDPContextID;

	public PDPStatus(String status, String primaryPDPContextID) {
		m_strStatus = status;
		m_strPrimaryPDPContextID = primaryPDPContextID;
	}

	public String getStatus() {
		return m_strStatus;
	}

	public String getPrimaryPDPContextID() {
		return m_strPrimaryPDPContextID;
	}
}
