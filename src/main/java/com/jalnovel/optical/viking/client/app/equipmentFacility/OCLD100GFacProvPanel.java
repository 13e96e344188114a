package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/** The form of a facility of an OCLD 100G card (its controller fills the line-side lists). */
public class OCLD100GFacProvPanel extends FacProvPanel
{
    public OCLD100GFacProvPanel(Object aModel, VikingEquipmentI anEquipment, FacilityRateI aRate, Object aShelf, int aMode,
        DefaultFacilityController aController)
    {
        super((EquipmentFacilityModelI) aModel, anEquipment, aRate, (MemberShelf) aShelf, aMode, aController);
    }
}
