package com.weldazo.cif.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.weldazo.startup.bo.ResetBO;

/**
 * The terminal setup commands' state: their parsed replies and the input the setup screens hand
 * in.
 */
public class CIFDataModelBO {

	private static final CIFDataModelBO m_objCIFDataModelBO = new CIFDataModelBO();

	private final List<String> m_responseList = new ArrayList<String>();
	private final Map<String, String> m_responseMap = new HashMap<String, String>();
	private final Map<String, String> m_IHIPMap = new HashMap<String, String>();
	private final Map<String, String> m_IHSTATUSDetailsMap = new HashMap<String, String>();
	private final Map<String, String> m_WIFIDetailsMap = new HashMap<String, String>();
	private final Map<String, String> m_INSIMRDYResponseMap = new HashMap<String, String>();
	private ArrayList<String> m_inputData = new ArrayList<String>();
	private ResetBO m_objRebootUTParams;
	private ArrayList m_CINDResponseList;
	private ArrayList m_INANTPResponseList;
	private ArrayList m_INSETUPResponseList;

	private CIFDataModelBO() {
	}

	public static CIFDataModelBO getCIFDataModelBO() {
		return m_objCIFDataModelBO;
	}

	public List<String> getResponseList() {
		return m_responseList;
	}

	public void addResponseToList(String response) {
		m_responseList.add(response);
	}

	public void clearResponseList() {
		m_responseList.clear();
	}

	/**
	 * Parameter to value, as the setup commands' read replies give them.
	 */
	public Map<String, String> getResponseMap() {
		return m_responseMap;
	}

	public void addKeyValue(String key, String value) {
		m_responseMap.put(key, value);
	}

	public void clearResponseMap() {
		m_responseMap.clear();
	}

	public Map<String, String> getIHIPMap() {
		return m_IHIPMap;
	}

	public void addIHIPValue(String key, String value) {
		m_IHIPMap.put(key, value);
	}

	public Map<String, String> getIHSTATUSDetailsMap() {
		return m_IHSTATUSDetailsMap;
	}

	public void storeIHSTATUSDetails(String key, String value) {
		m_IHSTATUSDetailsMap.put(key, value);
	}

	public void clearIHSTATUSDetailsMap() {
		m_IHSTATUSDetailsMap.clear();
	}

	public Map<String, String> getWIFIDetailsMap() {
		return m_WIFIDetailsMap;
	}

	public void storeWIFIDetails(String key, String value) {
		m_WIFIDetailsMap.put(key, value);
	}

	public void clearWifiDetailsMap() {
		m_WIFIDetailsMap.clear();
	}

	public Map<String, String> getINSIMRDYResponseMap() {
		return m_INSIMRDYResponseMap;
	}

	public void setINSIMRDYResponseMap(String key, String value) {
		m_INSIMRDYResponseMap.put(key, value);
	}

	/**
	 * The values a setup command's SET sends, in order.
	 */
	public ArrayList<String> getInputData() {
		return m_inputData;
	}

	public void setInputData(String[] inputData) {
		m_inputData = new ArrayList<String>(Arrays.asList(inputData));
	}

	/**
	 * The functionality and reset parameter AT+CFUN= sends.
	 */
	public ResetBO getRebootUTParams() {
		return m_objRebootUTParams;
	}

	public void setRebootUTParams(ResetBO rebootUTParams) {
		m_objRebootUTParams = rebootUTParams;
	}

	/**
	 * The indicator values: after a read, the reply's value string; before a SET, the three values
	 * it sends.
	 */
	public ArrayList getCINDResponseList() {
		return m_CINDResponseList;
	}

	public void setCINDResponseList(ArrayList cindResponseList) {
		m_CINDResponseList = cindResponseList;
	}

	public ArrayList getINANTPResponseList() {
		return m_INANTPResponseList;
	}

	public void setINANTPResponseList(ArrayList inantpResponseList) {
		m_INANTPResponseList = inantpResponseList;
	}

	public ArrayList getINSETUPResponseList() {
		return m_INSETUPResponseList;
	}

	public void setINSETUPResponseList(ArrayList insetupResponseList) {
		m_INSETUPResponseList = insetupResponseList;
	}
}
