package com.sellara.optical.viking.client.ui.fx.c65.loopback;

/**
 * Texts and TL1 values of the loopback and primary state actions of the C65 shelf level view.
 */
public class LoopbackConstant {

    /** Menu item texts. */
    public static final String STRING_FACILITY_OPERATE = "Operate Facility Loopback...";
    public static final String STRING_TERMINAL_OPERATE = "Operate Terminal Loopback...";
    public static final String STRING_IS_TO_OOS = "Primary State IS to OOS...";

    /** Dialog titles. */
    public static final String STRING_OPERATE_FACILITY_LOOPBACK = "Operate Facility Loopback";
    public static final String STRING_OPERATE_TERMINAL_LOOPBACK = "Operate Terminal Loopback";
    public static final String STRING_PRIMARY_STATE_IS_TO_OOS = "Primary State IS to OOS";

    /** LPBKTYPE values of OPR-LPBK. */
    public static final String FACILITY = "FACILITY";
    public static final String TERMINAL = "TERMINAL";

    /** Verbs: operate and release a loopback, take a facility out of service. */
    public static final String OPR_LPBK = "OPR-LPBK-";
    public static final String RLS_LPBK = "RLS-LPBK-";
    public static final String RMV = "RMV-";

    private LoopbackConstant() {
    }
}
