package com.jalnovel.tnui.product;

/**
 * An application that has its own clean-up when its window is closed by the user.
 */
public interface ClosableApp {

    /** Called when the user closes the application's window, after stop(). */
    void closeApp();
}
