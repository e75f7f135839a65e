package com.weldazo.startup.service;

import java.util.List;

import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.startup.ui.StatusZoneUI;

public class StartupManager {

	/**
	 * Whether the terminal offers the NAT and RELAY network modes.
	 */
	public static boolean isNetModeEnable;

	private static final StartupManager m_objStartupManager = new StartupManager();

	private StartupManager() {
	}

	public static StartupManager getStartupManager() {
		return m_objStartupManager;
	}

	/**
	 * Shows the newest signal value the terminal reported in the status zone.
	 */
	public void updateSignalStrength() {
		List<String> data = UnsolicManager.getFactory().getData();
		if (data != null && !data.isEmpty()) {
			StatusZoneUI.getStatusZoneUI().updateUIForSignalStrength(data.get(data.size() - 1));
		}
	}
}
