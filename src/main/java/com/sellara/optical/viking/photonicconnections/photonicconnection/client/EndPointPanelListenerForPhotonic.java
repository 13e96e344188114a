package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

/** Told when the end point chosen in an end-point panel (e.g. the NMC add panel) changed. */
public interface EndPointPanelListenerForPhotonic
{
    void endPointChanged();
}
