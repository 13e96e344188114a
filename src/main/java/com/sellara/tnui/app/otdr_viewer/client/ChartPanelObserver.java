package com.sellara.tnui.app.otdr_viewer.client;

/**
 * Told when the chart brings another trace to the top (by its trace name).
 */
public interface ChartPanelObserver {

    void chartPanelChanged(String traceName);
}
