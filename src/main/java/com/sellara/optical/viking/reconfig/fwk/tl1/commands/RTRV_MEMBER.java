package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-MEMBER: Retrieves the member shelves of a TID-consolidated NE.
 */
public class RTRV_MEMBER extends TL1Cmd {

    public RTRV_MEMBER() {
        super("RTRV-MEMBER");
    }
}
