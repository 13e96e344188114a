package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * DLT-SNCG on one group SNC AID; the reply carries no data.
 */
public class DeleteSNCGCommand extends SNCGCommand<String> {

    public DeleteSNCGCommand(Session aSession, String aAid) {
        super("DLT-SNCG", aSession, aAid);
    }

    @Override
    protected String parseLine(TL1Line line) {
        return null;
    }
}
