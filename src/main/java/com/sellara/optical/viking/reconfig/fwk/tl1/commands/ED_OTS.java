package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-OTS: Edits an OTS (e.g. SLOTCFGMODE=CHECK or DERIVED); sent from a RTRV-OTS line.
 */
public class ED_OTS extends TL1Cmd {

    protected String getSendAidName() {
        return RTRV_OTS.AID;
    }

    public ED_OTS() {
        super("ED-OTS");
    }
}
