/*
 * A single shared instance made of plain fields: one parameter holder and one reply list per
 * command, each read and replaced whole through its getter and setter. Until a setter runs, the
 * storage is the empty string, the mode flag is false (PDU mode) and every other field is null, so
 * readers must handle those values. The setters keep the reference they are given, so a list
 * passed to a setter stays shared with the caller. Only clearCSCARespList empties a list in place;
 * the other replies change only by being replaced.
 */
package com.weldazo.sms.model;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.sms.bo.SCA;

/**
 * The SMS commands' state: what the SMS screens hand in (each command's parameters, the storage,
 * text or PDU mode) and each command's parsed reply.
 */
public class SMSDataModel {

	/**
	 * Created eagerly when the class loads; getObject always returns this one instance.
	 */
	private static final SMSDataModel m_objSMSDataModel = new SMSDataModel();

	/**
	 * The storage as the terminal spells it, in quotes: "\"SM\"", "\"BM\"", "\"SR\""…
	 */
	private String m_strStorage = "";
	/**
	 * Starts false, which getBText reports as PDU mode, until setBText(true) is called.
	 */
	private boolean m_bText;
	private String m_strCmglParam;
	private String m_CGSMS_Params;
	private String m_CMGD_Params;
	private String m_CMGF_Params;
	private String m_CMGR_Params;
	/**
	 * A raw ArrayList whose element types this class does not fix, so the screen that fills it and
	 * the command that reads it must agree on what each entry holds.
	 */
	private ArrayList m_CMGS_Params;
	/**
	 * Raw like m_CMGS_Params, so its contents likewise depend on what writer and reader agree on.
	 */
	private ArrayList m_CMGW_Params;
	private String m_CNMI_Params;
	/**
	 * Holds a service centre number and its type together as an SCA, unlike the other parameters,
	 * which are plain strings.
	 */
	private SCA m_CSCA_Params;
	private String m_CSDH_Params;
	private String m_CSMP_Params;
	private String m_CSMS_Params;
	/**
	 * The reply lists use raw List types, so element types are not fixed here and readers cast
	 * whatever the parser stored.
	 */
	private List m_CGSMSResponse;
	private List m_CIMIResponse;
	private List m_CMGDResponse;
	private List m_CMGFResponse;
	private List m_CMGLResponse;
	private List m_CMGRResponse;
	private List m_CMGSResponse;
	private List m_CMGWResponse;
	private List m_CNMIResponse;
	private List m_CPMSResponse;
	private List m_CSCAResponse;
	private List m_CSDHResponse;
	private List m_CSMPResponse;
	private List m_CSMSResponse;

	private SMSDataModel() {
	}

	public static SMSDataModel getObject() {
		return m_objSMSDataModel;
	}

	/**
	 * Returns "" before any storage is set, and null only if null was passed to setM_Storage.
	 */
	public String getM_Storage() {
		return m_strStorage;
	}

	public void setM_Storage(String storage) {
		m_strStorage = storage;
	}

	/**
	 * True in text mode, false in PDU mode.
	 */
	public boolean getBText() {
		return m_bText;
	}

	public void setBText(boolean text) {
		m_bText = text;
	}

	/**
	 * The status AT+CMGL= lists in PDU mode, such as 4 for all.
	 */
	public String getM_cmglparam() {
		// Null until a screen calls setM_cmglparam.
		return m_strCmglParam;
	}

	public void setM_cmglparam(String cmglParam) {
		m_strCmglParam = cmglParam;
	}

	public String getCGSMS_Params() {
		return m_CGSMS_Params;
	}

	public void setCGSMS_Params(String params) {
		m_CGSMS_Params = params;
	}

	public String getCMGD_Params() {
		return m_CMGD_Params;
	}

	public void setCMGD_Params(String params) {
		m_CMGD_Params = params;
	}

	public String getCMGF_Params() {
		return m_CMGF_Params;
	}

	public void setCMGF_Params(String params) {
		m_CMGF_Params = params;
	}

	public String getCMGR_Params() {
		return m_CMGR_Params;
	}

