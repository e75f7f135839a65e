/*
 * The shared status zone has three labels. The battery and registration updates read
 * LaunchPadModel and GPSDataModel at call time, while StartupManager passes the signal strength
 * in.
 */
package com.weldazo.startup.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.startup.model.LaunchPadModel;

/**
 * The status zone: one label each for the battery strength, the network registration status and
 * the signal strength.
 */
public class StatusZoneUI extends JComponent {

	private static final long serialVersionUID = 1L;

	private static final StatusZoneUI m_objStatusZoneUI = new StatusZoneUI();

	private final JLabel m_lblBattery = new JLabel();
	private final JLabel m_lblRegistration = new JLabel();
	private final JLabel m_lblSignalStrength = new JLabel();

	private StatusZoneUI() {
		add(m_lblBattery);
		add(m_lblRegistration);
		add(m_lblSignalStrength);
	}

	public static StatusZoneUI getStatusZoneUI() {
		return m_objStatusZoneUI;
	}

	public void updateUIForBatteryStatus() {
		// Reads the model only when called, so the label shows the strength last stored, or "null"
		// if none was.
		m_lblBattery.setText(String.valueOf(LaunchPadModel.getLaunchPadModel().getBatteryStrength()));
	}

	/**
	 * Static, so callers need no instance; it reaches the label through the shared instance.
	 */
	public static void updateStatusForCREG() {
		m_objStatusZoneUI.m_lblRegistration.setText(String.valueOf(GPSDataModel.getGPSDataModel().getCREGStatus()));
	}

	public void updateUIForSignalStrength(String signalStrength) {
		m_lblSignalStrength.setText(signalStrength);
	}
}
