/*
 * One shared instance holds the packet-data state in two kinds of field side by side: values a
 * command sends, which the screens set, and a command's parsed reply, kept in the fields named
 * Response. Every field starts null, or false for the active flag, and nothing here clears one, so
 * a value stays until the next setter call replaces it. Getters return the stored objects
 * themselves, so a list or map changed by one caller is changed for every other.
 */
package com.weldazo.cnm.model;

import java.util.List;
import java.util.Map;

import com.weldazo.cnm.bo.APN;
import com.weldazo.cnm.bo.IHDEFCNTInfo;
import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.TFTDownlinkBO;
import com.weldazo.cnm.bo.TFTUplinkBO;
import com.weldazo.cnm.service.PDPStatus;
import com.weldazo.cnm.service.QOSConfig;
import com.weldazo.userprofiles.bo.ConnectionInfo;

/**
 * The packet-data commands' state: what the connection screens hand in and each command's
 * parsed reply.
 */
public class CNMDataModel {

	/**
	 * Created eagerly when the class loads, so getCNMDataModelInstance never returns null and all
	 * callers share the same state.
	 */
	private static final CNMDataModel m_objCNMDataModel = new CNMDataModel();

	/**
	 * Input for the default APN; the terminal's own reply is kept apart in m_IHDEFAPNResponse, so
	 * storing a reply does not overwrite pending input.
	 */
	private APN m_APNObject;
	private List m_CidListForCGEQNEG;
	private ConnectionInfo m_CurrentConnectionInfo;
	/**
	 * Same split as the APN: the context to send is here, the one read back is in
	 * m_IHDEFCNTResponse.
	 */
	private IHDEFCNTInfo m_IHDEFCNTInfo;
	private PDPContext m_PDPContext;
	private PDPStatus m_PDPStatusObject;
	private TFTDownlinkBO m_TFTDownlinkBO;
	private TFTUplinkBO m_TFTUplinkBO;
	private List m_CGACTResponse;
	private List m_CGDCONTResponse;
	private List m_CGDSCONTResponse;
	/**
	 * The only typed list among the responses; the others are raw Lists whose element type the
	 * code here does not fix.
	 */
	private List<QOSConfig> m_CGEQMINResponse;
	private List m_CGEQNEGResponse;
	private List m_CGEQREQResponse;
	/**
	 * Downlink filters from a reply, one per String key; a duplicate key keeps only the last
	 * filter put.
	 */
	private Map<String, TFTDownlinkBO> m_CGTFTResponseMap;
	private List m_IAPPPCONNECTResponse;
	private APN m_IHDEFAPNResponse;
	private IHDEFCNTInfo m_IHDEFCNTResponse;
	/**
	 * Kept as one String, not parsed into a TFTUplinkBO.
	 */
	private String m_ITFTResponse;
	private String m_TerminalUsageMode;
	/**
	 * Stays false until setIsPDPActiveStatus(true) is called, even before any status has been
	 * read.
	 */
	private boolean m_bPDPActiveStatus;

	private CNMDataModel() {
	}

	public static CNMDataModel getCNMDataModelInstance() {
		return m_objCNMDataModel;
	}

	/**
	 * The APN AT_IHDEFAPN= sets.
	 */
	public APN getAPNObject() {
		return m_APNObject;
	}

	public void setAPNObject(APN apnObject) {
		m_APNObject = apnObject;
	}

	/**
	 * The context ids AT+CGEQNEG= asks about.
	 */
	public List getCidListForCGEQNEG() {
		return m_CidListForCGEQNEG;
	}

	public void setCidListForCGEQNEG(List cidListForCGEQNEG) {
		m_CidListForCGEQNEG = cidListForCGEQNEG;
	}

	/**
	 * The connection profile in use.
	 */
	public ConnectionInfo getCurrentConnectionInfo() {
		return m_CurrentConnectionInfo;
	}

	public void setCurrentConnectionInfo(ConnectionInfo currentConnectionInfo) {
		m_CurrentConnectionInfo = currentConnectionInfo;
	}

	/**
	 * The default context AT_IHDEFCNT= sets.
	 */
	public IHDEFCNTInfo getIHDEFCNTInfo() {
		return m_IHDEFCNTInfo;
	}

	public void setIHDEFCNTInfo(IHDEFCNTInfo ihdefcntInfo) {
		m_IHDEFCNTInfo = ihdefcntInfo;
	}

	/**
	 * The PDP context the context and QoS commands set up.
	 */
	public PDPContext getPDPContext() {
		return m_PDPContext;
	}

