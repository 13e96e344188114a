package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-ADJ-TX: Retrieves the transmit adjacencies of an NE.
 */
public class RTRV_ADJ_TX extends TL1Cmd {

    public RTRV_ADJ_TX() {
        super("RTRV-ADJ-TX");
    }
}
