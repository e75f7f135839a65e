/*
 * One shared record of the connected terminal holds its identity object, created with it, and two
 * feature flags. Both flags start as not supported until a setter changes them.
 */
package com.weldazo.ut;

/**
 * The connected terminal: its identity and the features it supports.
 */
public class UTDetails {

	private static final UTDetails m_objUTDetails = new UTDetails();

	private final UTIdentification m_objUtIdentification = new UTIdentification();
	/**
	 * Text rather than a boolean: it starts as "NO", and the setter stores any string as given.
	 */
	private String m_strIPRenewalSupport = "NO";
	private boolean m_bPointingModeSupport = false;

	private UTDetails() {
	}

	public static UTDetails getDetails() {
		return m_objUTDetails;
	}

	public UTIdentification getUtIdentification() {
		return m_objUtIdentification;
	}

	/**
	 * "YES" or "NO".
	 */
	public String isIPRenewalSupport() {
		return m_strIPRenewalSupport;
	}

	public void setIPRenewalSupport(String ipRenewalSupport) {
		m_strIPRenewalSupport = ipRenewalSupport;
	}

	public boolean isPointingModeSupport() {
		return m_bPointingModeSupport;
	}

	public void setPointingModeSupport(boolean pointingModeSupport) {
		m_bPointingModeSupport = pointingModeSupport;
	}
}
