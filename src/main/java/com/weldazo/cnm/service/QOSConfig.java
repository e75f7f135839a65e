/*
 * Holds thirteen QoS fields as the raw strings the constructor received, with no parsing,
 * validation or null checks. Each getter returns its field unchanged, so callers must convert
 * values such as bit rates into numbers themselves. All fields are final Strings, so a record
 * never changes after it is built.
 */
package com.weldazo.cnm.service;

/**
 * A QoS profile the terminal reports for a context (AT+CGEQREQ?, AT+CGEQMIN?), field by field.
 */
public class QOSConfig {

	/**
	 * Nothing here rejects null, so any getter can return null if the caller passed null.
	 */
	private final String m_strCid;
	private final String m_strTrafficClass;
	private final String m_strMaxBitRateUL;
	private final String m_strMaxBitRateDL;
	private final String m_strGuaranteedBitRateUL;
	private final String m_strGuaranteedBitRateDL;
	private final String m_strDeliveryOrder;
	private final String m_strMaxSDUSize;
	private final String m_strSDUErrorRatio;
	private final String m_strResidualBitErrorRatio;
	private final String m_strDeliveryOfErrorneousSDUs;
	private final String m_strTransferDelay;
	private final String m_strTHP;

	/**
	 * The arguments are positional and all of type String, so the compiler cannot catch two
	 * swapped values. The order is cid, traffic class, uplink then downlink maximum rate, uplink
	 * then downlink guaranteed rate, then the delivery and error fields, transfer delay and THP.
	 */
	public QOSConfig(String cid, String trafficClass, String maxBitRateUL, String maxBitRateDL, String guaranteedBitRateUL,
			String guaranteedBitRateDL, String deliveryOrder, String maxSDUSize, String sduErrorRatio, String residualBitErrorRatio,
			String deliveryOfErrorneousSDUs, String transferDelay, String thp) {
		m_strCid = cid;
		m_strTrafficClass = trafficClass;
		m_strMaxBitRateUL = maxBitRateUL;
		m_strMaxBitRateDL = maxBitRateDL;
		m_strGuaranteedBitRateUL = guaranteedBitRateUL;
		m_strGuaranteedBitRateDL = guaranteedBitRateDL;
		m_strDeliveryOrder = deliveryOrder;
		m_strMaxSDUSize = maxSDUSize;
		m_strSDUErrorRatio = sduErrorRatio;
		m_strResidualBitErrorRatio = residualBitErrorRatio;
		m_strDeliveryOfErrorneousSDUs = deliveryOfErrorneousSDUs;
		m_strTransferDelay = transferDelay;
		m_strTHP = thp;
	}

	public String getCid() {
		return m_strCid;
	}

	public String getTrafficClass() {
		return m_strTrafficClass;
	}

	public String getMaxBitRateUL() {
		return m_strMaxBitRateUL;
	}

	public String getMaxBitRateDL() {
		return m_strMaxBitRateDL;
	}

	public String getGuaranteedBitRateUL() {
		return m_strGuaranteedBitRateUL;
	}

	public String getGuaranteedBitRateDL() {
		return m_strGuaranteedBitRateDL;
	}

	public String getDeliveryOrder() {
		return m_strDeliveryOrder;
	}

	public String getMaxSDUSize() {
		return m_strMaxSDUSize;
	}

	public String getSDUErrorRatio() {
		return m_strSDUErrorRatio;
	}

	public String getResidualBitErrorRatio() {
		return m_strResidualBitErrorRatio;
	}

	public String getDeliveryOfErrorneousSDUs() {
		return m_strDeliveryOfErrorneousSDUs;
	}

	public String getTransferDelay() {
		return m_strTransferDelay;
	}

	public String getTHP() {
		return m_strTHP;
	}
}
