package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

/**
 * A tab controller of the Sub-Network Connections window, as the window drives it: start and
 * stop with the window, the primary state filter above the tab and its Retrieve button.
 */
public interface SNCControllerI {

    /** The window is shown: listen to the model and show its data. */
    void start();

    /** The window is closed: stop listening. */
    void stop();

    /** Fills the primary state filter with the states the tab's data holds. */
    void populateFilter();

    /** The Retrieve button: shows the rows of the chosen primary state. */
    void processRetriveButtonAction();

    /** Selects the item the window was opened for, if any. */
    void selectContextSNC();

    /** Shows the data of the selected shelf. */
    void updateView();

    /** Lets go of the tab on logout or a lost connection. */
    void disconnect();
}
