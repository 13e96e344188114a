package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * Graphic for one card. Implementations must also handle focus loss and alarm re-highlighting, and
 * must drop their references in cleanUp.
 */
public interface CardGraphicI {

    /**
     * Used to show or hide photos
     * @param photos
     */
    public void showPhotos(boolean photos);

    /**
     * This is used to force the ports to loose focus when the application loses focus.
     * This is used to ensure that the ports are put into the correct default state.
     */
    public void focusLost();

    /**
     * this will tell the card to update its highlights for any alarms.  This can be
     * called when the view is cleared or re-populated.
     *
     */
    public void updateAlarmHighlight();

    /**
     * just used to make sure the gc cleans up all the references
     */
    public void cleanUp();
}
