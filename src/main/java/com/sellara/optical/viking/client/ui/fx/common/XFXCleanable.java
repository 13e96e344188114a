package com.sellara.optical.viking.client.ui.fx.common;

/**
 * A JavaFX view part that holds listeners, handlers or data that must be released when the view
 * is closed. The owner calls cleanUp once, when the part is no longer shown.
 */
public interface XFXCleanable {

    /**
     * Releases the listeners, handlers and data this part holds.
     */
    void cleanUp();
}
