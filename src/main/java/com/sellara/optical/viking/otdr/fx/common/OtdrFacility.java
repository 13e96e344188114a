/*
 * Extends CFacility with a set of string constants naming facility attributes and a fixed element
 * name. Every constructor funnels into the three-argument one, passing null for any key, property
 * map or element map not given, so CFacility alone decides how those nulls are handled.
 */
package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;

import java.util.HashMap;

public class OtdrFacility extends CFacility {
	/**
	 * Attribute labels; several carry their unit in the text, e.g. PULSESHORT is "Short Pulse(ns)"
	 * and MEASTIME is "Max Acquisition Time(s)".
	 */
	public static final String ADJACENCY = "Adjacency";
	public static final String TELEMODE = "Telemetry Mode";
	public static final String STATE = "Secondary State";
	public static final String STATUS = "Status";
	public static final String ELEMENT = "C65OTDR Facility";
	public static final String PULSE = "Pulse";
	public static final String DISTANCE = "Distance";
	public static final String SORFILESRETRIEVED = "SorFilesRetrieved";
	public static final String PULSESHORT = "Short Pulse(ns)";
	public static final String PULSELONG = "Long Pulse(ns)";
	public static final String DISTANCESHORT = "Short Distance(m)";
	public static final String DISTANCELONG = "Long Distance(m)";
	public static final String PULSEOFFICE = "Office Pulse(ns)";
	public static final String DISTANCEOFFICE = "Office Distance(m)";
	public static final String EVENTRANGE = "Event Range(m)";
	public static final String DISCEVENTRANGE = "Disc Event Range(m)";
	public static final String MEASTIME = "Max Acquisition Time(s)";
	public static final String PARENT_EQUIPMENT = "Parent Equipment";
	public static final String SHOW_IN_GRAPH_SELECTED = "Show In Graph Selected";
	public static final String AID = "AID";
	public static final String OTDREVENTSRETRIEVED = "OTDREventsRetrieved";
	public static final String OTDRFTTRETRIEVED = "OTDRFTTRetrieved";
	
	public OtdrFacility() {
		this(null, null);
	}

	public OtdrFacility(String key) {
		this(key, null);
	}

	public OtdrFacility(String key, HashMap<String, Object> properties) {
		this(key, properties, null);
	}

	public OtdrFacility(String key, HashMap<String, Object> properties,
			HashMap<String, CElement> map) {
		super(key, properties, map);
	}

	/**
	 * Returns the ELEMENT constant rather than a literal, so the reported name and the public
	 * constant stay identical.
	 */
	public String getElementName() {
		return ELEMENT;
	}
}
