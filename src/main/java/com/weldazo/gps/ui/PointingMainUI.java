/*
 * A single shared Swing component with two labels. Its static update methods copy the GPS
 * information and the exit pointing status from GPSDataModel into those labels, so the model must
 * be updated before they are called.
 */
package com.weldazo.gps.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.weldazo.gps.model.GPSDataModel;

/**
 * The pointing screen: one label for the GPS information and one for the exit pointing status.
 */
public class PointingMainUI extends JComponent {

	private static final long serialVersionUID = 1L;

	private static final PointingMainUI m_objPointingMainUI = new PointingMainUI();

	private final JLabel m_lblGpsInformation = new JLabel();
	private final JLabel m_lblExitPointingStatus = new JLabel();

	private PointingMainUI() {
		add(m_lblGpsInformation);
		add(m_lblExitPointingStatus);
	}

	public static PointingMainUI getPointingMainUI() {
		return m_objPointingMainUI;
	}

	public static void updateForIGPSUnsolic() {
		m_objPointingMainUI.m_lblGpsInformation.setText(GPSDataModel.getGPSDataModel().getGpsInformation());
	}

	public static void updateForIPoint() {
		// The int status is shown as its decimal text: 0 appears as "0", and so does an unset
		// status, since the model's int starts at 0.
		m_objPointingMainUI.m_lblExitPointingStatus.setText(String.valueOf(GPSDataModel.getGPSDataModel().getExitPointingStatus()));
	}
}
