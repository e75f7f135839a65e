package com.weldazo.cnm.bo;

import java.util.List;

/**
 * The effective data rate setting: the mode AT_IXTREAM= sends and the parameters its read reply
 * gives.
 */
public class EffectiveDataRate {

	private String m_strMode;
	private List<String> m_IXTREAMReadCommandParam;

	public String getMode() {
		return m_strMode;
	}

	public void setMode(String mode) {
		m_strMode = mode;
	}

	public List<String> getIXTREAMReadCommandParam() {
		return m_IXTREAMReadCommandParam;
	}

	public void setIXTREAMReadCommandParam(List<String> readCommandParam) {
		m_IXTREAMReadCommandParam = readCommandParam;
	}
}
