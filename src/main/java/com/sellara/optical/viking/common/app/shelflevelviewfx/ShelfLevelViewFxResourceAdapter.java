package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text bundle of the shelf level views (bundle shelflevelviewfx.general).
 */
public interface ShelfLevelViewFxResourceAdapter {

    public static final ResourceAdapter bundle = new ResourceAdapter("shelflevelviewfx.general",
            ShelfLevelViewFxResourceAdapter.class.getClassLoader());
}
