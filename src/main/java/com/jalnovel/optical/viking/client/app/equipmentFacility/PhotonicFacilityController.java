package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The facility controller of the photonic cards (amplifiers, WSS/OPM, CMD, Raman): the
 * default controller with what their forms share.
 */
public class PhotonicFacilityController extends DefaultFacilityController
{
    public PhotonicFacilityController(DoubleTableControllerI aView, EquipmentFacilityModelI aModel,
        DefaultEquipmentController anEquipmentController)
    {
        super(aView, aModel, anEquipmentController);
    }
}
