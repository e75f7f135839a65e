package com.weldazo.telephony.bo;

import java.util.List;

/**
 * An ISDN/fax interface and its codings: the interface with its coding and the incoming codings
 * 2 to 4, or, from a test reply, the supported interfaces and codings.
 */
public class ITFAXInfo {

	private String m_strInterface;
	private List m_interfaces;
	private final List m_codings;

	public ITFAXInfo(List interfaces, List codings) {
		m_interfaces = interfaces;
		m_codings = codings;
	}

	public ITFAXInfo(String interfaceName, List codings) {
		m_strInterface = interfaceName;
		m_codings = codings;
	}

	public String getInterface() {
		return m_strInterface;
	}

	public List getInterfaces() {
		return m_interfaces;
	}

	public List getCodings() {
		return m_codings;
	}

	public String getCoding() {
		return coding(0);
	}

	public String getIncomingCoding2() {
		return coding(1);
	}

	public String getIncomingCoding3() {
		return coding(2);
	}

	public String getIncomingCoding4() {
		return coding(3);
	}

	private String coding(int index) {
		return index < m_codings.size() ? (String) m_codings.get(index) : null;
	}
}
