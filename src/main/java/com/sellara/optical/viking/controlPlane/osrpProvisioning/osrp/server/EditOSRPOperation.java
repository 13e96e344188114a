package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.jalnovel.tnui.protocol.Session;

/**
 * Changes an OSRP instance (ED-OSRP:OSRP-&lt;shelf&gt;-&lt;node id&gt;) to the values of an
 * {@link OsrpData}.
 */
public class EditOSRPOperation extends AddOSRPOperation {

	public EditOSRPOperation(Session aSession, OsrpModel aModel, OsrpData aData, int aShelf, String aNodeId) {
		super(aSession, aModel, "ED-OSRP", aData, aShelf, aNodeId);
	}
}
