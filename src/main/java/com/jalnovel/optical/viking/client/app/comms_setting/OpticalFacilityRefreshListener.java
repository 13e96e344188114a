package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * Told when the retrieval of the equipment and facilities a comms setting offers has ended.
 */
public interface OpticalFacilityRefreshListener {

    /** @param localizedError the error text, or null when the retrieval succeeded */
    void refreshOpticalFacilitiesCompleted(String localizedError);
}
