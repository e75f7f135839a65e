package com.weldazo.telephony.bo;

/**
 * A closed user group setting: status, group index and the information it presents.
 */
public class CUGInfo {

	private final String m_strStatus;
	private final String m_strCUGIndex;
	private final String m_strInfo;

	public CUGInfo(String status, String cugIndex, String info) {
		m_strStatus = status;
		m_strCUGIndex = cugIndex;
		m_strInfo = info;
	}

	public String getStatus() {
		return m_strStatus;
	}

	public String getCUGIndex() {
		return m_strCUGIndex;
	}

	public String getInfo() {
		return m_strInfo;
	}
}
