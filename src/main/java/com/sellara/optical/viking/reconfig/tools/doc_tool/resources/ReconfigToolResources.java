package com.sellara.optical.viking.reconfig.tools.doc_tool.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 values the tool's steps compare states with (bundle reconfig.tools.doc_tool.resources).
 */
public interface ReconfigToolResources {

    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.doc_tool.resources", ReconfigToolResources.class.getClassLoader());
}
