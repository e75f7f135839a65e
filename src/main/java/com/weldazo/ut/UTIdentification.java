/*
 * Reads the manufacturer name from LaunchPadModel's shared instance on each call.
 */
package com.weldazo.ut;

import com.weldazo.startup.model.LaunchPadModel;

/**
 * The connected terminal's identity.
 */
public class UTIdentification {

	public String getManufactureName() {
		return LaunchPadModel.getLaunchPadModel().getUtManufactureName();
	}
}
