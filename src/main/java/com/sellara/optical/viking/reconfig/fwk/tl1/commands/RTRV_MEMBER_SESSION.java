package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-MEMBER-SESSION: Retrieves the sessions to the member shelves of a TID-consolidated NE.
 */
public class RTRV_MEMBER_SESSION extends TL1Cmd {

    public RTRV_MEMBER_SESSION() {
        super("RTRV-MEMBER-SESSION");
    }
}
