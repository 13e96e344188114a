package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Adds a member SNC to a co-routed SNC: ED-CRSNC with the CRSNC's member list (SNCLIST) grown by
 * the SNC.
 */
public class AddMemberSNCOperation extends BasicTL1Operation {

    private final String sncAid;

    public AddMemberSNCOperation(Session aSession, CoroutedSNCModel aModel, CoroutedSNCData aCrsnc, String aSncAid) {
        super(aSession, aModel);
        sncAid = aSncAid;
        setCommand("ED-CRSNC");
        setAID(aCrsnc.getAid());
        String list = aCrsnc.getSncList();
        setParameter(6, "SNCLIST", list.isEmpty() ? aSncAid : list + "&" + aSncAid);
    }

    /** The SNC added. */
    public String getSncAid() {
        return sncAid;
    }
}
