/*
 * One shared instance holds what the start-up commands read from the terminal. Setters store
 * values as given, and getters return them. UTIdentification reads the manufacturer name from here
 * and the status zone reads the battery strength, so each sees whatever a command last stored.
 */
package com.weldazo.startup.model;

/**
 * What the start-up commands read off the terminal: its identity and its battery.
 */
public class LaunchPadModel {

	/**
	 * Created when the class loads; the private constructor leaves this the only instance, reached
	 * through getLaunchPadModel.
	 */
	private static final LaunchPadModel m_objLaunchPadModel = new LaunchPadModel();

	/**
	 * Starts empty rather than null, so UTIdentification.getManufactureName returns "" before any
	 * command sets it; the other text fields start null.
	 */
	private String m_strUtManufactureName = "";
	private String m_strUtModelName;
	private String m_strUtRevisionNumber;
	private String m_strUtSerialNumber;
	private String m_strUtSoftwareNumber;
	/**
	 * Boxed, so null means not read yet. StatusZoneUI passes the strength to String.valueOf, which
	 * shows a null strength as the text "null".
	 */
	private Integer m_batteryStatus;
	private Double m_batteryStrength;
	private Integer m_batteryType;
	/**
	 * False until setUTRestarted changes it.
	 */
	private boolean m_bUTRestarted;

	private LaunchPadModel() {
	}

	public static LaunchPadModel getLaunchPadModel() {
		return m_objLaunchPadModel;
	}

	public String getUtManufactureName() {
		return m_strUtManufactureName;
	}

	public void setUtManufactureName(String utManufactureName) {
		m_strUtManufactureName = utManufactureName;
	}

	public String getUtModelName() {
		return m_strUtModelName;
	}

	public void setUtModelName(String utModelName) {
		m_strUtModelName = utModelName;
	}

	public String getUtRevisionNumber() {
		return m_strUtRevisionNumber;
	}

	public void setUtRevisionNumber(String utRevisionNumber) {
		m_strUtRevisionNumber = utRevisionNumber;
	}

	public String getUtSerialNumber() {
		return m_strUtSerialNumber;
	}

	public void setUtSerialNumber(String utSerialNumber) {
		m_strUtSerialNumber = utSerialNumber;
	}

	public String getUtSoftwareNumber() {
		return m_strUtSoftwareNumber;
	}

	public void setUtSoftwareNumber(String utSoftwareNumber) {
		m_strUtSoftwareNumber = utSoftwareNumber;
	}

	public Integer getBatteryStatus() {
		return m_batteryStatus;
	}

	public void setBatteryStatus(Integer batteryStatus) {
		m_batteryStatus = batteryStatus;
	}

	public Double getBatteryStrength() {
		return m_batteryStrength;
	}

	public void setBatteryStrength(Double batteryStrength) {
		m_batteryStrength = batteryStrength;
	}

	public Integer getBatteryType() {
		return m_batteryType;
	}

	public void setBatteryType(Integer batteryType) {
		m_batteryType = batteryType;
	}

	/**
	 * Whether the terminal accepted the last restart.
	 */
	public boolean isUTRestarted() {
		return m_bUTRestarted;
	}

	public void setUTRestarted(boolean utRestarted) {
		m_bUTRestarted = utRestarted;
	}
}
