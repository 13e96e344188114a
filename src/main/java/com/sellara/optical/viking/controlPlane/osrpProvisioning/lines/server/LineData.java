/*
 * Holds one OSRP line as an AID plus an ordered map of TL1 name=value parameters. All the typed
 * getters read through getProperty, so an unreported parameter comes back as an empty string,
 * never null. Identity, hashing and toString depend only on the AID, so an updated read of a line
 * replaces or matches the older one in sets and maps.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One OSRP line as RTRV-OSRP-LINE reports it: its AID (OSRPLINE-&lt;shelf&gt;-&lt;id&gt;, or OSRPLINE0
 * on photonic shelves) and its parameters, read by TL1 name.
 */
public class LineData {

	/**
	 * These are the TL1 parameter names used as keys in the parameter map; the getters below each
	 * read one of them.
	 */
	public static final String LABEL = "LABEL";
	public static final String OSRPLINK = "OSRPLINK";
	public static final String LINETYPE = "LINETYPE";
	public static final String OVPNID = "OVPNID";
	public static final String DELAY = "DELAY";
	public static final String RMTDELAY = "RMTDELAY";
	public static final String BWLCKOUT = "BWLCKOUT";
	public static final String RMTBWLCKOUT = "RMTBWLCKOUT";
	public static final String COMMONID = "COMMONID";
	public static final String RMTCOMMONID = "RMTCOMMONID";
	public static final String OOBCOMMONID = "OOBCOMMONID";
	public static final String LOCALTP = "LOCALTP";
	public static final String NBRTP = "NBRTP";
	public static final String LOCALSTATE = "LOCALSTATE";
	public static final String RMTSTATE = "RMTSTATE";
	public static final String RMTLABEL = "RMTLABEL";
	public static final String RMTNODENAME = "RMTNODENAME";
	public static final String RMTOSRPLINKID = "RMTOSRPLINKID";
	public static final String RMTPST = "RMTPST";
	public static final String SPANLOSS = "SPANLOSS";
	public static final String IGNOREFLT = "IGNOREFLT";
	public static final String PST = "PST";

	private final String key;
	private final Map<String, String> params;

	/**
	 * @param aKey    the line's full AID, e.g. OSRPLINE-1-3
	 * @param aParams its parameters by TL1 name (copied)
	 */
	public LineData(String aKey, Map<String, String> aParams) {
		key = aKey;
		// A null map gives an empty parameter set, so later lookups and setProperty never fail on
		// a missing map. The LinkedHashMap keeps the response order.
		params = aParams == null ? new LinkedHashMap<String, String>()
				: new LinkedHashMap<String, String>(aParams);
	}

	/** The full AID. */
	public String getKey() {
		return key;
	}

	/** The AID without its line verb ("1-3" for OSRPLINE-1-3). */
	public String getAid() {
		// For example, OSRPLINE-1-3 has its first dash at index 8, so the result is "1-3".
		// OSRPLINE0 has no dash and is returned unchanged, and a null key stays null.
		int dash = key == null ? -1 : key.indexOf('-');
		return dash < 0 ? key : key.substring(dash + 1);
	}

	/** A parameter by TL1 name ("" when absent); "AID" gives the full AID. */
	public String getProperty(String aName) {
		// Matched case-insensitively, so table columns keyed "aid" or "AID" both show the key,
		// even if the map also holds an AID entry.
		if ("AID".equalsIgnoreCase(aName)) {
			return key;
		}
		String v = params.get(aName);
		return v == null ? "" : v;
	}

	public void setProperty(String aName, String aValue) {
		// Writes straight into the copied map, so the change shows in getParameters and every
		// getter of this object.
		params.put(aName, aValue);
	}

	/** Every parameter, in the order read. */
	public Map<String, String> getParameters() {
		// This is the live map, not a copy; changes made through it change this line's properties.
		return params;
	}

	public String getLabel() { return getProperty(LABEL); }
	public String getOsrpLink() { return getProperty(OSRPLINK); }
	public String getLineType() { return getProperty(LINETYPE); }
	public String getOVPNID() { return getProperty(OVPNID); }
	public String getDelay() { return getProperty(DELAY); }
	public String getRmtDelay() { return getProperty(RMTDELAY); }
	public String getBwLockOut() { return getProperty(BWLCKOUT); }
	public String getRmtBwLockOut() { return getProperty(RMTBWLCKOUT); }
	public String getCommonId() { return getProperty(COMMONID); }
	public String getRmtCommonId() { return getProperty(RMTCOMMONID); }
	public String getOOBCommonId() { return getProperty(OOBCOMMONID); }
	public String getLocalTP() { return getProperty(LOCALTP); }
	public String getNeighborTP() { return getProperty(NBRTP); }
	public String getLocalState() { return getProperty(LOCALSTATE); }
	public String getRemoteState() { return getProperty(RMTSTATE); }
	public String getRmtLabel() { return getProperty(RMTLABEL); }
	public String getRmtNodeName() { return getProperty(RMTNODENAME); }
	public String getRmtOsrpLinkId() { return getProperty(RMTOSRPLINKID); }
	public String getRmtPrimaryState() { return getProperty(RMTPST); }
	public String getSpanLossValue() { return getProperty(SPANLOSS); }
	public String getIgnoreFaultValue() { return getProperty(IGNOREFLT); }
	public String getPrimaryState() { return getProperty(PST); }

	/** Two lines are the same line when their AIDs are. */
	@Override
	public boolean equals(Object o) {
		// Parameters are ignored, so two reads of one line with different states are equal. A null
		// key never matches.
		return o instanceof LineData && key != null && key.equals(((LineData) o).key);
	}

	@Override
	public int hashCode() {
		// Hashes only the key, which agrees with equals.
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
