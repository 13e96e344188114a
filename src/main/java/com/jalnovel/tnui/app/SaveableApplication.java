package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.Application;

/**
 * An application whose contents the user can save to a file ("Save As...").
 */
public interface SaveableApplication extends Application {

    /** Saves the contents shown (the application asks where). */
    void saveAs();

    /** The reason the last save failed, or null. */
    String saveAsError();

    /** True when the application offers Save As now. */
    boolean supportSaveAs();
}
