package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-SHELF: Retrieves the shelves of an NE: the shelf AID ("SHELF", e.g. SHELF-1, which the
 * primary-ship move matches) and their keywords (SITEID, SITENAME, PRIMARY, TIDC ...).
 */
public class RTRV_SHELF extends TL1Cmd {

    protected String[] getAidNames() {
        return new String[] {"SHELF"};
    }

    public RTRV_SHELF() {
        super("RTRV-SHELF");
    }
}
