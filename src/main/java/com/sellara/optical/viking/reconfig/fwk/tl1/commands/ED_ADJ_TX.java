package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-ADJ-TX: Edits a transmit adjacency; sent from a RTRV-ADJ-TX line.
 */
public class ED_ADJ_TX extends TL1Cmd {

    public ED_ADJ_TX() {
        super("ED-ADJ-TX");
    }
}
