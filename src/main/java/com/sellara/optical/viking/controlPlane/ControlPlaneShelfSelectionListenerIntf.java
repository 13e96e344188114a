package com.sellara.optical.viking.controlPlane;

/**
 * A control plane screen that follows the shelf chosen in the other control plane screens of the
 * same network element: registered with ControlPlaneHelper.addShelfIdSelectionListener, it is
 * told when another screen selects a shelf.
 */
public interface ControlPlaneShelfSelectionListenerIntf {

    /**
     * Another screen of the network element selected the shelf with this number.
     */
    void appLevelShelfIDChanged(String shelfId);
}
