package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

/**
 * Interface for data change listener
 * 
 */

public interface DataChangeListenerI {

    /**
     * To update the change
     */
    public void update();
}
