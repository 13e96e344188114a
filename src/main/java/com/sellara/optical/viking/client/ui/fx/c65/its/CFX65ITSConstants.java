package com.sellara.optical.viking.client.ui.fx.c65.its;

/**
 * Texts of the Integrated Test Set facility chooser and window of the C65 shelf level view.
 */
public class CFX65ITSConstants {

    public static final String INTEGRATED_TEST_SET = "Integrated Test Set";
    public static final String SELECT_FACILITY = "Select Facility:";
    public static final String OK_BUTTON = "OK";
    public static final String CANCEL_BUTTON = "Cancel";
    public static final String FONT = "System";

    private CFX65ITSConstants() {
    }
}
