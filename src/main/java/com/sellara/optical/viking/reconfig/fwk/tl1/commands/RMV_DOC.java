package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RMV-DOC: Takes a DOC out of service; sent from a RTRV-DOC line, addressed by its "docaid".
 */
public class RMV_DOC extends TL1Cmd {

    protected String getSendAidName() {
        return "docaid";
    }

    public RMV_DOC() {
        super("RMV-DOC");
    }
}
