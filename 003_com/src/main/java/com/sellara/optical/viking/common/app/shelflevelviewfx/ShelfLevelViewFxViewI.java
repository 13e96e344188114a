package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.Date;

import javafx.embed.swing.JFXPanel;
import javafx.stage.Window;

/**
 * The generic API for the shelf level view for JavaFX.
 *
 * @Note This is the only way that the Controller can communicate with the view.
 *
 */
public interface ShelfLevelViewFxViewI extends ShelfLevelViewFxResourceAdapter {

    /**
     * Return the JavaFX panel.
     *
     * @return
     */
    public JFXPanel getFxPanel();

    /**
     * Set the viking controller and object model.
     *
     * @param inController
     * @param inModel
     */
    public void init(ShelfLevelViewFxControllerI inController,
            Viking inModel,
            JFXPanel inParent,
            boolean isBorderless);

    /**
     * Configure the 'busy' state
     *
     * @TODO Can view support state or does it call into the app?
     *
     * @param inState
     */
    public void setViewBusy(boolean inState);

    /**
     * Update cards based on the When.ent data. Call repopulateView when the
     * config has been changed only.
     *
     * @param inShelf
     * @param inCards
     */
    public void updateCardsGraphicsforAO(
            Object inShelf,
            Object inCards);

    /**
     * Get graphics for the current shelf
     *
     * @param inShelf
     */
    public ShelfGraphicI getShelfGraphic(MemberShelf inShelf);

    /**
     * Get the presently displayed shelf graphics, or null.
     *
     * @return
     */
    public ShelfGraphicI getCurrentShelfGraphic();

    /**
     * Let the view know that everything has been configured and that it is time
     * to populate (or repopulate) the fields.
     *
     */
    public void repopulateView();

    /**
     * Update the last refresh time.
     *
     * @param inTime
     */
    public void updateLastRefreshTime(Date inTime);

    /**
     * Get the window - for DnD ghost image rendering methods
     *
     * @return
     */
    public Window getWindow();

    /**
     * Tell the view to do focus lost actions for editable text fields.
     */
    public void focusLost();

    /**
     * CardGraphicI declares a cleanUp of the same name for each card graphic.
     */
    public void cleanUp();

}
