/*
 * Eleven of the twelve fields are final and set by the one constructor, so a filter's values
 * cannot change once built; only the undefine flag can be switched afterwards. No value is parsed
 * or checked, and each getter returns exactly the string passed in, null included. The constructor
 * takes them in this order: PDP id, filter id, precedence, source address and mask, protocol,
 * destination ports, source ports, IPsec index, type of service and mask, flow label, then name.
 */
package com.weldazo.cnm.bo;

/**
 * A downlink traffic flow template packet filter (AT+CGTFT): the secondary PDP id, the filter
 * and its fields, and the name of the traffic its precedence index stands for. One marked
 * undefine removes the template of its PDP id.
 */
public class TFTDownlinkBO {

	private final String m_strSecondaryPDPId;
	private final String m_strPacketFilterIdentifier;
	private final String m_strEvaluationPrecedenceIndex;
	private final String m_strSourceAddAndSubnetMask;
	private final String m_strProtocolNumber;
	private final String m_strDestinationPortRange;
	private final String m_strSourcePortRange;
	private final String m_strIpsecSecurityParameterIndex;
	private final String m_strTOSAndMask;
	private final String m_strFlowLabel;
	private final String m_strTFTName;
	/**
	 * Not a constructor argument, so every new filter starts as false until setUndefine(true) is
	 * called.
	 */
	private boolean m_bUndefine;

	public TFTDownlinkBO(String secondaryPDPId, String packetFilterIdentifier, String evaluationPrecedenceIndex,
			String sourceAddAndSubnetMask, String protocolNumber, String destinationPortRange, String sourcePortRange,
			String ipsecSecurityParameterIndex, String tosAndMask, String flowLabel, String tftName) {
		m_strSecondaryPDPId = secondaryPDPId;
		m_strPacketFilterIdentifier = packetFilterIdentifier;
		m_strEvaluationPrecedenceIndex = evaluationPrecedenceIndex;
		m_strSourceAddAndSubnetMask = sourceAddAndSubnetMask;
		m_strProtocolNumber = protocolNumber;
		m_strDestinationPortRange = destinationPortRange;
		m_strSourcePortRange = sourcePortRange;
		m_strIpsecSecurityParameterIndex = ipsecSecurityParameterIndex;
		m_strTOSAndMask = tosAndMask;
		m_strFlowLabel = flowLabel;
		m_strTFTName = tftName;
	}

	public String getSecondaryPDPId() {
		return m_strSecondaryPDPId;
	}

	public String getPacketFilterIdentifier() {
		return m_strPacketFilterIdentifier;
	}

	public String getEvaluationPrecedenceIndex() {
		return m_strEvaluationPrecedenceIndex;
	}

	public String getSourceAddAndSubnetMask() {
		return m_strSourceAddAndSubnetMask;
	}

	public String getProtocolNumber() {
		return m_strProtocolNumber;
	}

	public String getDestinationPortRange() {
		return m_strDestinationPortRange;
	}

	public String getSourcePortRange() {
		return m_strSourcePortRange;
	}

	public String getIpsecSecurityParameterIndex() {
		return m_strIpsecSecurityParameterIndex;
	}

	public String getTOSAndMask() {
		return m_strTOSAndMask;
	}

	public String getFlowLabel() {
		return m_strFlowLabel;
	}

	public String getTFTName() {
		return m_strTFTName;
	}

	public boolean isUndefine() {
		return m_bUndefine;
	}

	/**
	 * Can be switched back and forth any number of times; the last call decides what isUndefine
	 * reports.
	 */
	public void setUndefine(boolean undefine) {
		m_bUndefine = undefine;
	}
}
