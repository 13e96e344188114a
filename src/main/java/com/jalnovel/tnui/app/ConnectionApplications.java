package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.tnui.product.Application;

/**
 * The connection windows as the Photonic menu starts them: Photonic Connections (the OCH
 * cross-connects), on the session's shared photonic connection and equipment models.
 */
final class ConnectionApplications {

    private static final String[] HELP = {"sm.ome.r5.connections"};

    private ConnectionApplications() {
    }

    static Application photonic(Viking aViking, VikingSecurity aSecurity) {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        PhotonicConnectionController controller = new PhotonicConnectionController(aSecurity, HELP,
                shelfModel.getEquipmentModel(), aViking);
        controller.setModel(shelfModel.getPhotonicConnectionModel());
        return controller;
    }
}
