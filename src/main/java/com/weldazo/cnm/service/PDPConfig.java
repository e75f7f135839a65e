package com.weldazo.cnm.service;

import java.util.Arrays;
import java.util.List;

/**
 * One PDP context record the terminal reports, its fields in the order the reply gives them:
 * for AT+CGDCONT? cid, PDP type, APN, address, data and header compression, PD1 to PD3; for
 * AT+CGDSCONT? secondary and primary cid, data and header compression.
 */
public class PDPConfig {

	private final List<String> m_parameters;

	public PDPConfig(String... parameters) {
		m_parameters = Arrays.asList(parameters);
	}

	public List<String> getParameters() {
		return m_parameters;
	}
}
