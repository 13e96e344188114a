/*
 * Loads the OSRP Info dialog's resource bundle through this interface's class loader and exposes
 * its title and error texts as constants, read once when the interface is initialised.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the OSRP Info dialog (bundle client.app.equipmentFacility.osrpInfo.general).
 */
public interface OsrpInfoResourcesI {
    ResourceAdapter osrpInfoResources = new ResourceAdapter(
            "client.app.equipmentFacility.osrpInfo.general",
            OsrpInfoResourcesI.class.getClassLoader());

    public static final String OSRPINFO_TITLE = osrpInfoResources.getStringSafely("OSRPINFO_TITLE");

    public static final String OSRPINFO_EXCEPTION = osrpInfoResources.getStringSafely("OSRPINFO_EXCEPTION");
}
