package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * Hears the wavelength (channel) chosen in a payload panel of a photonic end point.
 */
public interface PayloadPanelListenerPhotonicConn
{
    /** The values now selected, one per combo of the panel. */
    void selectionChanged(Object[] selectedValues);
}
