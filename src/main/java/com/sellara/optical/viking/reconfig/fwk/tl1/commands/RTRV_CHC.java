package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-CHC: Retrieves the channel controls of an NE.
 */
public class RTRV_CHC extends TL1Cmd {

    public RTRV_CHC() {
        super("RTRV-CHC");
    }
}
