package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-ADJ-RX: Retrieves the receive adjacencies of an NE.
 */
public class RTRV_ADJ_RX extends TL1Cmd {

    public RTRV_ADJ_RX() {
        super("RTRV-ADJ-RX");
    }
}
