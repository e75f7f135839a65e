package com.weldazo.telephony.Model;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.telephony.bo.CLIPInfo;

/**
 * The voice and supplementary-service commands' state: the input a screen hands in for a SET
 * (a CCFCInfo, CUGInfo, CCWAInfo, CLIRInfo, ITFAXInfo or plain value) and the parsed replies.
 */
public class TelephonyDataModelBo {

	private static final TelephonyDataModelBo m_objTelephonyDataModelBo = new TelephonyDataModelBo();

	private Object m_objInPutData;
	private CLIPInfo m_objClipBO;
	private Object m_objCommandResp;
	private ArrayList m_CCFCRespList;
	private List m_CLCKRespList;
	private String m_strReason;

	private TelephonyDataModelBo() {
	}

	public static TelephonyDataModelBo getTelphonyServiceBo() {
		return m_objTelephonyDataModelBo;
	}

	public Object getInPutData() {
		return m_objInPutData;
	}

	public void setInPutData(Object inPutData) {
		m_objInPutData = inPutData;
	}

	/**
	 * The caller id presentation mode AT+CLIP= sends.
	 */
	public CLIPInfo getClipBO() {
		return m_objClipBO;
	}

	public void setClipBO(CLIPInfo clipBO) {
		m_objClipBO = clipBO;
	}

	/**
	 * The last reply: a parsed holder or list of holders, or the raw text of a reply that was
	 * not parsed.
	 */
	public Object getCommandResp() {
		return m_objCommandResp;
	}

	public void setCommandResp(Object commandResp) {
		m_objCommandResp = commandResp;
	}

	public ArrayList getM_CCFCRespList() {
		return m_CCFCRespList;
	}

	public void setM_CCFCRespList(ArrayList ccfcRespList) {
		m_CCFCRespList = ccfcRespList;
	}

	public List getM_CLCKRespList() {
		return m_CLCKRespList;
	}

	public void setM_CLCKRespList(List clckRespList) {
		m_CLCKRespList = clckRespList;
	}

	/**
	 * The call forwarding reason last sent.
	 */
	public String getM_strReason() {
		return m_strReason;
	}

	public void setM_strReason(String reason) {
		m_strReason = reason;
	}
}
