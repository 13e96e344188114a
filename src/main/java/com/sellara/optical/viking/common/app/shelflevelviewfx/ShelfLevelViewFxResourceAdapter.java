package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the JavaFX shelf level view, from the bundle shelflevelviewfx/general. Views,
 * card graphics and the application that opens the view implement it to read them.
 */
public interface ShelfLevelViewFxResourceAdapter {

    /** The bundle of the shelf level view texts. */
    ResourceAdapter slvResources = new ResourceAdapter("shelflevelviewfx.general",
            ShelfLevelViewFxResourceAdapter.class.getClassLoader());

    /** Status text while the shelf level view opens. */
    String SLV_LAUNCH_MSG = slvResources.getStringSafely("SLV_LAUNCH_MSG");

    /** Appended to a status text when its work is done. */
    String DONE = slvResources.getStringSafely("DONE");
}
