package com.weldazo.contacts.service;

import java.util.List;

/**
 * The phonebook commands' state: the storage and the entry the phonebook screens hand in, and
 * the parsed replies.
 */
public class ContactManager {

	private static final ContactManager m_objContactManager = new ContactManager();

	/**
	 * The storage as the terminal spells it, in quotes, such as "\"SM\"".
	 */
	private String m_strStorage = "";
	private String m_strCPBWParams;
	private List m_CPBRRespList;
	private List m_CPBSRespList;
	private List m_CPBWRespList;

	private ContactManager() {
	}

	public static ContactManager getObj() {
		return m_objContactManager;
	}

	public String getM_Storage() {
		return m_strStorage;
	}

	public void setM_Storage(String storage) {
		m_strStorage = storage;
	}

	/**
	 * The entry AT+CPBW= writes, such as 5,"123",129,"Ann".
	 */
	public String getCPBWParams() {
		return m_strCPBWParams;
	}

	public void setCPBWParams(String cpbwParams) {
		m_strCPBWParams = cpbwParams;
	}

	/**
	 * After a test reply the first and last location and the lengths; after a read, the entries.
	 */
	public List getCPBRRespList() {
		return m_CPBRRespList;
	}

	public void setM_CPBRRespList(List cpbrRespList) {
		m_CPBRRespList = cpbrRespList;
	}

	public void clearCPBRRespList() {
		if (m_CPBRRespList != null) {
			m_CPBRRespList.clear();
		}
	}

	public List getM_CPBSRespList() {
		return m_CPBSRespList;
	}

	public void setM_CPBSRespList(List cpbsRespList) {
		m_CPBSRespList = cpbsRespList;
	}

	public List getM_CPBWRespList() {
		return m_CPBWRespList;
	}

	public void setM_CPBWRespList(List cpbwRespList) {
		m_CPBWRespList = cpbwRespList;
	}
}
