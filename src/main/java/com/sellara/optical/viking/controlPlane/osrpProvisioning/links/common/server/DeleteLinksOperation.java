/*
 * Sends a single DLT-OSRP-LINK for the AID given at construction, through the base TL1 operation
 * with the given session and links model.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes a local OSRP link (DLT-OSRP-LINK).
 */
public class DeleteLinksOperation extends BasicTL1Operation {

	private static final String DLT_OSRP_LINK = "DLT-OSRP-LINK";

	public DeleteLinksOperation(LinksModel aModel, Session aSession, String aAid) {
		super(aSession, aModel);
		setCommand(DLT_OSRP_LINK);
		setAID(aAid);
	}
}
