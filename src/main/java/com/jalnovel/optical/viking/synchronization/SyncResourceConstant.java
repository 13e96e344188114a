package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;

/**
 * The user texts of the timing generation screens (bundle synchronization/general.properties)
 * and the values the network element uses for the timing mode and the sync option.
 */
public interface SyncResourceConstant {

    ResourceAdapter syncBundle = new ResourceAdapter("synchronization.general",
        SyncResourceConstant.class.getClassLoader());

    /** A value the network element left empty. */
    String EMPTY = "";

    Constant FREERUN_TIMINGMODE = new Constant("FREERUN", "Free Run");

    Constant LINE_TIMINGMODE = new Constant("LINE", "Line");

    Constant EXTERNAL_TIMINGMODE = new Constant("EXTERNAL", "External");

    Constant MIXED_TIMINGMODE = new Constant("MIXED", "Mixed");

    /** The sync options as the network element gives them. */
    String OPT1 = "OPT1";

    String OPT2 = "OPT2";

    /** The sync options as the combo box shows them. */
    String OPTION1 = "Option1";

    String OPTION2 = "Option2";
}
