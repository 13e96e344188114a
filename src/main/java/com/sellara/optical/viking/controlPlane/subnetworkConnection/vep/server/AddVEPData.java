package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the Add or Edit VEP dialog asks for: the VEP id and the parameters to send (AEND, ZEND,
 * LABEL ... by TL1 name).
 */
public class AddVEPData {

	private final String id;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AddVEPData(String aId) {
		id = aId;
	}

	public String getId() {
		return id;
	}

	/** Sets a parameter; an empty or null value is not sent. */
	public void setParameter(String aName, String aValue) {
		if (aValue == null || aValue.isEmpty()) {
			params.remove(aName);
		} else {
			params.put(aName, aValue);
		}
	}

	public Map<String, String> getParameters() {
		return params;
	}
}
