package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

/**
 * A row of the forward or reverse table of the JavaFX end-to-end diagnostics dialog: one node of
 * the SNC's path with the link it sends on and its statuses (texts as shown).
 */
public class SNCEETableRowEntry {

	private final String linkId;
	private final String nodeName;
	private final String otsInstance;
	private final String opticalStatus;
	private final String faultStatus;
	private final String docStatus;

	public SNCEETableRowEntry(String linkId, String nodeName, String otsInstance, String opticalStatus,
			String faultStatus, String docStatus) {
		this.linkId = linkId;
		this.nodeName = nodeName;
		this.otsInstance = otsInstance;
		this.opticalStatus = opticalStatus;
		this.faultStatus = faultStatus;
		this.docStatus = docStatus;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getOTSinstance() {
		return otsInstance;
	}

	public String getOpticalStatus() {
		return opticalStatus;
	}

	public String getFaultStatus() {
		return faultStatus;
	}

	public String getDocStatus() {
		return docStatus;
	}
}
