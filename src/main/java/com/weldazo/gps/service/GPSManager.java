/*
 * A single shared instance that reads the exit pointing status from GPSDataModel and has
 * PointingMainUI show it.
 */
package com.weldazo.gps.service;

import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.ui.PointingMainUI;

public class GPSManager {

	private static final GPSManager m_objGPSManager = new GPSManager();

	private GPSManager() {
	}

	public static GPSManager getManager() {
		return m_objGPSManager;
	}

	/**
	 * The exit pointing status held in GPSDataModel, which AT_IPOINT= sends.
	 */
	public int getExitPointingStatus() {
		return GPSDataModel.getGPSDataModel().getExitPointingStatus();
	}

	/**
	 * Redraws only the status label, from the model, so store the status in GPSDataModel before
	 * calling.
	 */
	public void updateUIForIPoint() {
		PointingMainUI.updateForIPoint();
	}
}
