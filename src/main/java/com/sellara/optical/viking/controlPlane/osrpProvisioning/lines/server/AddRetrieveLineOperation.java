package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Creates an OSRP line (ENT-OSRP-LINE with the line's parameters) and reads it back
 * (RTRV-OSRP-LINE); a failed create stops the read. {@link #getAddedLine()} is the line as the NE
 * holds it.
 */
public class AddRetrieveLineOperation extends RefreshMultipleOperation {

	private static final int NAMED_BLOCK = 6;

	private final RetrieveLineOperation retrieve;

	public AddRetrieveLineOperation(Session aSession, LineModel aModel, LineData aLine) {
		this(aSession, aModel, aLine, "ENT-OSRP-LINE");
	}

	protected AddRetrieveLineOperation(Session aSession, LineModel aModel, LineData aLine, String aVerb) {
		super(aSession, aModel);
		setParallelOperations(1);
		setAbortOnFailure(true);
		BasicTL1Operation cmd = new BasicTL1Operation(aSession, aModel);
		cmd.setCommand(aVerb);
		cmd.setAID(aLine.getKey());
		for (Map.Entry<String, String> p : aLine.getParameters().entrySet()) {
			if (p.getValue() != null && p.getValue().length() > 0 && !LineData.PST.equals(p.getKey())) {
				cmd.setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
			}
		}
		retrieve = new RetrieveLineOperation(aSession, aModel, aLine.getKey());
		List<Operation> ops = new ArrayList<Operation>(2);
		ops.add(cmd);
		ops.add(retrieve);
		setOperations(ops);
	}

	/** The line as read back; null when the read gave nothing. */
	public LineData getAddedLine() {
		List<LineData> lines = retrieve.getLineData();
		return lines.isEmpty() ? null : lines.get(0);
	}
}
