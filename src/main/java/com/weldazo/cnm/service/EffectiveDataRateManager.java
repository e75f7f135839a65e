/*
 * Gives out one process-wide EffectiveDataRate, made once together with its eagerly created
 * manager and never replaced, so every caller gets the same instance.
 */
package com.weldazo.cnm.service;

import com.weldazo.cnm.bo.EffectiveDataRate;

public class EffectiveDataRateManager {

	private static final EffectiveDataRateManager m_objEffectiveDataRateManager = new EffectiveDataRateManager();

	private final EffectiveDataRate m_objEffectiveDataRate = new EffectiveDataRate();

	private EffectiveDataRateManager() {
	}

	public static EffectiveDataRateManager getInstance() {
		return m_objEffectiveDataRateManager;
	}

	public EffectiveDataRate getEffectiveDataRate() {
		return m_objEffectiveDataRate;
	}
}
