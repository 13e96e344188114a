package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentTypeI;

/**
 * The type of a piece of equipment of a Viking shelf.
 */
public interface VikingEquipmentTypeI extends EquipmentTypeI
{
    /** True when the equipment is a sub-component of a 2150 unit (its AID type starts "2150"). */
    boolean is2150SubComponent();
}
