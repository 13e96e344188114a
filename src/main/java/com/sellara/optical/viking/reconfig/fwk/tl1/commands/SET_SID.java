package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * SET-SID: sets the system identifier (TID) of a shelf; the line's "aid" names the shelf and
 * "sid" holds the new identifier, sent as the positional value.
 */
public class SET_SID extends TL1Cmd {

    public SET_SID() {
        super("SET-SID");
    }

    public void buildSend(TL1Operation aOperation, TL1ResponseLine aLine) {
        aOperation.setCommand(cmdStr);
        aOperation.setAID(aLine.getParm("aid"));
        aOperation.setParameter(POSITIONAL_BLOCK, 0, quote(aLine.getParm("sid")));
    }
}
