package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-DOC: Retrieves the DOCs of an NE: "docaid", their keywords (DOCCARE ...) and state "pst".
 */
public class RTRV_DOC extends TL1Cmd {

    protected String[] getAidNames() {
        return new String[] {"docaid"};
    }

    public RTRV_DOC() {
        super("RTRV-DOC");
    }
}
