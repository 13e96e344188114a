package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/** The JavaFX form of a facility of an OCLD 100G card (shelf level view edit). */
public class OCLD100GFacProvPanelFx extends FacProvPanelFx
{
    public OCLD100GFacProvPanelFx(Object aModel, VikingEquipmentI anEquipment, FacilityRateI aRate, Object aShelf, int aMode,
        DefaultFacilityController aController)
    {
        super(aModel, anEquipment, aRate, aShelf, aMode, aController, null);
    }
}
