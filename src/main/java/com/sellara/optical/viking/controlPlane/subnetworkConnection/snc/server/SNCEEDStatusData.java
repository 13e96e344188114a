package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

/**
 * One direction of the STATUS an RTRV-SNC-EEDIAG node line reports. STATUS holds the reverse part
 * before "/" and the forward part after it; each part is "&amp;"-separated:
 * <code>OTS instance&amp;optical status&amp;fault status&amp;DOC status</code>, e.g.
 * <code>OTS-1-2&amp;OK&amp;NONE&amp;OK</code>. At the receive end the first item is "RX" instead
 * of an OTS instance: the signal ends there, at the SNC's remote end point going forward and at its
 * local end point going back. The three statuses are given as keys of the SubNetworkConnection
 * bundle (SNCEEDStatus.optical.*, SNCEEDStatus.fault.*, SNCEEDStatus.doc.*), "" when not reported.
 */
public class SNCEEDStatusData {

	public static final String RX = "RX";

	private static final String SEPARATOR = "&";

	private String otsInstance = "";

	private String opticalStatus = "";

	private String faultStatus = "";

	private String docStatus = "";

	/**
	 * @param status one direction's part of STATUS ("" when none)
	 * @param sncData the SNC diagnosed (its end points name the receive end)
	 * @param forward true for the forward direction (local to remote end point)
	 */
	public SNCEEDStatusData(String status, SNCData sncData, boolean forward) {
		if (status == null || status.isEmpty()) {
			return;
		}
		String[] items = status.split(SEPARATOR, -1);
		if (items[0].startsWith(RX)) {
			String endPoint = sncData == null ? null : (forward ? sncData.getRemoteEndPoint() : sncData.getLEP());
			otsInstance = endPoint != null ? endPoint : "";
		} else {
			otsInstance = items[0];
		}
		opticalStatus = key("optical", items, 1);
		faultStatus = key("fault", items, 2);
		docStatus = key("doc", items, 3);
	}

	private static String key(String aKind, String[] aItems, int aIndex) {
		if (aItems.length <= aIndex || aItems[aIndex].isEmpty()) {
			return "";
		}
		return "SNCEEDStatus." + aKind + "." + aItems[aIndex];
	}

	/** The OTS instance the signal leaves on (the end point at the receive end). */
	public String getOtsInstance() {
		return otsInstance;
	}

	public String getOpticalStatus() {
		return opticalStatus;
	}

	public String getFaultStatus() {
		return faultStatus;
	}

	/** The status of the domain optical controller (DOC) of the OTS. */
	public String getDocStatus() {
		return docStatus;
	}
}
