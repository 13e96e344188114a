/*
 * Sends one ED-SNC to one SNC. The constructor fixes the command, the target AID and the caller's
 * prepared parameter list, so the caller builds the parameters and this class only addresses them.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.List;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

/**
 * Changes the parameters of an SNC (ED-SNC) to the ones given.
 */
public class EditSNCOperation extends BasicTL1Operation {

	private static final String ED_SNC = "ED-SNC";

	public EditSNCOperation(Session aSession, String aAid, List<TL1CommandParameter> aParameters) {
		super(aSession);
		setCommand(ED_SNC);
		setAID(aAid);
		setParameters(aParameters);
	}
}
