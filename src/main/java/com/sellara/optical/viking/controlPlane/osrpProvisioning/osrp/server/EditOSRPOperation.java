package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.jalnovel.tnui.protocol.Session;

/**
 * Changes an OSRP instance to the values of an {@link OsrpData}: ED-OSRP on the AID of the
 * instance chosen (a shelf may hold OSRP0-1-1 beside OSRP-1-1), else on
 * OSRP-&lt;shelf&gt;-&lt;node id&gt;.
 */
public class EditOSRPOperation extends AddOSRPOperation {

	public EditOSRPOperation(Session aSession, OsrpModel aModel, OsrpData aData, int aShelf, String aNodeId) {
		super(aSession, aModel, "ED-OSRP", aData, aShelf, aNodeId);
		if (aData.getAID() != null && aData.getAID().length() > 0) {
			setAID(aData.getAID());
		}
	}
}
