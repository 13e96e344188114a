package com.jalnovel.optical.viking.reconfig.tl1;

import java.util.ArrayList;

/**
 * The lines a reconfiguration model holds for one retrieve command (e.g. all RTRV-DOC-CH lines of
 * every DOC of an NE), read from the NE or from the saved network data.
 */
public class TL1Response {

    /** The command string the lines answer, e.g. "RTRV-DOC". */
    public String cmdStr;

    /** The lines. */
    public ArrayList<TL1ResponseLine> lines = new ArrayList<TL1ResponseLine>();

    public TL1Response(String aCmdStr) {
        cmdStr = aCmdStr;
    }

    public ArrayList<TL1ResponseLine> getLines() {
        return lines;
    }

    public String getCmdStr() {
        return cmdStr;
    }
}
