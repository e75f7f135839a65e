package com.weldazo.cif.service;

import java.util.List;

/**
 * Keeps the terminal's interface replies: NAT and access mode and the local IP address.
 */
public class CIFManager {

	private static final CIFManager m_objCIFManager = new CIFManager();

	private List m_IASETMODEresponse;
	private String m_strIANATresponse;
	private List m_IALOCALIPADDRResponse;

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
}
