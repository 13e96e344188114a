/*
 * Builds the equipment facility model for a network element by making an SLVFacilityController
 * from the element's Viking object and the main application's security object, then returning that
 * controller's model.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityController;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

public class CFX65ShowEquipmentDetailUtility {

    /**
     * Provides the EquipmentFacilityModelI for the selected GUI Object
     */
    public static EquipmentFacilityModelI getEquipmentModel(CNEContainer neContainer, CNE ne){
        SLVFacilityController slvFacilityController = null;

        Viking viking = ne.getProperty("Object", Viking.class);
        // A new controller is created on every call, so nothing is cached between displays.
        slvFacilityController = new SLVFacilityController(viking, CFX65Application.getMainApplication().getVikingSecurity());

        EquipmentFacilityModelI eqpFacModel;
        eqpFacModel = slvFacilityController.getEqpFacModel();
        return eqpFacModel;
    }
}