	public void setPDPContext(PDPContext pdpContext) {
		m_PDPContext = pdpContext;
	}

	/**
	 * The activation AT+CGACT= sends.
	 */
	public PDPStatus getPDPStatusObject() {
		return m_PDPStatusObject;
	}

	public void setPDPStatusObject(PDPStatus pdpStatusObject) {
		m_PDPStatusObject = pdpStatusObject;
	}

	/**
	 * The downlink packet filter AT+CGTFT= sends.
	 */
	public TFTDownlinkBO getTFTDownlinkBO() {
		return m_TFTDownlinkBO;
	}

	public void setTFTDownlinkBO(TFTDownlinkBO tftDownlinkBO) {
		m_TFTDownlinkBO = tftDownlinkBO;
	}

	/**
	 * The uplink packet filter AT_ITFT= sends.
	 */
	public TFTUplinkBO getTFTUplinkBO() {
		return m_TFTUplinkBO;
	}

	public void setTFTUplinkBO(TFTUplinkBO tftUplinkBO) {
		m_TFTUplinkBO = tftUplinkBO;
	}

	public List getCGACTResponse() {
		return m_CGACTResponse;
	}

	public void setCGACTResponse(List cgactResponse) {
		m_CGACTResponse = cgactResponse;
	}

	public List getCGDCONTResponse() {
		return m_CGDCONTResponse;
	}

	public void setCGDCONTResponse(List cgdcontResponse) {
		m_CGDCONTResponse = cgdcontResponse;
	}

	public List getCGDSCONTResponse() {
		return m_CGDSCONTResponse;
	}

	public void setCGDSCONTResponse(List cgdscontResponse) {
		m_CGDSCONTResponse = cgdscontResponse;
	}

	public List<QOSConfig> getCGEQMINResponse() {
		return m_CGEQMINResponse;
	}

	public void setCGEQMINResponse(List<QOSConfig> cgeqminResponse) {
		m_CGEQMINResponse = cgeqminResponse;
	}

	public List getCGEQNEGResponse() {
		return m_CGEQNEGResponse;
	}

	public void setCGEQNEGResponse(List cgeqnegResponse) {
		m_CGEQNEGResponse = cgeqnegResponse;
	}

	public List getCGEQREQResponse() {
		return m_CGEQREQResponse;
	}

	public void setCGEQREQResponse(List cgeqreqResponse) {
		m_CGEQREQResponse = cgeqreqResponse;
	}

	public Map<String, TFTDownlinkBO> getCGTFTResponseMap() {
		return m_CGTFTResponseMap;
	}

	/**
	 * Stores the map passed in, so later changes to that map show through getCGTFTResponseMap.
	 */
	public void setCGTFTResponseMap(Map<String, TFTDownlinkBO> cgtftResponseMap) {
		m_CGTFTResponseMap = cgtftResponseMap;
	}

	public List getIAPPPCONNECTResponse() {
		return m_IAPPPCONNECTResponse;
	}

	public void setIAPPPCONNECTResponse(List iapppconnectResponse) {
		m_IAPPPCONNECTResponse = iapppconnectResponse;
	}

	public APN getIHDEFAPNResponse() {
		return m_IHDEFAPNResponse;
	}

	public void setIHDEFAPNResponse(APN ihdefapnResponse) {
		m_IHDEFAPNResponse = ihdefapnResponse;
	}

	public IHDEFCNTInfo getIHDEFCNTResponse() {
		return m_IHDEFCNTResponse;
	}

	public void setIHDEFCNTResponse(IHDEFCNTInfo ihdefcntResponse) {
		m_IHDEFCNTResponse = ihdefcntResponse;
	}

	public String getITFTResponse() {
		return m_ITFTResponse;
	}

	public void setITFTResponse(String itftResponse) {
		m_ITFTResponse = itftResponse;
	}

	public String getTerminalUsageMode() {
		return m_TerminalUsageMode;
	}

	public void setTerminalUsageMode(String terminalUsageMode) {
		m_TerminalUsageMode = terminalUsageMode;
	}

	/**
	 * Whether the default context, id 11, is active.
	 */
	public boolean getIsPDPActiveStatus() {
		// Returns the last value set, not a fresh query of the terminal.
		return m_bPDPActiveStatus;
	}

	public void setIsPDPActiveStatus(boolean pdpActiveStatus) {
		m_bPDPActiveStatus = pdpActiveStatus;
	}
}
