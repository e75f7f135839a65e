package com.weldazo.cif.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Ethernet features the terminal reports, for the whole program: "dhcp", "nat" and
 * "dns" in that order, " " for one it lacks. Creating a holder records them.
 */
public class EthernetFeatureHolder {

	private static List<String> m_features = new ArrayList<String>();

	public EthernetFeatureHolder(ArrayList features) {
		m_features = features;
	}

	public static List<String> getFeatures() {
		return m_features;
	}
}
