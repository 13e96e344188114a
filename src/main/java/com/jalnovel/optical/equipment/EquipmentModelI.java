package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;

/**
 * The model of the equipment provisioned on the network element's shelves and, through
 * {@link #getFacilityModel()}, of their facilities. Its listeners are told of each change.
 */
public interface EquipmentModelI
{
    void addModelListener(ModelListenerI<EquipmentModelChanged, EquipmentModelI> aListener);

    void removeModelListener(ModelListenerI<EquipmentModelChanged, EquipmentModelI> aListener);

    /** True once the equipment has been retrieved. */
    boolean isPopulated();

    /** The equipment with the given id (an equipment AID); null when none. */
    EquipmentI findEquipment(IdI aId);

    /** The equipment that carries the facility; null when none. */
    EquipmentI findEquipment(FacilityI aFacility);

    /** The equipment that carries the facility with the given id; null when none. */
    EquipmentI findEquipmentforFac(IdI aFacilityId);

    /** The equipment in the slot of the given id: the card and the pluggables in its ports. */
    EquipmentI[] getEquipmentforSlot(IdI aSlotId);

    FacilityModelI getFacilityModel();

    /** Runs the operation for the model (e.g. a refresh of its equipment). */
    void execute(Operation aOperation);
}
