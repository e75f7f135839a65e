/*
 * An immutable value holder: the constructor stores all seven values once in final fields and each
 * getter hands back the one it was given, so a changed context needs a new object.
 */
package com.weldazo.cnm.bo;

import com.weldazo.userprofiles.bo.ConnectionInfo;

/**
 * The PDP context the connection screens set up: primary ("P") or secondary, its ids, PDP type,
 * QoS and connection profile, or a context to undefine.
 */
public class PDPContext {

	private final String m_strContextType;
	private final String m_strPrimaryPDPContextID;
	private final String m_strSecondaryPDPContextID;
	private final String m_strPDPType;
	private final QOS m_objQOS;
	private final ConnectionInfo m_objConnectionInfo;
	/**
	 * Marks a context to undefine rather than set up; the other fields are still stored as passed.
	 */
	private final boolean m_bUndefinePDP;

	/**
	 * No checks are made: nulls and any id text are kept as given, and the QOS and ConnectionInfo
	 * references are stored as they are.
	 */
	public PDPContext(String contextType, String primaryPDPContextID, String secondaryPDPContextID, String pdpType,
			QOS qos, ConnectionInfo connectionInfo, boolean undefinePDP) {
		m_strContextType = contextType;
		m_strPrimaryPDPContextID = primaryPDPContextID;
		m_strSecondaryPDPContextID = secondaryPDPContextID;
		m_strPDPType = pdpType;
		m_objQOS = qos;
		m_objConnectionInfo = connectionInfo;
		m_bUndefinePDP = undefinePDP;
	}

	public String getContextType() {
		return m_strContextType;
	}

	public String getPrimaryPDPContextID() {
		return m_strPrimaryPDPContextID;
	}

	public String getSecondaryPDPContextID() {
		return m_strSecondaryPDPContextID;
	}

	public String getPDPType() {
		return m_strPDPType;
	}

	public QOS getQOS() {
		return m_objQOS;
	}

	public ConnectionInfo getConnObject() {
		return m_objConnectionInfo;
	}

	public boolean isUndefinePDP() {
		return m_bUndefinePDP;
	}
}
