package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import java.util.Map;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Creates an OSRP instance (ENT-OSRP:OSRP-&lt;shelf&gt;-&lt;node id&gt;) with the values of an
 * {@link OsrpData}; keeps the error of a failed run for the window to show.
 */
public class AddOSRPOperation extends BasicTL1Operation {

	private static final int NAMED_BLOCK = 6;

	private volatile OperationError operationError;

	public AddOSRPOperation(Session aSession, OsrpModel aModel, OsrpData aData, int aShelf, String aNodeId) {
		this(aSession, aModel, "ENT-OSRP", aData, aShelf, aNodeId);
	}

	protected AddOSRPOperation(Session aSession, OsrpModel aModel, String aVerb, OsrpData aData, int aShelf,
			String aNodeId) {
		super(aSession, aModel);
		setCommand(aVerb);
		setAID("OSRP-" + aShelf + "-" + aNodeId);
		for (Map.Entry<String, String> p : aData.getParameters().entrySet()) {
			if (p.getValue() != null && p.getValue().length() > 0) {
				setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
			}
		}
	}

	@Override
	protected void commandFailed(String aRawError, String aErrorDescription) {
		operationError = new OperationError(aRawError, getUserError(aRawError)
				+ (aErrorDescription == null ? "" : ": " + aErrorDescription));
		super.commandFailed(aRawError, aErrorDescription);
	}

	/** The error of the last failed run; null when it did not fail. */
	public OperationError getOperationError() {
		return operationError;
	}
}
