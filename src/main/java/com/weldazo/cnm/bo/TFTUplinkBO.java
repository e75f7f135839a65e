/*
 * Built once through its constructor into nine final fields, so it cannot change afterwards and
 * carries no undefine flag. Unlike the downlink filter it holds a destination rather than a source
 * address and mask, and it has no flow label or name. Values are stored as passed, without parsing
 * or checks.
 */
package com.weldazo.cnm.bo;

/**
 * An uplink traffic flow template packet filter (AT_ITFT): the secondary PDP id, the filter and
 * its fields.
 */
public class TFTUplinkBO {

	private final String m_strSecondaryPDPId;
	private final String m_strPacketFilterIdentifier;
	private final String m_strEvaluationPrecedenceIndex;
	/**
	 * The remote side here is the destination address, where the downlink filter holds the source.
	 */
	private final String m_strDestinationAddAndSubnetMask;
	private final String m_strProtocolNumber;
	private final String m_strDestinationPortRange;
	private final String m_strSourcePortRange;
	private final String m_strIpsecSecurityParameterIndex;
	private final String m_strTOSAndMask;

	/**
	 * The argument order matters because every argument is a String: destination ports come before
	 * source ports, and swapping them still compiles.
	 */
	public TFTUplinkBO(String secondaryPDPId, String packetFilterIdentifier, String evaluationPrecedenceIndex,
			String destinationAddAndSubnetMask, String protocolNumber, String destinationPortRange,
			String sourcePortRange, String ipsecSecurityParameterIndex, String tosAndMask) {
		m_strSecondaryPDPId = secondaryPDPId;
		m_strPacketFilterIdentifier = packetFilterIdentifier;
		m_strEvaluationPrecedenceIndex = evaluationPrecedenceIndex;
		m_strDestinationAddAndSubnetMask = destinationAddAndSubnetMask;
		m_strProtocolNumber = protocolNumber;
		m_strDestinationPortRange = destinationPortRange;
		m_strSourcePortRange = sourcePortRange;
		m_strIpsecSecurityParameterIndex = ipsecSecurityParameterIndex;
		m_strTOSAndMask = tosAndMask;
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

	public String getDestinationAddAndSubnetMask() {
		return m_strDestinationAddAndSubnetMask;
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
}
