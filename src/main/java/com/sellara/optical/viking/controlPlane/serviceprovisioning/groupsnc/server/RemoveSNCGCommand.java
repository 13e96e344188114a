package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RMV-SNCG on one group SNC AID; the reply carries no data.
 */
public class RemoveSNCGCommand extends SNCGCommand<String> {

    public RemoveSNCGCommand(Session aSession, String aAid) {
        super("RMV-SNCG", aSession, aAid);
    }

    @Override
    protected String parseLine(TL1Line line) {
        return null;
    }
}
