package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Stops the link data collection running on an OCH facility (CANC-OCH-LINKDATA); CLEAR=YES also
 * discards the data collected, CLEAR=NO keeps it for a later save.
 */
public class CancelLinkDataOperation extends BasicTL1Operation {

    static final String COMMAND = "CANC-OCH-LINKDATA";

    /**
     * @param session the session to the network element
     * @param aid the OCH facility
     * @param clear YES to discard the collected data, NO to keep it
     */
    public CancelLinkDataOperation(Session session, String aid, String clear) {
        super(session);
        setCommand(COMMAND);
        setAID(aid);
        setParameter(6, "CLEAR", clear);
    }

    @Override
    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely(COMMAND);
    }
}
