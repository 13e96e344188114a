package com.jalnovel.tnui.product;

/**
 * Something the main window hosts for the user: it has a title and lets go of its NE resources
 * when told to disconnect.
 */
public interface ApplicationI {

    /** The title shown for this application (tab or window title). */
    String getTitle();

    /** Lets go of listeners and NE resources; the application is not used afterwards. */
    void disconnect();
}
