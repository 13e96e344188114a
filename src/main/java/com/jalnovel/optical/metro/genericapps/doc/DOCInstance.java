package com.jalnovel.optical.metro.genericapps.doc;

/**
 * A DOC (photonic domain optical controller) an application is opened on, e.g. the DOC logs.
 */
public abstract class DOCInstance {

    /** The DOC's AID. */
    public abstract String getDocAid();
}
