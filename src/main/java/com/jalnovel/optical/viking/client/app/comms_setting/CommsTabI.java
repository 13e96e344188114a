package com.jalnovel.optical.viking.client.app.comms_setting;

import java.awt.Component;

/**
 * The controller of one tab of the comms setting application, as the application drives it: it
 * shows the data of one shelf, retrieves it on request, is disabled while its shelf cannot be
 * managed and is released when the application closes.
 */
public interface CommsTabI {

    /** The tab's view. */
    Component getPanel();

    /** Ties the view's buttons to the controller (once). */
    void bindPanel();

    /** The number of the shelf whose data is shown. */
    int getShelfNo();

    /** Chooses the shelf whose data the tab shows; refresh retrieves it. */
    void setShelfNo(int aShelfNo);

    /** Shows the data held of the current shelf. */
    void updateView();

    /** Disables the view while the shelf cannot be managed. */
    void deActivatePanel();

    /** Enables the view again. */
    void reActivatePanel();

    /**
     * Retrieves the data of the shown shelf.
     *
     * @param isUserRequest true when the user asked for it
     */
    void refresh(boolean isUserRequest);

    /** Releases the add and edit dialogs. */
    void cleanupDialogPanel();

    /** Releases the view and the model; the controller is not used afterwards. */
    void cleanup();
}
