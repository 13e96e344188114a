package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxModelI;

/**
 * The model of the shelf level view: the product's equipment and inventory models, which init()
 * has read from the network element if nothing has read them yet (the view draws the cards and
 * the circuit packs present from them and follows their changes).
 */
public class ShelfLevelViewFxModel implements ShelfLevelViewFxModelI {

    private final Viking product;

    public ShelfLevelViewFxModel(Viking product) {
        this.product = product;
    }

    @Override
    public void init() {
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        EquipmentModel equipment = shelfModel.getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
        InventoryModel inventory = shelfModel.getInventoryModel();
        if (!inventory.isPopulated()) {
            inventory.refresh();
        }
    }
}
