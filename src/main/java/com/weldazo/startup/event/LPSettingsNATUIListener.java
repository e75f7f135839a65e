package com.weldazo.startup.event;

import com.weldazo.startup.ui.LPSettingsNATUI;

/**
 * The NAT settings screen's listener. Built without a screen, it acts on the program's NAT
 * settings screen.
 */
public class LPSettingsNATUIListener {

	private final LPSettingsNATUI m_objNATSettingsUI;

	public LPSettingsNATUIListener(LPSettingsNATUI natSettingsUI) {
		m_objNATSettingsUI = natSettingsUI != null ? natSettingsUI : LPSettingsNATUI.getLPSettingsNATUI();
	}

	/**
	 * Shows the terminal's IP address on the screen.
	 */
	public void setIPAddress(String ipAddress) {
		m_objNATSettingsUI.setIPAddress(ipAddress);
	}
}
