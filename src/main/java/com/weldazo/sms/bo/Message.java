/*
 * A listed short message whose listing fields are fixed at construction. The decoded PDU and the
 * reference are the only fields that are not final, and they are attached later through their
 * setters.
 */
package com.weldazo.sms.bo;

/**
 * A short message as listed from one of the terminal's storages.
 */
public class Message {

	private final int m_nIndex;
	private final String m_strStatus;
	private final String m_strAddress;
	private final String m_strName;
	private final String m_strTimeStamp;
	private final String m_strStorage;
	private final String m_strBoxType;
	private final String m_strText;
	/**
	 * Null until setMessagePDU attaches one, because the constructor leaves it unset; callers of
	 * getMessagePDU must allow for null.
	 */
	private MessagePDU m_objMessagePDU;
	/**
	 * Null until setReference runs, so getReference gives null for a message with no reference
	 * attached.
	 */
	private String m_strReference;

	/**
	 * No argument is checked: nulls and any index value are stored as given.
	 */
	public Message(int index, String status, String address, String name, String timeStamp, String storage,
			String boxType, String text) {
		m_nIndex = index;
		m_strStatus = status;
		m_strAddress = address;
		m_strName = name;
		m_strTimeStamp = timeStamp;
		m_strStorage = storage;
		m_strBoxType = boxType;
		m_strText = text;
	}

	public int getIndex() {
		return m_nIndex;
	}

	public String getStatus() {
		return m_strStatus;
	}

	public String getAddress() {
		return m_strAddress;
	}

	public String getName() {
		return m_strName;
	}

	public String getTimeStamp() {
		return m_strTimeStamp;
	}

	public String getStorage() {
		return m_strStorage;
	}

	/**
	 * inbox, outbox or draft.
	 */
	public String getBoxType() {
		return m_strBoxType;
	}

	public String getText() {
		return m_strText;
	}

	public MessagePDU getMessagePDU() {
		return m_objMessagePDU;
	}

	public void setMessagePDU(MessagePDU messagePDU) {
		m_objMessagePDU = messagePDU;
	}

	public String getReference() {
		return m_strReference;
	}

	public void setReference(String reference) {
		m_strReference = reference;
	}
}
