package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 values the tool's steps compare states with (bundle reconfig.tools.cpl_to_6500_PrimaryMove.resources).
 */
public interface ReconfigToolResources {

    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.cpl_to_6500_PrimaryMove.resources", ReconfigToolResources.class.getClassLoader());
}
