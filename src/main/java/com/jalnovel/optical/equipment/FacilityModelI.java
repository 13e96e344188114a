package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;

import java.util.Collection;

/**
 * The model of the facilities of the network element's equipment, by AID.
 */
public interface FacilityModelI
{
    void addModelListener(ModelListenerI<FacilityModelChanged, FacilityModelI> aListener);

    void removeModelListener(ModelListenerI<FacilityModelChanged, FacilityModelI> aListener);

    boolean isPopulated();

    /** All facilities held. */
    Collection getData();

    /** The facility with the given AID; null when none. */
    FacilityI getFacility(String aAid);

    /** The facilities of the equipment with the given id. */
    FacilityI[] getFacilities(IdI aEquipmentId);
}
