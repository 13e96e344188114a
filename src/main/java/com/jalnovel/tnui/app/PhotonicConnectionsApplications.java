package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionMainController;

/**
 * Photonic Connections as the Photonic menu starts it: the OCH connections tab and the Media
 * Channel tab.
 */
final class PhotonicConnectionsApplications {

    private PhotonicConnectionsApplications() {
    }

    static Application photonicConnections(Viking aViking, VikingSecurity aSecurity) {
        // The Media Channel tab retrieves once the equipment is known, and the NMC add dialog offers it.
        com.jalnovel.optical.viking.equipment.EquipmentModel equipment =
                ((com.jalnovel.optical.viking.VikingShelfModel) aViking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        return new PhotonicConnectionMainController(aViking, aSecurity,
                ConnectionApplications.photonic(aViking, aSecurity));
    }
}
