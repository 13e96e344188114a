package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The controller of the pluggables of a hybrid OTSC 40G card (chosen by
 * OTSCFacilityControllerFactory from the carrier's PEC): their facilities are shown and edited
 * as those of a hybrid card.
 */
public class HybridOTSC40GCardController extends HybridCardController {

    public HybridOTSC40GCardController(EquipmentFacilityModelI eqpFacModel, DoubleTableControllerI aView,
            DefaultEquipmentController eqpControl) {
        super(eqpFacModel, eqpControl != null ? eqpControl.getEfpContext() : new EquipFacApplicationContext(null));
    }
}
