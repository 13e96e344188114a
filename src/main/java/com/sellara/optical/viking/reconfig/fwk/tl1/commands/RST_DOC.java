package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RST-DOC: Restores a DOC to service; sent from a RTRV-DOC line, addressed by its "docaid".
 */
public class RST_DOC extends TL1Cmd {

    protected String getSendAidName() {
        return "docaid";
    }

    public RST_DOC() {
        super("RST-DOC");
    }
}
