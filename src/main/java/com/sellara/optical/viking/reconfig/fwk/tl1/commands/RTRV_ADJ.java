package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-ADJ: Retrieves the facility adjacencies of an NE (PROVFEADDR, PADDRFORM, ADJTYPE ...).
 */
public class RTRV_ADJ extends TL1Cmd {

    public RTRV_ADJ() {
        super("RTRV-ADJ");
    }
}
