package com.sellara.optical.viking.photonics.common;

/**
 * Told when the shelf an application of the photonic layer works on is changed at application level.
 */
public interface PhotonicsShelfSelectionListenerIntf {

    /** The shelf the application works on is now shelfId. */
    void appLevelShelfIDChanged(String shelfId);
}
