package com.jalnovel.optical.viking.client.app.comms_setting;

import java.util.Date;

/**
 * Told of the entries of a shelf retrieved for a comms setting (e.g. its static routes).
 */
public interface DCNDataListenerI {

    /**
     * @param shelfId the shelf the entries are of
     * @param data the entries
     * @param retrieveTime when they were retrieved
     * @param dataFresh true when just retrieved from the network element
     */
    void dataReceived(int shelfId, Object[] data, Date retrieveTime, boolean dataFresh);
}
