package com.sellara.optical.viking.performance.model.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * A card-type specific listener of the performance models: told when a card of the equipment
 * model is added or deleted, it adds or removes the facilities the PM views show for it.
 */
public interface EquipmentStateI {

    void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment);

    /** Lets go of the models the listener works on. */
    default void clean() {
    }
}
