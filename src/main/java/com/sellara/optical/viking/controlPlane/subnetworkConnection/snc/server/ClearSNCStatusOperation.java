package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Clears the diagnostic status of an SNC (INIT-SNC-DIAG; the caller sets the SNC's AID).
 */
public class ClearSNCStatusOperation extends BasicTL1Operation {

	private static final String INIT_SNC_DIAG = "INIT-SNC-DIAG";

	public ClearSNCStatusOperation(Session aSession) {
		super(aSession);
		setCommand(INIT_SNC_DIAG);
	}
}
