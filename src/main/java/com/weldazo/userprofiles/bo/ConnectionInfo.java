package com.weldazo.userprofiles.bo;

import java.util.Properties;

/**
 * A connection profile: each setting the packet-data commands read, taken from the profile's
 * settings under the getter's name without "get" (for example "APNName"). The two flags are true
 * only for "true"; a text value the settings lack is null.
 */
public class ConnectionInfo {

	private final Properties m_settings;

	public ConnectionInfo(Properties settings) {
		m_settings = settings;
	}

	public String getAPNName() {
		return m_settings.getProperty("APNName");
	}

	public String getConnectionQOS() {
		return m_settings.getProperty("ConnectionQOS");
	}

	public String getIPMode() {
		return m_settings.getProperty("IPMode");
	}

	public String getMinGuaranteedBitRateDownload() {
		return m_settings.getProperty("MinGuaranteedBitRateDownload");
	}

	public String getMinGuaranteedBitRateUpload() {
		return m_settings.getProperty("MinGuaranteedBitRateUpload");
	}

	public String getMinMaxBitRateDownload() {
		return m_settings.getProperty("MinMaxBitRateDownload");
	}

	public String getMinMaxBitRateUpload() {
		return m_settings.getProperty("MinMaxBitRateUpload");
	}

	public String getPD1() {
		return m_settings.getProperty("PD1");
	}

	public String getPD2() {
		return m_settings.getProperty("PD2");
	}

	public String getReqGuaranteedBitRateDownload() {
		return m_settings.getProperty("ReqGuaranteedBitRateDownload");
	}

	public String getReqGuaranteedBitRateUpload() {
		return m_settings.getProperty("ReqGuaranteedBitRateUpload");
	}

	public String getReqMaxBitRateDownload() {
		return m_settings.getProperty("ReqMaxBitRateDownload");
	}

	public String getReqMaxBitRateUpload() {
		return m_settings.getProperty("ReqMaxBitRateUpload");
	}

	public String getStaticIPAddress() {
		return m_settings.getProperty("StaticIPAddress");
	}

	public boolean getErrorCorrection() {
		return Boolean.parseBoolean(m_settings.getProperty("ErrorCorrection"));
	}

	public boolean getHeaderCompression() {
		return Boolean.parseBoolean(m_settings.getProperty("HeaderCompression"));
	}
}
