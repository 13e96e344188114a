/*
 * Builds one DLT-OSRP-LINE command per requested line and hands the list to the parent refresh
 * operation. The parallel count is set to 1 before the command list is set. The requested lines
 * are kept so callers can tell which lines the batch targeted.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes OSRP lines, one DLT-OSRP-LINE a line, one after the other.
 */
public class DeleteLinesOperation extends RefreshMultipleOperation {

	private final List<LineData> requested;

	public DeleteLinesOperation(Session aSession, LineModel aModel, List<LineData> aLines) {
		super(aSession, aModel);
		// Copied, so later changes to the caller's list do not change what getDelRequestedLines
		// returns.
		requested = new ArrayList<LineData>(aLines);
		setParallelOperations(1);
		List<Operation> ops = new ArrayList<Operation>();
		for (LineData line : requested) {
			BasicTL1Operation dlt = new BasicTL1Operation(aSession, aModel);
			dlt.setCommand("DLT-OSRP-LINE");
			// Uses the full AID from getKey, e.g. OSRPLINE-1-3, not the shortened getAid form.
			dlt.setAID(line.getKey());
			ops.add(dlt);
		}
		setOperations(ops);
	}

	/** The lines this operation was asked to delete. */
	public List<LineData> getDelRequestedLines() {
		return requested;
	}
}
