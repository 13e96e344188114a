package com.sellara.optical.viking.connections.fcc.client;

/** Hears the user change the end point shown in an FCC end point panel. */
public interface FCCEndPointPanelListenerI
{
    void endPointChanged();
}
