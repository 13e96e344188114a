package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

import java.util.List;

/** The JavaFX form of an adjacency (ADJ) facility (shelf level view edit). */
public class ADJFacProvPanelFx extends FacProvPanelFx
{
    public ADJFacProvPanelFx(Object aModel, VikingEquipmentI anEquipment, FacilityRateI aRate, int aMode,
        List anAdvancedParameters, DefaultFacilityController aController, Object aProduct)
    {
        super(aModel, anEquipment, aRate, null, aMode, aController, null);
    }
}
