/*
 * Builds SC Query on the session's equipment model, first refreshing that model when it is not
 * populated yet. An SC address controller and model are wired to each other exactly as for the SC
 * Addresses window. The query controller gets that address model, its own query model and the
 * security. It is attached to SCQueryManagerContext before it is returned.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryController;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryManagerContext;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.tnui.product.Application;

/**
 * SC Query as the Tools menu starts it: the query controller on the session's equipment model,
 * with the SC address list (ScAddressesModel) it reads the repeaters of a channel from.
 */
final class ScQueryApplications {

    private ScQueryApplications() {
    }

    static Application scQuery(Viking aViking, VikingSecurity aSecurity) {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        EquipmentModel equipment = shelfModel.getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        // This address controller is never shown; it exists so the address model has the
        // controller it is built with.
        ScAddressesController addresses = new ScAddressesController();
        ScAddressesModel addressModel = new ScAddressesModel(equipment, aViking, addresses);
        addresses.setModel(addressModel);
        SCQueryModel model = new SCQueryModel(aViking, equipment);
        // The second argument is passed as null, and the string array is handed on unchanged.
        SCQueryController controller = new SCQueryController(aSecurity, null,
                new String[] {"sm.ome.r5.scquery.application"}, equipment, model, addressModel);
        SCQueryManagerContext.attach(controller);
        return controller;
    }
}
