package com.weldazo.cnm.bo;

/**
 * An access point name with the user name and password for it, and whether it is the default.
 */
public class APN {

	private final String m_strApnName;
	private final String m_strUserName;
	private final String m_strUserPassword;
	private final boolean m_bDefault;

	public APN(String apnName, String userName, String userPassword, boolean isDefault) {
		m_strApnName = apnName;
		m_strUserName = userName;
		m_strUserPassword = userPassword;
		m_bDefault = isDefault;
	}

	public String getApnName() {
		return m_strApnName;
	}

	public String getUserName() {
		return m_strUserName;
	}

	public String getUserPassword() {
		return m_strUserPassword;
	}

	public boolean isDefault() {
		return m_bDefault;
	}
}
