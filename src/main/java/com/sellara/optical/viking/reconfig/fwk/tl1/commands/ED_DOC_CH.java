package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-DOC-CH: Edits a DOC channel (CHACTION=ADD/DELETE, EDITCOSONLY); sent from a RTRV-DOC-CH line, addressed by its "ncaid".
 */
public class ED_DOC_CH extends TL1Cmd {

    protected String getSendAidName() {
        return RTRV_DOC_CH.ncaid;
    }

    public ED_DOC_CH() {
        super("ED-DOC-CH");
    }
}
