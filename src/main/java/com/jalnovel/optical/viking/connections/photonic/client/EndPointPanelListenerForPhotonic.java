package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * Hears a change of the end point (equipment, facility or wavelength) chosen in an end-point panel.
 */
public interface EndPointPanelListenerForPhotonic
{
    void endPointChanged(EndPointPanelModelForPhotonicConnections aModel);
}
