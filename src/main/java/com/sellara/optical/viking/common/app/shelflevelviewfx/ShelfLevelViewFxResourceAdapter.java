package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text bundle of the shelf level views (bundle shelflevelviewfx.general).
 */
public interface ShelfLevelViewFxResourceAdapter {

    public static final ResourceAdapter bundle = new ResourceAdapter("shelflevelviewfx.general",
            ShelfLevelViewFxResourceAdapter.class.getClassLoader());

    /** Status while the shelf level view is being built, and the text appended once it is. */
    public static final String SLV_LAUNCH_MSG = bundle.getStringSafely("SLV_LAUNCH_MSG");
    public static final String DONE = bundle.getStringSafely("DONE");
}
