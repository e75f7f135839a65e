package com.weldazo.sms.service;

/**
 * The SMS settings the terminal reports.
 */
public class SettingsManager {

	private static boolean m_bStatusReport;

	private SettingsManager() {
	}

	/**
	 * Whether status reports are offered, as the terminal's AT+CNMI=? reply tells.
	 */
	public static boolean getStatusReportFlag() {
		return m_bStatusReport;
	}

	public static void setStatusReportFlag(boolean statusReport) {
		m_bStatusReport = statusReport;
	}
}
