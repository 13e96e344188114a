package com.sellara.optical.viking.common.app.shelflevelviewfx;

import javafx.scene.Node;

/**
 * A port drawn on a card of the shelf level view: its number and AID, its node, and its alarm
 * highlight.
 */
public interface PortGraphicI {

    public int getPortNumber();

    public String getAid();

    public void showPhotos(boolean showEm);

    public Node getNode();

    public void setAlarmCounts(int crit, int major, int minor, int warning);

    public void updateAlarmHighlight();
}
