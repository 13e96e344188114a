package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.Date;

import javafx.embed.swing.JFXPanel;
import javafx.stage.Window;

/**
 * This defines what a view shall do for this application.  If a new view
 * is implemented than this interface should be implemented first by the
 * actual view so that the shelf level view can use the view implementation
 *
 */
public interface ShelfLevelViewFxViewI extends ShelfLevelViewFxResourceAdapter{
    /**
     * This should return a not null JFXPanel after init is called.  This
     * may be null if called before init is called.  This JFXPanel
     * should be added to the JInternal frame in the ShelfLevelViewFX
     * @return
     */
    JFXPanel getFxPanel();

    /**
     * This is to be automatically called by the ShelfLevelViewFX when the
     * view is constructed.  This is to allow the view access to the shelf level view
     * fx components that will be added to in the view when JavaFx Stage / scene is
     * actually created.
     * @param controller
     * @param product
     * @param panel
     * @param useTooltips
     */
    void init(ShelfLevelViewFxControllerI controller,
            Viking product,  JFXPanel panel
            , boolean useTooltips
            );

    /**
     * tells the view whether it is busy.
     * @param busy
     */
    public void setViewBusy(boolean busy);


    /**
     * The controller will call this to inform the view that updates need
     * to be made to the shelves located on this view.  If this is not
     * supported by the view then handle this refresh how they want.
     * @param ao
     * @param aoDetails
     */
    public void updateCardsGraphicsforAO(Object ao, Object aoDetails);

    /**
     * This should return an implementation of this shelf interface for the given shelf.
     * @param shelf
     * @return  NOT NULL and Not empty FxChassisPanel for the given shelf.
     */
    ShelfGraphicI getShelfGraphic(MemberShelf shelf);
    
    
    /**
     * This is use to repopulate the view and is use on the clear when
     * a shelf is removed and added back.
     */
    public void repopulateView();

    /**
     * Used to update the timestamp to show to the user when the information represented in
     * the view was last refreshed.
     * @param date if null then this will format the current date time stamp on this view.
     * otherwise it will use the time passed in.  If an invalid date is passed in then it will
     * stay the same
     */
    public void updateLastRefreshTime(Date date);

    
    /**
     * returns the window for this view.  This should not return null as long as
     * the view has been initialized.  If this is called before initialized the results
     * are undefined.
     * @return
     */
    public Window getWindow();


    /**
     * Called when the application loses focus, so that shelf, card and port graphics can return to
     * their default styling.
     */
    public void focusLost();

    /**
     * Counterpart of the graphics' cleanUp methods; call it when the view is discarded so its
     * references can be collected.
     */
    public void cleanUp();

}
