package com.weldazo.cif.bo;

import java.util.List;

/**
 * The terminal's Wi-Fi settings: the current settings in the order AT_ITWLAN sends them, or the
 * modes, channels and encryptions it offers; or, for the country, its name or the countries it
 * offers.
 */
public class WIFISettings {

	private List m_settings;
	private List m_modeList;
	private List m_channelList;
	private List m_encryptionList;
	private String m_strCountryName;

	public WIFISettings(List settings) {
		m_settings = settings;
	}

	public WIFISettings(List modeList, List channelList, List encryptionList) {
		m_modeList = modeList;
		m_channelList = channelList;
		m_encryptionList = encryptionList;
	}

	public WIFISettings(String countryName) {
		m_strCountryName = countryName;
	}

	/**
	 * The current settings, or the countries offered.
	 */
	public List getCurrentWIFISettings() {
		return m_settings;
	}

	public List getModeList() {
		return m_modeList;
	}

	public List getChannelList() {
		return m_channelList;
	}

	public List getEncryptionList() {
		return m_encryptionList;
	}

	public String getCountryName() {
		return m_strCountryName;
	}
}
