package com.jalnovel.tnui.product;

/**
 * An application that can be started on a given context (e.g. the AID the user selected).
 */
public interface Startable {

    /** Begins the application's work. */
    void start();

    /** Ends the application's work. */
    void stop();

    /** Hands over the object the application is to work on, before it is activated. */
    void setContext(Object aContext);
}
