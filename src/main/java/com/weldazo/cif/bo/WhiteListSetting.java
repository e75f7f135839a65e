package com.weldazo.cif.bo;

import java.util.List;

/**
 * The Wi-Fi white list: the addresses allowed to connect.
 */
public class WhiteListSetting {

	private final List m_whiteList;

	public WhiteListSetting(List whiteList) {
		m_whiteList = whiteList;
	}

	public List getWhiteList() {
		return m_whiteList;
	}
}
