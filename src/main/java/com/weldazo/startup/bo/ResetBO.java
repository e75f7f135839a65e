package com.weldazo.startup.bo;

/**
 * A terminal restart: the functionality level and the reset parameter AT+CFUN= sends.
 */
public class ResetBO {

	private final String m_strFunctionality;
	private final String m_strResetParameter;

	public ResetBO(String functionality, String resetParameter) {
		m_strFunctionality = functionality;
		m_strResetParameter = resetParameter;
	}

	public String getFunctionality() {
		return m_strFunctionality;
	}

	public String getResetParameter() {
		return m_strResetParameter;
	}
}
