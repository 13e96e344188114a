package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The graphics necessary to render a card or a filler
 *
 * @Note This is the JavaFX interface to be used. Candidates for implementation
 * are AbstractCardGraphicPanel and AbstractSelectableCardGraphicPanel.
 *
 */
public interface CardGraphicI extends ShelfLevelViewFxResourceAdapter{

    /**
     * inShow turns photos on or off for this graphic.
     */
    public void showPhotos(boolean inShow);

    public void focusLost();

    public void updateAlarmHighlight();

    /**
     * Has the same name as the view's cleanUp.
     */
    public void cleanUp();
}
