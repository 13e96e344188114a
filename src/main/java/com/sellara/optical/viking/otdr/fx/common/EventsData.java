/*
 * Wraps a CElement whose element name is fixed to "Events"; the no-argument and key-only
 * constructors pass null for the missing key or properties.
 */
package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

import java.util.HashMap;

public class EventsData extends CElement {

	public EventsData() {
		this(null, null);
	}

	public EventsData(String key) {
		this(key, null);
	}

	public EventsData(String key, HashMap<String, Object> properties) {
		super(key, properties);
	}

	public String getElementName() {
		return "Events";
	}
}
