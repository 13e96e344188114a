package com.jalnovel.optical.viking.connections.photonic.common;

/**
 * What the photonic connection model and filter logic call back on the application.
 */
public interface PhotonicConnectionControllerI
{
    /** The OTS data was retrieved again (success) or failed with err. */
    void postModelRefresh(boolean success, Object err);

    /** Retrieves every photonic connection. */
    void retrieveAlldata();
}
