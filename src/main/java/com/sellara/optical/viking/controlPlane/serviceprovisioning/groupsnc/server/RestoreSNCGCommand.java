package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RST-SNCG on one group SNC AID; the reply carries no data.
 */
public class RestoreSNCGCommand extends SNCGCommand<String> {

    public RestoreSNCGCommand(Session aSession, String aAid) {
        super("RST-SNCG", aSession, aAid);
    }

    @Override
    protected String parseLine(TL1Line line) {
        return null;
    }
}
