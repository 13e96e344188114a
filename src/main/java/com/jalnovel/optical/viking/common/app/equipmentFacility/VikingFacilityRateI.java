package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;

/**
 * The rate of a facility of a Viking shelf.
 */
public interface VikingFacilityRateI extends FacilityRateI
{
    /** True when the rate maps a client signal into OTN (an OTM of some kind). */
    boolean isMapperFacility();

    /** True when the facility can carry the GCC0 channel (an OTM or OTU facility). */
    boolean getSupportsGCC0();

    /** True when the facility can carry the GCC1 channel (an OTM facility). */
    boolean getSupportsGCC1();
}