	public void setCMGR_Params(String params) {
		m_CMGR_Params = params;
	}

	public ArrayList getCMGS_Params() {
		return m_CMGS_Params;
	}

	public void setCMGS_Params(ArrayList params) {
		m_CMGS_Params = params;
	}

	public ArrayList getCMGW_Params() {
		return m_CMGW_Params;
	}

	public void setCMGW_Params(ArrayList params) {
		m_CMGW_Params = params;
	}

	public String getCNMI_Params() {
		return m_CNMI_Params;
	}

	public void setCNMI_Params(String params) {
		m_CNMI_Params = params;
	}

	public SCA getCSCA_Params() {
		return m_CSCA_Params;
	}

	/**
	 * Stores the given SCA object itself; its fields are final, so it cannot change after being
	 * set.
	 */
	public void setCSCA_Params(SCA params) {
		m_CSCA_Params = params;
	}

	public String getCSDH_Params() {
		return m_CSDH_Params;
	}

	public void setCSDH_Params(String params) {
		m_CSDH_Params = params;
	}

	public String getCSMP_Params() {
		return m_CSMP_Params;
	}

	public void setCSMP_Params(String params) {
		m_CSMP_Params = params;
	}

	public String getCSMS_Params() {
		return m_CSMS_Params;
	}

	public void setCSMS_Params(String params) {
		m_CSMS_Params = params;
	}

	public List getM_CGSMSResponse() {
		return m_CGSMSResponse;
	}

	public void setM_CGSMSResponse(List response) {
		m_CGSMSResponse = response;
	}

	public List getM_CIMIResponse() {
		return m_CIMIResponse;
	}

	public void setM_CIMIResponse(List response) {
		m_CIMIResponse = response;
	}

	public List getM_CMGDResponse() {
		return m_CMGDResponse;
	}

	public void setM_CMGDResponse(List response) {
		m_CMGDResponse = response;
	}

	public List getM_CMGFResponse() {
		return m_CMGFResponse;
	}

	public void setM_CMGFResponse(List response) {
		m_CMGFResponse = response;
	}

	public List getM_CMGLResponse() {
		return m_CMGLResponse;
	}

	public void setM_CMGLResponse(List response) {
		m_CMGLResponse = response;
	}

	public List getM_CMGRResponse() {
		return m_CMGRResponse;
	}

	public void setM_CMGRResponse(List response) {
		m_CMGRResponse = response;
	}

	public List getM_CMGSResponse() {
		return m_CMGSResponse;
	}

	public void setM_CMGSResponse(List response) {
		m_CMGSResponse = response;
	}

	public List getM_CMGWResponse() {
		return m_CMGWResponse;
	}

	public void setM_CMGWResponse(List response) {
		m_CMGWResponse = response;
	}

	public List getM_CNMIResponse() {
		return m_CNMIResponse;
	}

	public void setM_CNMIResponse(List response) {
		m_CNMIResponse = response;
	}

	public List getM_CPMSResponse() {
		return m_CPMSResponse;
	}

	public void setM_CPMSResponse(List response) {
		m_CPMSResponse = response;
	}

	public List getM_CSCAResponse() {
		return m_CSCAResponse;
	}

	public void setM_CSCAResponse(List response) {
		m_CSCAResponse = response;
	}

	public List getM_CSDHResponse() {
		return m_CSDHResponse;
	}

	public void setM_CSDHResponse(List response) {
		m_CSDHResponse = response;
	}

	public List getM_CSMPResponse() {
		return m_CSMPResponse;
	}

	public void setM_CSMPResponse(List response) {
		m_CSMPResponse = response;
	}

	public List getM_CSMSResponse() {
		return m_CSMSResponse;
	}

	public void setM_CSMSResponse(List response) {
		m_CSMSResponse = response;
	}

	/**
	 * Empties the CSCA reply list in place, so anyone holding that list sees it empty. When no
	 * list has been set it does nothing, rather than creating one.
	 */
	public void clearCSCARespList() {
		if (m_CSCAResponse != null) {
			m_CSCAResponse.clear();
		}
	}
}
