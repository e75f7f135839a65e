package com.weldazo.cnm.bo;

/**
 * The terminal's default context: PDP type, APN name and the two PD values.
 */
public class IHDEFCNTInfo {

	private final String m_strPDPType;
	private final String m_strAPNName;
	private String m_strPD1 = "";
	private String m_strPD2 = "";

	public IHDEFCNTInfo(String pdpType, String apnName) {
		m_strPDPType = pdpType;
		m_strAPNName = apnName;
	}

	public String getPDPType() {
		return m_strPDPType;
	}

	public String getAPNName() {
		return m_strAPNName;
	}

	public String getPD1() {
		return m_strPD1;
	}

	public void setPD1(String pd1) {
		m_strPD1 = pd1;
	}

	public String getPD2() {
		return m_strPD2;
	}

	public void setPD2(String pd2) {
		m_strPD2 = pd2;
	}
}
