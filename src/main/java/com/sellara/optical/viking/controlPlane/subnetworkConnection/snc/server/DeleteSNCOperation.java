package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes an SNC (DLT-SNC; the caller sets its AID) and remembers which one; the model it is
 * made for listens to it, to drop the SNC from its list.
 */
public class DeleteSNCOperation extends BasicTL1Operation {

	private static final String DLT_SNC = "DLT-SNC";

	private final SNCData deleted;

	public DeleteSNCOperation(SNCModel aModel, Session aSession, SNCData aData) {
		super(aSession, aModel);
		deleted = aData;
		setCommand(DLT_SNC);
		// the model hears its end (it drops the SNC and tells the change), also when run in a bulk
		add(aModel);
	}

	/** The SNC this operation deletes. */
	public SNCData getDeletedSNC() {
		return deleted;
	}
}
