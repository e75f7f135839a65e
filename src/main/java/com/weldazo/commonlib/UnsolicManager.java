package com.weldazo.commonlib;

import java.util.ArrayList;

/**
 * Keeps the values the terminal reports unsolicited, such as its signal strength.
 */
public class UnsolicManager {

	private static final UnsolicManager m_objUnsolicManager = new UnsolicManager();

	private ArrayList<String> m_data;

	private UnsolicManager() {
	}

	public static UnsolicManager getFactory() {
		return m_objUnsolicManager;
	}

	public ArrayList<String> getData() {
		return m_data;
	}

	public void setData(ArrayList<String> data) {
		m_data = data;
	}
}
