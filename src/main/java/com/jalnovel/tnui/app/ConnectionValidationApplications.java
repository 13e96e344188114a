package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;

/** Connection validation of the Photonic menu: the optical loopback test and manual validation. */
final class ConnectionValidationApplications {

    private ConnectionValidationApplications() {
    }

    /** The views wait for the equipment model to be populated: its retrieval is started first. */
    static Application connectionValidation(Viking viking, VikingSecurity security) {
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        return new ConnectionValidationMainController(security, viking);
    }
}
