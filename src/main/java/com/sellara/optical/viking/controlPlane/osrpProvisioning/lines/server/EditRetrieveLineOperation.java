package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.jalnovel.tnui.protocol.Session;

/**
 * Changes an OSRP line (ED-OSRP-LINE with the line's parameters) and reads it back;
 * {@link #getEditedLine()} is the line as the NE now holds it.
 */
public class EditRetrieveLineOperation extends AddRetrieveLineOperation {

	public EditRetrieveLineOperation(Session aSession, LineModel aModel, LineData aLine) {
		super(aSession, aModel, aLine, "ED-OSRP-LINE");
	}

	public LineData getEditedLine() {
		return getAddedLine();
	}
}
