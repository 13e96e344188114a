package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-EQPT: Retrieves the equipment of an NE.
 */
public class RTRV_EQPT extends TL1Cmd {

    public RTRV_EQPT() {
        super("RTRV-EQPT");
    }
}
