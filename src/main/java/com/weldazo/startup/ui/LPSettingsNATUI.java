/*
 * One shared screen instance holds a single label, and setIPAddress replaces its text.
 * LPSettingsNATUIListener acts on this instance when it is built without a screen.
 */
package com.weldazo.startup.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The NAT settings screen: one label for the terminal's IP address.
 */
public class LPSettingsNATUI extends JComponent {

	private static final long serialVersionUID = 1L;

	private static final LPSettingsNATUI m_objLPSettingsNATUI = new LPSettingsNATUI();

	private final JLabel m_lblIPAddress = new JLabel();

	private LPSettingsNATUI() {
		add(m_lblIPAddress);
	}

	public static LPSettingsNATUI getLPSettingsNATUI() {
		return m_objLPSettingsNATUI;
	}

	public void setIPAddress(String ipAddress) {
		m_lblIPAddress.setText(ipAddress);
	}
}
