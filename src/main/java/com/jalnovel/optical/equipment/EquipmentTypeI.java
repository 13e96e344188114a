package com.jalnovel.optical.equipment;

/**
 * The type of a piece of equipment (its card type, e.g. "OTM2", "SRA", "SFP").
 */
public interface EquipmentTypeI extends ConstantI
{
    /** True when the equipment plugs into a port of a carrier card. */
    boolean isPluggable();

    /** True when the equipment may be replaced while in service. */
    boolean getSupportsInserviceReplacement();

    /** True when equipment of this type is provisioned with more than one PEC. */
    boolean hasMultiplePECs();

    /** The facility rates the equipment carries. */
    FacilityRateI[] getAssociatedFacilityRate();
}
