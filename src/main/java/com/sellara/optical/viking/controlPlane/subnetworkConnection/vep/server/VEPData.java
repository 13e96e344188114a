package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One virtual end point (VEP) as RTRV-VEP reports it: its AID (VEP-&lt;shelf&gt;-&lt;id&gt;) and its
 * parameters (AEND, ZEND, LABEL ...). The model also hands it to its listeners with the kind of
 * change it went through (ADD, EDIT, DELETE or DBCHANGE).
 */
public class VEPData {

	private final String aid;
	private final Map<String, String> params;
	private String changeType = "";

	public VEPData(String aAid, Map<String, String> aParams) {
		aid = aAid;
		params = aParams == null ? new LinkedHashMap<String, String>()
				: new LinkedHashMap<String, String>(aParams);
	}

	public String getAid() {
		return aid;
	}

	/** The id part of the AID ("7" for VEP-1-7). */
	public String getId() {
		int dash = aid == null ? -1 : aid.lastIndexOf('-');
		return dash < 0 ? "" : aid.substring(dash + 1);
	}

	/** The shelf part of the AID; -1 when it has none. */
	public int getShelf() {
		String[] p = aid == null ? new String[0] : aid.split("-");
		try {
			return p.length >= 3 ? Integer.parseInt(p[1]) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A parameter by TL1 name; "" when absent. */
	public String getProperty(String aName) {
		String v = params.get(aName);
		return v == null ? "" : v;
	}

	public Map<String, String> getParameters() {
		return params;
	}

	public String getAEND() {
		return getProperty("AEND");
	}

	public String getZEND() {
		return getProperty("ZEND");
	}

	public String getVepLabel() {
		return getProperty("LABEL");
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String aChangeType) {
		changeType = aChangeType;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VEPData && aid != null && aid.equals(((VEPData) o).aid);
	}

	@Override
	public int hashCode() {
		return aid == null ? 0 : aid.hashCode();
	}

	@Override
	public String toString() {
		return aid;
	}
}
