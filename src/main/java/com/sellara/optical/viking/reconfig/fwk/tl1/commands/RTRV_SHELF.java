package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-SHELF: Retrieves the shelves of an NE (SITEID, SITENAME, PRIMARY, TIDC ...).
 */
public class RTRV_SHELF extends TL1Cmd {

    public RTRV_SHELF() {
        super("RTRV-SHELF");
    }
}
