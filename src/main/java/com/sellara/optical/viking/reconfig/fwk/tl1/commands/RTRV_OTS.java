package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * RTRV-OTS: retrieves the optical transport sections of an NE with their slot configuration
 * mode. The OTS conversion tool marks lines it selected and the result of their validation.
 */
public class RTRV_OTS extends TL1Cmd {

    /** Line name of the OTS AID. */
    public static final String AID = "aid";
    /** The slot configuration mode keyword (PROVISIONED, DERIVED; CHECK to validate). */
    public static final String SLOTCFGMODE = "SLOTCFGMODE";
    /** Mark of a line the user selected for conversion (not sent). */
    public static final String OTS_SELECTED = "otsSelected";
    /** Mark with the validation result of a line, SUCCESS or FAILURE (not sent). */
    public static final String OTS_VALID_STATUS = "otsValidStatus";

    public RTRV_OTS() {
        super("RTRV-OTS");
    }
}
