package com.weldazo.cif.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal setup commands' state: their parsed replies and the input the setup screens hand
 * in.
 */
public class CIFDataModelBO {

	private static final CIFDataModelBO m_objCIFDataModelBO = new CIFDataModelBO();

	private final List<String> m_responseList = new ArrayList<String>();

	private CIFDataModelBO() {
	}

	public static CIFDataModelBO getCIFDataModelBO() {
		return m_objCIFDataModelBO;
	}

	public List<String> getResponseList() {
		return m_responseList;
	}

	public void addResponseToList(String response) {
		m_responseList.add(response);
	}

	public void clearResponseList() {
		m_responseList.clear();
	}
}
