package com.weldazo.cif.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the terminal's interface replies: NAT and access mode and the local IP address.
 */
public class CIFManager {

	private static final CIFManager m_objCIFManager = new CIFManager();

	private List m_IASETMODEresponse;
	private String m_strIANATresponse;
	private List m_IALOCALIPADDRResponse;
	private ArrayList<String> m_INDHCPResponseMap;
	private ArrayList m_INDHCPAddrResponseMap;
	private ArrayList m_INDNSSRVResponseList;
	private ArrayList m_INIPInputData;
	private ArrayList<String> m_ITMSNResponse;
	private List m_ITMSNLISTresponse;

	private CIFManager() {
	}

	public static CIFManager getCIFManager() {
		return m_objCIFManager;
	}

	/**
	 * The access mode status, then the context notify value.
	 */
	public List getIASETMODEresponse() {
		return m_IASETMODEresponse;
	}

	public void setIASETMODEresponse(List iasetmodeResponse) {
		m_IASETMODEresponse = iasetmodeResponse;
	}

	public String getIANATresponse() {
		return m_strIANATresponse;
	}

	public void setIANATresponse(String ianatResponse) {
		m_strIANATresponse = ianatResponse;
	}

	public List getIALOCALIPADDRResponse() {
		return m_IALOCALIPADDRResponse;
	}

	public void setIALOCALIPADDRResponse(List ialocalipaddrResponse) {
		m_IALOCALIPADDRResponse = ialocalipaddrResponse;
	}

	/**
	 * The DHCP server status.
	 */
	public ArrayList<String> getINDHCPResponseMap() {
		return m_INDHCPResponseMap;
	}

	public void setINDHCPResponseMap(ArrayList<String> indhcpResponseMap) {
		m_INDHCPResponseMap = indhcpResponseMap;
	}

	/**
	 * After a read, the range start, end, mask and gateway; after a test, their ranges, octet by octet.
	 */
	public ArrayList getINDHCPAddrResponseMap() {
		return m_INDHCPAddrResponseMap;
	}

	public void setINDHCPAddrResponseMap(ArrayList indhcpAddrResponseMap) {
		m_INDHCPAddrResponseMap = indhcpAddrResponseMap;
	}

	/**
	 * After a read, the two DNS servers; after a test, their ranges, octet by octet.
	 */
	public ArrayList getINDNSSRVResponseList() {
		return m_INDNSSRVResponseList;
	}

	public void setINDNSSRVResponseList(ArrayList indnssrvResponseList) {
		m_INDNSSRVResponseList = indnssrvResponseList;
	}

	/**
	 * After a read, the address, mask and gateway; after a test, their ranges, octet by octet.
	 */
	public ArrayList getINIPInputData() {
		return m_INIPInputData;
	}

	public void setINIPInputData(ArrayList inipInputData) {
		m_INIPInputData = inipInputData;
	}

	/**
	 * The speech, audio, UDI and RDI MSNs of the interface.
	 */
	public ArrayList<String> getITMSNResponse() {
		return m_ITMSNResponse;
	}

	public void setITMSNResponse(ArrayList<String> itmsnResponse) {
		m_ITMSNResponse = itmsnResponse;
	}

	/**
	 * One list of MSNs for each line read since the last reset.
	 */
	public List getITMSNLISTresponse() {
		return m_ITMSNLISTresponse;
	}

	public void setITMSNLISTresponse(List itmsnlistResponse) {
		m_ITMSNLISTresponse = itmsnlistResponse;
	}
}
