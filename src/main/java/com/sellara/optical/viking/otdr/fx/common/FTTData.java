/*
 * Wraps a CElement whose element name is fixed to "FTT"; the shorter constructors fill the absent
 * key or property map with null.
 */
package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

import java.util.HashMap;

public class FTTData extends CElement {

	public FTTData() {
		this(null, null);
	}

	public FTTData(String key) {
		this(key, null);
	}

	public FTTData(String key, HashMap<String, Object> properties) {
		super(key, properties);
	}

	public String getElementName() {
		return "FTT";
	}
}
