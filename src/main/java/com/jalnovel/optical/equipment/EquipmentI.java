package com.jalnovel.optical.equipment;

import java.util.ArrayList;

/**
 * A piece of equipment (a card or a pluggable) provisioned on the network element, with its
 * facilities.
 */
public interface EquipmentI
{
    /** The equipment's AID, e.g. "OTM2-1-3". */
    String getAID();

    IdI getId();

    EquipmentTypeI getType();

    /** The base of the AID: its type (e.g. "OTM2", "FILLER"). */
    String getEqpBaseString();

    PropertiesI getAttributes();

    PrimaryStateI getPrimaryState();

    /** The facilities the equipment carries. */
    FacilityI[] getFacilities();

    /** The facilities of the given rate the equipment carries. */
    FacilityI[] getFacilities(FacilityRateI aRate);

    /** The ids of the facilities of the given rate the equipment carries. */
    ArrayList getFacilitiesId(FacilityRateI aRate);

    boolean hasFacilities();

    /** True when the slot is provisioned but the equipment is not seated (secondary state UEQ). */
    default boolean isUnequipped()
    {
        Object sst = getAttributes() != null ? getAttributes().getPropertyValue("SECONDARY_STATE") : null;
        return sst != null && sst.toString().toUpperCase().contains("UEQ");
    }
}
