package com.weldazo.gps.model;

/**
 * The terminal's GPS and pointing state, and the registration reporting the screens ask for.
 */
public class GPSDataModel {

	private static final GPSDataModel m_objGPSDataModel = new GPSDataModel();

	private String m_strGpsInformation;
	private int m_nExitPointingStatus;
	private int m_nCREGStatus;
	private int m_nCREGSetStatus;

	private GPSDataModel() {
	}

	public static GPSDataModel getGPSDataModel() {
		return m_objGPSDataModel;
	}

	public String getGpsInformation() {
		return m_strGpsInformation;
	}

	public void setGpsInformation(String gpsInformation) {
		m_strGpsInformation = gpsInformation;
	}

	public int getExitPointingStatus() {
		return m_nExitPointingStatus;
	}

	public void setExitPointingStatus(int exitPointingStatus) {
		m_nExitPointingStatus = exitPointingStatus;
	}

	/**
	 * The network registration status the terminal reported.
	 */
	public int getCREGStatus() {
		return m_nCREGStatus;
	}

	public void setCREGStatus(int cregStatus) {
		m_nCREGStatus = cregStatus;
	}

	/**
	 * The registration reporting mode AT+CREG= sends: 0, 1 or 2.
	 */
	public int getCREGSetStatus() {
		return m_nCREGSetStatus;
	}

	public void setCREGSetStatus(int cregSetStatus) {
		m_nCREGSetStatus = cregSetStatus;
	}
}
