package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-ACTIVE-USER: Retrieves the users logged in to an NE (one line each).
 */
public class RTRV_ACTIVE_USER extends TL1Cmd {

    public RTRV_ACTIVE_USER() {
        super("RTRV-ACTIVE-USER");
    }
}
