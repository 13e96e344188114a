package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-DOC-CH: retrieves the channels a DOC controls (its {@link #aid} the DOC; null: every
 * channel). A line carries the channel AID as "ncaid", the DOC it belongs to as "docAid", and the
 * channel keywords.
 */
public class RTRV_DOC_CH extends TL1Cmd {

    /** Line name of the channel AID. */
    public static String ncaid = "ncaid";
    /** Line name of the DOC the channel belongs to. */
    public static final String DOCAID = "docAid";
    public static final String COS = "COS";
    public static final String CKTID = "CKTID";
    public static final String NWCTDOCTRAIL = "NWCTDOCTRAIL";
    public static final String CFS = "CFS";
    public static final String INGRESS = "INGRESS";
    public static final String EGRESS = "EGRESS";
    public static final String EEC = "EEC";

    public RTRV_DOC_CH() {
        super("RTRV-DOC-CH");
    }

    protected String[] getAidNames() {
        return new String[] {ncaid};
    }

    /** A channel line names its DOC by the retrieved AID, or by its own DOCINST keyword. */
    public TL1ResponseLine parseLine(TL1Line aLine) {
        TL1ResponseLine line = super.parseLine(aLine);
        String doc = aid != null && !aid.equals("ALL") ? aid : line.getParm("DOCINST");
        if (doc != null)
            line.addParm(DOCAID, doc);
        return line;
    }
}
