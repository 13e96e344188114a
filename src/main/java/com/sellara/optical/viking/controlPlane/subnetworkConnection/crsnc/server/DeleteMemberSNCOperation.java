package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Takes a member SNC out of a co-routed SNC: ED-CRSNC with the CRSNC's member list (SNCLIST)
 * without the SNC (NONE when it was the last one).
 */
public class DeleteMemberSNCOperation extends BasicTL1Operation {

    private final String sncAid;

    public DeleteMemberSNCOperation(Session aSession, CoroutedSNCModel aModel, CoroutedSNCData aCrsnc, String aSncAid) {
        super(aSession, aModel);
        sncAid = aSncAid;
        setCommand("ED-CRSNC");
        setAID(aCrsnc.getAid());
        List<String> members = new ArrayList<String>();
        if (!aCrsnc.getSncList().isEmpty()) {
            members.addAll(Arrays.asList(aCrsnc.getSncList().split("&")));
        }
        members.remove(aSncAid);
        setParameter(6, "SNCLIST", members.isEmpty() ? "NONE" : String.join("&", members));
    }

    /** The SNC taken out. */
    public String getSncAid() {
        return sncAid;
    }
}
