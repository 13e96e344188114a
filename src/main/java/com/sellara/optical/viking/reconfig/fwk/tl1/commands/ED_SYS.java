package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * ED-SYS: Edits the system state of a shelf (STATE=TIDCPRI_RECONFIG, SHELFID_RECONFIG or NORMAL raises or clears the reconfiguration alarm).
 */
public class ED_SYS extends TL1Cmd {

    /** Line parameter holding the shelf AID. */
    public static final String AID = "aid";
    /** The system state keyword. */
    public static final String STATE = "STATE";

    public ED_SYS() {
        super("ED-SYS");
    }
}
