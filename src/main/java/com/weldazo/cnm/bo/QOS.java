/*
 * Each getter looks up its key in the Properties when it is called, so no value is cached and a
 * change made later to that same Properties object shows in the next call. Values come back as the
 * stored text, unparsed.
 */
package com.weldazo.cnm.bo;

import java.util.Properties;

/**
 * A QoS profile: each value the QoS commands send, read from the profile's settings under the
 * getter's name without "get" (for example "TrafficClass"). A value the settings lack is null.
 */
public class QOS {

	/**
	 * Never replaced after construction; a null here makes every getter throw
	 * NullPointerException.
	 */
	private final Properties m_settings;

	public QOS(Properties settings) {
		m_settings = settings;
	}

	/**
	 * A key of its own, separate from ResidualBitErrorRatio: setting one leaves the other null.
	 */
	public String getCGEQMINResidualBitErrorRatio() {
		return m_settings.getProperty("CGEQMINResidualBitErrorRatio");
	}

	public String getCGEQMINSDUErrorRatio() {
		return m_settings.getProperty("CGEQMINSDUErrorRatio");
	}

	public String getDataCompression() {
		return m_settings.getProperty("DataCompression");
	}

	public String getHCNotRequired() {
		return m_settings.getProperty("HCNotRequired");
	}

	public String getHeaderCompression() {
		return m_settings.getProperty("HeaderCompression");
	}

	public String getMaxBitRateDL() {
		return m_settings.getProperty("MaxBitRateDL");
	}

	public String getMaxBitRateUL() {
		return m_settings.getProperty("MaxBitRateUL");
	}

	public String getMaxSDUSize() {
		return m_settings.getProperty("MaxSDUSize");
	}

	public String getMinBitRateDL() {
		return m_settings.getProperty("MinBitRateDL");
	}

	public String getMinBitRateUL() {
		return m_settings.getProperty("MinBitRateUL");
	}

	/**
	 * The key is spelled exactly as here; a value stored under any other spelling gives null.
	 */
	public String getMinDeliveryOfErrorneousSDUs() {
		return m_settings.getProperty("MinDeliveryOfErrorneousSDUs");
	}

	public String getMinDeliveryOrder() {
		return m_settings.getProperty("MinDeliveryOrder");
	}

	public String getReqDeliveryOfErrorneousSDUs() {
		return m_settings.getProperty("ReqDeliveryOfErrorneousSDUs");
	}

	public String getReqDeliveryOrder() {
		return m_settings.getProperty("ReqDeliveryOrder");
	}

	public String getResidualBitErrorRatio() {
		return m_settings.getProperty("ResidualBitErrorRatio");
	}

	public String getSDUErrorRatio() {
		return m_settings.getProperty("SDUErrorRatio");
	}

	public String getTHP() {
		return m_settings.getProperty("THP");
	}

	/**
	 * With TrafficClass=2 in the settings this returns "2"; the string is not checked against any
	 * range.
	 */
	public String getTrafficClass() {
		return m_settings.getProperty("TrafficClass");
	}

	public String getTransferDelayNotRequired() {
		return m_settings.getProperty("TransferDelayNotRequired");
	}

	public String getTransferDelayRequired() {
		return m_settings.getProperty("TransferDelayRequired");
	}
}
