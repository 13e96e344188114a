package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

/**
 * A piece of equipment of a Viking shelf, with its provisioned PEC and description.
 */
public interface VikingEquipmentI extends EquipmentI
{
    /** The provisioned PEC (PROVPEC), else the PEC read; null when neither is known. */
    String getEquipmentPEC();

    EquipmentDescriptionI getEquipmentDescription();

    /** The number of ports facilities of the rate may use on the equipment. */
    int getMaxFacilityPorts(com.jalnovel.optical.equipment.FacilityRateI aRate);
}
