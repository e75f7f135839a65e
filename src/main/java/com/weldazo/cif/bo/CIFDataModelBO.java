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
	private ArrayList<String> m_INDHCPInputData;
	private ArrayList<String> m_INDHCPADDRInputData;
	private ArrayList<String> m_INDNSSRVInputData;
	private ArrayList<String> m_INIPResponseList;
	private ArrayList<String> m_INIPAVAILResponseList;
	private ArrayList<String> m_INNATInputData;
	private ArrayList<String> m_INNATResponseList;
	private List m_INISResponseList;
	private ArrayList m_ITWLANResponseList;
	private ArrayList m_ITWLANCCResponseList;
	private ArrayList<String> m_NATResponseMap;
	private WhiteListSetting m_objWLANResponseData;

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

	/**
	 * The DHCP server status AT_INDHCP= sends.
	 */
	public ArrayList<String> getINDHCPInputData() {
		return m_INDHCPInputData;
	}

	public void setINDHCPInputData(ArrayList<String> indhcpInputData) {
		m_INDHCPInputData = indhcpInputData;
	}

	/**
	 * The DHCP range start, end, mask and gateway AT_INDHCPADDR= sends.
	 */
	public ArrayList<String> getINDHCPADDRInputData() {
		return m_INDHCPADDRInputData;
	}

	public void setINDHCPADDRInputData(ArrayList<String> indhcpaddrInputData) {
		m_INDHCPADDRInputData = indhcpaddrInputData;
	}

	/**
	 * The two DNS servers AT_INDNSSRV= sends.
	 */
	public ArrayList<String> getINDNSSRVInputData() {
		return m_INDNSSRVInputData;
	}

	public void setINDNSSRVInputData(ArrayList<String> indnssrvInputData) {
		m_INDNSSRVInputData = indnssrvInputData;
	}

	/**
	 * The address, mask and gateway AT_INIP= sends.
	 */
	public ArrayList<String> getINIPResponseList() {
		return m_INIPResponseList;
	}

	public void setINIPResponseList(ArrayList<String> inipResponseList) {
		m_INIPResponseList = inipResponseList;
	}

	/**
	 * The value AT_INIPAVAIL= sends.
	 */
	public ArrayList<String> getINIPAVAILResponseList() {
		return m_INIPAVAILResponseList;
	}

	public void setINIPAVAILResponseList(ArrayList<String> inipavailResponseList) {
		m_INIPAVAILResponseList = inipavailResponseList;
	}

	/**
	 * The NAT mode AT_INNAT= sends.
	 */
	public ArrayList<String> getINNATInputData() {
		return m_INNATInputData;
	}

	public void setINNATInputData(ArrayList<String> innatInputData) {
		m_INNATInputData = innatInputData;
	}

	public ArrayList<String> getINNATResponseList() {
		return m_INNATResponseList;
	}

	public void setINNATResponseList(ArrayList<String> innatResponseList) {
		m_INNATResponseList = innatResponseList;
	}

	/**
	 * The interfaces and their status, as InterfaceConfig.
	 */
	public List getINISResponseList() {
		return m_INISResponseList;
	}

	public void setINISResponseList(List inisResponseList) {
		m_INISResponseList = inisResponseList;
	}

	/**
	 * After a read or test, one WIFISettings (or the OK text); before a SET, the WIFISettings it sends.
	 */
	public ArrayList getITWLANResponseList() {
		return m_ITWLANResponseList;
	}

	public void setITWLANResponseList(ArrayList itwlanResponseList) {
		m_ITWLANResponseList = itwlanResponseList;
	}

	/**
	 * After a read or test, one WIFISettings (or the OK text); before a SET, the WIFISettings whose country it sends.
	 */
	public ArrayList getITWLANCCResponseList() {
		return m_ITWLANCCResponseList;
	}

	public void setITWLANCCResponseList(ArrayList itwlanccResponseList) {
		m_ITWLANCCResponseList = itwlanccResponseList;
	}

	/**
	 * The NAT interfaces, then their modes.
	 */
	public ArrayList<String> getNATResponseMap() {
		return m_NATResponseMap;
	}

	public void setNATResponseMap(ArrayList<String> natResponseMap) {
		m_NATResponseMap = natResponseMap;
	}

	public WhiteListSetting getWLANResponseData() {
		return m_objWLANResponseData;
	}

	public void setWLANResponseData(WhiteListSetting wlanResponseData) {
		m_objWLANResponseData = wlanResponseData;
	}
}
