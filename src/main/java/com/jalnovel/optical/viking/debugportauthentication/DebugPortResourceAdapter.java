package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The user texts of the debug-port authentication screens (bundle
 * debugportauthentication/general.properties), the items of their combo boxes and the values the
 * network element uses for them.
 */
interface DebugPortResourceAdapter {

    ResourceAdapter resources = new ResourceAdapter("debugportauthentication.general",
        DebugPortResourceAdapter.class.getClassLoader());

    /** Combo box items of the authentication status and zeroization mode. */
    String ENABLE = "Enable";

    String DISABLE = "Disable";

    /** The network element's values of the authentication status and zeroization mode. */
    String ENABLED = "ENABLED";

    String DISABLED = "DISABLED";

    /** Combo box items of the host-only status. */
    String ON = "On";

    String OFF = "Off";

    /** The network element's values of the host-only status. */
    String Yes = "YES";

    String No = "NO";

    /** The user privilege codes a gRPC session may be given. */
    String[] GRPC_UPC_VALUES = {"1", "2", "3", "4", "5"};
}
