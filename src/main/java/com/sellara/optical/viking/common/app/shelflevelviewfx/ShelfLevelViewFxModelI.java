package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The model of the shelf level view: init() readies the data the view draws before it opens.
 */
public interface ShelfLevelViewFxModelI {

    public void init();
}
