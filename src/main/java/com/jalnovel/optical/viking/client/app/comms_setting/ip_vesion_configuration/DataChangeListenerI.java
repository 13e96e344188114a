package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

/**
 * Told when the IP version configuration model took in a change of the network element.
 */
public interface DataChangeListenerI {

    /**
     * To update the change
     */
    public void update();
}
