package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.tnui.product.ActionModel;

/**
 * The nodal model of a Viking network element: the product's actions (as its ActionModel) and the
 * node-wide controllers the applications share, such as the one that adds pluggables to a card.
 */
public class VikingNodalModel extends ActionModel {

    private final Viking viking;
    private PluggableDataControllerI pluggableController;

    public VikingNodalModel(Viking aViking) {
        viking = aViking;
    }

    /** The controller of the Add Pluggable dialog, created on first use. */
    public synchronized PluggableDataControllerI getPluggableEquipmentController() {
        if (pluggableController == null) {
            pluggableController = new PluggableDataApp.Controller(viking);
        }
        return pluggableController;
    }
}
