package com.weldazo.contacts.bo;

/**
 * A phonebook entry: its location, number, type of number, name and the storage it is read from.
 */
public class Contact {

	private final String m_strIndex;
	private final String m_strNumber;
	private final String m_strType;
	private final String m_strName;
	private final String m_strStorage;

	public Contact(String index, String number, String type, String name, String storage) {
		m_strIndex = index;
		m_strNumber = number;
		m_strType = type;
		m_strName = name;
		m_strStorage = storage;
	}

	public String getIndex() {
		return m_strIndex;
	}

	public String getNumber() {
		return m_strNumber;
	}

	public String getType() {
		return m_strType;
	}

	public String getName() {
		return m_strName;
	}

	public String getStorage() {
		return m_strStorage;
	}
}
