package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-ADJ-RX: Edits a receive adjacency; sent from a RTRV-ADJ-RX line.
 */
public class ED_ADJ_RX extends TL1Cmd {

    public ED_ADJ_RX() {
        super("ED-ADJ-RX");
    }
}
