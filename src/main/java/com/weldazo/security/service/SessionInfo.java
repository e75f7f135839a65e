package com.weldazo.security.service;

import com.weldazo.startup.model.LaunchPadModel;

/**
 * The session with the connected terminal.
 */
public class SessionInfo {

	/**
	 * The terminal maker's name, as the terminal reported it.
	 */
	public String getUTName() {
		return LaunchPadModel.getLaunchPadModel().getUtManufactureName();
	}
}
