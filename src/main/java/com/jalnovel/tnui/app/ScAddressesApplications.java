/*
 * Builds the SC Addresses controller and its model on the session's equipment model, first asking
 * that model to refresh when it is not populated yet.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.tnui.product.Application;

/** The SC Addresses table (repeater address list of a supervisory channel) as the Tools menu starts it. */
final class ScAddressesApplications {

    private ScAddressesApplications() {
    }

    static Application scAddresses(Viking aViking, VikingSecurity aSecurity) {
        EquipmentModel equipment = ((VikingShelfModel) aViking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        ScAddressesController controller = new ScAddressesController();
        // The controller and model refer to each other: the controller is created empty so the
        // model can be given it, then the model is set back on it.
        controller.setModel(new ScAddressesModel(equipment, aViking, controller));
        return controller;
    }
}
