package com.sellara.optical.viking.reconfig.tools.shelfId_change.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 values the tool's steps compare states with (bundle reconfig.tools.shelfId_change.resources).
 */
public interface ReconfigToolResources {

    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.shelfId_change.resources", ReconfigToolResources.class.getClassLoader());
}
