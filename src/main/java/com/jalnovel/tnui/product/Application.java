package com.jalnovel.tnui.product;

import java.awt.Component;

/**
 * An application the main window opens: it is created with its models, its view is shown,
 * then start() is called; on close stop() and disconnect() are called.
 */
public interface Application extends ApplicationI {

    /** The view the main window shows for this application. */
    Component getView();

    /** Called once the view is shown: begin retrieving and listening. */
    void start();

    /** Called when the view is closed: stop retrieving and listening. */
    void stop();
}
