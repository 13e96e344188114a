package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-ADJ: Edits an adjacency of a facility (its far-end address); sent from a RTRV-ADJ line.
 */
public class ED_ADJ extends TL1Cmd {

    public ED_ADJ() {
        super("ED-ADJ");
    }
}
