package com.sellara.optical.viking.controlPlane.routingProfile.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The user texts and help IDs of the Routing Profiles screens (routes, routing lists, exclusion
 * profiles): bundle routingProfiles/general.properties.
 */
public interface RoutingProfileResourceAdapter {

    ResourceAdapter resources = new ResourceAdapter("routingProfiles.general",
            RoutingProfileResourceAdapter.class.getClassLoader());
}
