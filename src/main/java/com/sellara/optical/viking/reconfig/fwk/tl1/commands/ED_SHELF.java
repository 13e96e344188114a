package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-SHELF: Edits a shelf (PRIMARY, TIDC, SITENAME, SITEID, a new shelf AID); the line's "aid" names the shelf.
 */
public class ED_SHELF extends TL1Cmd {

    public ED_SHELF() {
        super("ED-SHELF");
    }
}
