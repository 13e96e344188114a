package com.jalnovel.common.widgets;

import javax.swing.JFrame;

/**
 * What an application hands to the dialogs and operations it starts: its parent frame, its
 * busy indicator and its status line.
 */
public interface AppControlI {
    /** The frame dialogs are parented to. */
    JFrame getParent();

    /** Shows or clears the application's busy indicator. */
    void setBusy(boolean aBusy);

    /** Shows a message in the application's status line. */
    void showStatus(String aStatus);
}
