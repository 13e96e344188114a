package com.sellara.optical.viking.todrprofiles.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One time-of-day reversion (TODR) profile of the NE: its AID and its parameters by TL1 name. SNCs
 * name the profiles they follow by AID (TODRPROFLST, joined by '&amp;').
 */
public class TODRProfilesData {

	private final String aid;
	private final Map<String, String> params;

	public TODRProfilesData(String aAid, Map<String, String> aParams) {
		aid = aAid;
		params = aParams == null ? new LinkedHashMap<String, String>()
				: new LinkedHashMap<String, String>(aParams);
	}

	public String getAid() {
		return aid;
	}

	/** A parameter by TL1 name; "" when absent. */
	public String getProperty(String aName) {
		String v = params.get(aName);
		return v == null ? "" : v;
	}

	public Map<String, String> getParameters() {
		return params;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TODRProfilesData && aid != null && aid.equals(((TODRProfilesData) o).aid);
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
