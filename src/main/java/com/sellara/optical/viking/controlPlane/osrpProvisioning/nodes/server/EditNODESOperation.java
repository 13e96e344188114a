package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import java.util.Map;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Changes the local OSRP node (ED-OSRP-NODE; the caller sets the AID) to the values the Edit Node
 * dialog changed, which it holds in {@link LocalNodesData#getLocalNodeMap()} by TL1 name.
 */
public class EditNODESOperation extends BasicTL1Operation {

	private static final String ED_OSRP_NODE = "ED-OSRP-NODE";
	private static final int NAMED_BLOCK = 6;

	public EditNODESOperation(Session aSession, LocalNodesData aData) {
		super(aSession);
		setCommand(ED_OSRP_NODE);
		for (Map.Entry<String, String> p : aData.getLocalNodeMap().entrySet()) {
			if (p.getKey() != null && p.getValue() != null && p.getValue().length() > 0) {
				setParameter(NAMED_BLOCK, p.getKey(), p.getValue());
			}
		}
	}
}
