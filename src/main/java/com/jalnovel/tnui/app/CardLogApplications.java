package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.tnui.product.Application;

/**
 * Card Logs as the Node menu starts it: the controller on the session's inventory, whose card
 * list it fills once the inventory (and the equipment states it shows) have been retrieved.
 */
final class CardLogApplications {

    private CardLogApplications() {
    }

    static Application cardLogs(Viking aViking, VikingSecurity aSecurity) {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        if (!shelfModel.getEquipmentModel().isPopulated()) {
            shelfModel.getEquipmentModel().refresh();
        }
        InventoryModel inventory = shelfModel.getInventoryModel();
        CardLogController controller = new CardLogController(aViking, inventory);
        // the view listens to the inventory before it is asked for
        controller.getView();
        if (!inventory.isPopulated()) {
            inventory.refresh();
        }
        return controller;
    }
}
