package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-TOPO-OST: Retrieves the optical section topology seen from an NE: one line per OTS with TID, SITE, SHELF, OTS, PATH, NEIGHBOR1, NEIGHBOR2 and DOCSTATE.
 */
public class RTRV_TOPO_OST extends TL1Cmd {

    public RTRV_TOPO_OST() {
        super("RTRV-TOPO-OST");
    }
}
