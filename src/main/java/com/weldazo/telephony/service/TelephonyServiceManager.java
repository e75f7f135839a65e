package com.weldazo.telephony.service;

/**
 * Telephony state outside the data model: the input for AT_IACLID=, the mute state and the
 * error flag.
 */
public class TelephonyServiceManager {

	private static final TelephonyServiceManager m_objTelephonyServiceManager = new TelephonyServiceManager();

	private Object m_objInputData;
	private String m_strCMUTResponse;
	private boolean m_bError;

	private TelephonyServiceManager() {
	}

	public static TelephonyServiceManager getTelephonyServiceManager() {
		return m_objTelephonyServiceManager;
	}

	/**
	 * A protocol, or an InterfaceConfig to send as AT_INIS=.
	 */
	public Object getInputData() {
		return m_objInputData;
	}

	public void setInputData(Object inputData) {
		m_objInputData = inputData;
	}

	/**
	 * The mute state the terminal reported, which AT+CMUT= also sends.
	 */
	public String getCMUTResponse() {
		return m_strCMUTResponse;
	}

	public void setCMUTResponse(String cmutResponse) {
		m_strCMUTResponse = cmutResponse;
	}

	public boolean isError() {
		return m_bError;
	}

	public void setError(boolean error) {
		m_bError = error;
	}
}
