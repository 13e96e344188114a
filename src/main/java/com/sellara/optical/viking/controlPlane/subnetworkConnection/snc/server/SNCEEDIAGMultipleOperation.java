package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

/**
 * The retrievals behind the JavaFX end-to-end diagnostics of an SNC (the remote OSRP links, then
 * RTRV-SNC-EEDIAG), run one after the other in the order added, so the links are known when the
 * diagnostics arrive. A failed step does not stop the next one.
 */
public class SNCEEDIAGMultipleOperation extends RefreshMultipleOperation {

	public SNCEEDIAGMultipleOperation(Session session) {
		super(session);
		setParallelOperations(1);
		setAbortOnFailure(false);
	}
}
