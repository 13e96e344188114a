package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

/** A panel that follows an end-point panel model (NMCPanelModel keeps them as its listeners). */
public interface EndPointPanelModelListenerForPhotonicConnections
{
}
