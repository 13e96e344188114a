package com.sellara.optical.viking.reconfig.tools.ots_conversion.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 values the tool's steps compare states with (bundle reconfig.tools.ots_conversion.resources).
 */
public interface ReconfigToolResources {

    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.ots_conversion.resources", ReconfigToolResources.class.getClassLoader());
}
