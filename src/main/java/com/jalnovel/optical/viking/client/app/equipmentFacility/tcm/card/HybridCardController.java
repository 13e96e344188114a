package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of a hybrid (packet and OTN) card in the Equipment and Facilities application
 * and the shelf level views: it shows and edits the card's facilities as an OTN card does.
 */
public class HybridCardController extends GenericCardController {

    public HybridCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
