package com.weldazo.sms.bo;

/**
 * What a decoded PDU holds: the sender (or recipient) address, its alphanumeric name if it has
 * one, the service centre time stamp and the text.
 */
public class MessagePDU {

	private final String m_strSenderAddress;
	private final String m_strSenderName;
	private final String m_strSCTS;
	private final String m_strUserData;

	public MessagePDU(String senderAddress, String senderName, String scts, String userData) {
		m_strSenderAddress = senderAddress;
		m_strSenderName = senderName;
		m_strSCTS = scts;
		m_strUserData = userData;
	}

	public String getSenderAddress() {
		return m_strSenderAddress;
	}

	public String getSenderName() {
		return m_strSenderName;
	}

	/**
	 * The time stamp as yy/MM/dd,hh:mm:ss±zz, zz in quarters of an hour; "" where the PDU has none.
	 */
	public String getSCTS() {
		return m_strSCTS;
	}

	public String getUserData() {
		return m_strUserData;
	}
}
