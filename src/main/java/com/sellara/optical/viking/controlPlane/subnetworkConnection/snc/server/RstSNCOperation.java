package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Takes an SNC out of service (RMV-SNC) or returns it to service (RST-SNC): the verb is given.
 */
public class RstSNCOperation extends BasicTL1Operation {

	public RstSNCOperation(Session aSession, String aAid, String aCommand) {
		super(aSession);
		setCommand(aCommand);
		setAID(aAid);
	}
}
