package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The user texts and help IDs of the OSRP provisioning screens (instance, nodes, links, lines):
 * bundle controlPlane/osrpProvisioning/general.properties.
 */
public interface OsrpResourceAdapter {

    ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general",
            OsrpResourceAdapter.class.getClassLoader());
}
