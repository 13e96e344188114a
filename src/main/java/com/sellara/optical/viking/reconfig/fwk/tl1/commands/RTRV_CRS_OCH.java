package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-CRS-OCH: retrieves the photonic cross-connects of an NE. A line carries "fromaid",
 * "toaid", the connection type "cct" (1WAY, 2WAY), its keywords (CKTID, DERIVED ...) and
 * state "pst".
 */
public class RTRV_CRS_OCH extends TL1Cmd {

    public RTRV_CRS_OCH() {
        super("RTRV-CRS-OCH");
    }

    protected String[] getAidNames() {
        return new String[] {"fromaid", "toaid"};
    }

    protected String[] getPositionalNames(int aBlock) {
        return aBlock == 1 ? new String[] {"cct"} : null;
    }

    /** The connection type comes in the block after the AIDs, or as the CCT keyword. */
    public TL1ResponseLine parseLine(TL1Line aLine) {
        TL1ResponseLine line = super.parseLine(aLine);
        if ((line.getParm("cct") == null || line.getParm("cct").isEmpty()) && line.getParm("CCT") != null)
            line.addParm("cct", line.getParm("CCT"));
        return line;
    }
}
