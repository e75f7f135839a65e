/*
 * A single shared holder keeps the last SIM access request, the last usage meter request and the
 * last reply text for each. Each setter replaces the previous value, so only the newest of each
 * survives. All four fields start null.
 */
package com.weldazo.util.model;

import com.weldazo.util.bo.UsageBO;
import com.weldazo.util.bo.UtilBO;

/**
 * SIM access and usage meters: the requests the screens hand in and the terminal's answers.
 */
public class UtilDataModel {

	private static final UtilDataModel m_objUtilDataModel = new UtilDataModel();

	private UtilBO m_objUtilInfo;
	private UsageBO m_objUsageInfo;
	/**
	 * Holds the CRSM reply; per HexToString's comment, the record's hex is kept as the terminal
	 * sent it.
	 */
	private String m_strCRSMResponse;
	private String m_strImeterResponse;

	private UtilDataModel() {
	}

	public static UtilDataModel getUTIlDataModelInstance() {
		return m_objUtilDataModel;
	}

	public UtilBO getUtilInfo() {
		return m_objUtilInfo;
	}

	public void setUtilInfo(UtilBO utilInfo) {
		m_objUtilInfo = utilInfo;
	}

	public UsageBO getUsageInfo() {
		return m_objUsageInfo;
	}

	public void setUsageInfo(UsageBO usageInfo) {
		m_objUsageInfo = usageInfo;
	}

	public String getCRSMResponse() {
		return m_strCRSMResponse;
	}

	public void setCRSMResponse(String crsmResponse) {
		m_strCRSMResponse = crsmResponse;
	}

	public String getImeterResponse() {
		return m_strImeterResponse;
	}

	public void setImeterResponse(String imeterResponse) {
		m_strImeterResponse = imeterResponse;
	}
}
