package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import java.util.List;

import com.jalnovel.common.model.Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Changes an OSRP line (ED-OSRP-LINE with the line's parameters) and reads it back;
 * {@link #getEditedLine()} is the line as the NE now holds it. A new primary state (PST IS or OOS)
 * is set as the SNC edit sets it: RMV-OSRP-LINE before the edit, RST-OSRP-LINE after it.
 */
public class EditRetrieveLineOperation extends AddRetrieveLineOperation {

	public EditRetrieveLineOperation(Session aSession, LineModel aModel, LineData aLine) {
		super(aSession, aModel, aLine, "ED-OSRP-LINE");
		List<Operation> ops = getOperations();
		if ("OOS".equals(aLine.getPrimaryState())) {
			ops.add(0, new RemoveLineOperation(aSession, aModel, aLine));
		} else if ("IS".equals(aLine.getPrimaryState())) {
			ops.add(1, new ResetLineOperation(aSession, aModel, aLine));
		}
		setOperations(ops);
	}

	public LineData getEditedLine() {
		return getAddedLine();
	}
}
