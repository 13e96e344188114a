package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One OSRP instance of a shelf as RTRV-OSRP reports it: its AID (OSRP-&lt;shelf&gt;-&lt;id&gt;) and its
 * parameters (node name, TL1 IP address, UDP port, type ...). An add or edit dialog builds one
 * with the values the user entered.
 */
public class OsrpData {

	public static final String NODENAME = "NODENAME";
	public static final String TL1IPADDR = "TL1IPADDR";
	public static final String UDPPORT = "UDPPORT";
	public static final String TYPE = "TYPE";

	private final String aid;
	private final Map<String, String> params;

	public OsrpData(String aAid, Map<String, String> aParams) {
		aid = aAid;
		params = aParams == null ? new LinkedHashMap<String, String>()
				: new LinkedHashMap<String, String>(aParams);
	}

	public String getAID() {
		return aid;
	}

	/** The value of a parameter; "" when the NE did not give it. */
	public String get(String aName) {
		String v = params.get(aName);
		return v == null ? "" : v;
	}

	public void set(String aName, String aValue) {
		params.put(aName, aValue);
	}

	/** Every parameter, in the order read. */
	public Map<String, String> getParameters() {
		return params;
	}

	public String getNodeName() {
		return get(NODENAME);
	}

	public String getTL1IPAddr() {
		return get(TL1IPADDR);
	}

	public String getUdpPort() {
		return get(UDPPORT);
	}

	public String getType() {
		return get(TYPE);
	}

	/** The shelf number the AID names; -1 when it names none. */
	public int getShelf() {
		String[] parts = aid == null ? new String[0] : aid.split("-");
		try {
			return parts.length >= 2 ? Integer.parseInt(parts[1]) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public String toString() {
		return aid;
	}
}
