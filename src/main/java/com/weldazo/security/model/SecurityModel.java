package com.weldazo.security.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SIM security state: the PIN status the terminal reports, the facilities and password
 * lengths it lists, and the facility and passwords the security screens hand in.
 */
public class SecurityModel {

	private static final SecurityModel m_objSecurityModel = new SecurityModel();

	private String m_strSimPinStatus;
	private String m_strFacility;
	private ArrayList<String> m_inputData = new ArrayList<String>();
	private final List<String> m_responseList = new ArrayList<String>();
	private final Map<String, String> m_responseMap = new HashMap<String, String>();

	private SecurityModel() {
	}

	public static SecurityModel getSecurityModel() {
		return m_objSecurityModel;
	}

	public String getSimPinStatus() {
		return m_strSimPinStatus;
	}

	public void setSimPinStatus(String simPinStatus) {
		m_strSimPinStatus = simPinStatus;
	}

	/**
	 * The facility a SET command acts on, such as "SC".
	 */
	public String getFacilityMap() {
		return m_strFacility;
	}

	public void setFacilityMap(String facility) {
		m_strFacility = facility;
	}

	/**
	 * The PIN or passwords a SET command sends, in the order it sends them.
	 */
	public ArrayList<String> getInputData() {
		return m_inputData;
	}

	public void setInputData(ArrayList<String> inputData) {
		m_inputData = inputData;
	}

	/**
	 * The facilities the terminal lists as lockable.
	 */
	public List<String> getResponseList() {
		return m_responseList;
	}

	public void addResponseToList(String response) {
		m_responseList.add(response);
	}

	/**
	 * Facility name to password length.
	 */
	public Map<String, String> getResponseMap() {
		return m_responseMap;
	}

	public void addKeyValue(String key, String value) {
		m_responseMap.put(key, value);
	}

	/**
	 * Clears what the last reply stored, in the list and in the map.
	 */
	public void clearResponseList() {
		m_responseList.clear();
		m_responseMap.clear();
	}
}
