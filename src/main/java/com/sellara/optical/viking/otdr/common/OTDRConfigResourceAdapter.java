/*
 * Gives every class that implements this interface one shared ResourceAdapter, built over the
 * "otdr.common.general" bundle with this interface's class loader.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface OTDRConfigResourceAdapter {

	public ResourceAdapter bundle = new ResourceAdapter(
            "otdr.common.general",
            OTDRConfigResourceAdapter.class.getClassLoader());
}
