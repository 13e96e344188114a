package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;

/**
 * Rules of cross-connections shared by the connection screens: what a facility of a given rate
 * can carry.
 */
public final class CrossConnectionLogic
{
    private CrossConnectionLogic()
    {
    }

    /**
     * The Viking form of a facility rate (the rate itself when it is one, else the Viking rate of
     * the same key and display mode), which knows the payloads it carries.
     */
    public static VikingFacilityRate getVikingFacilityRateIObject(Object aRate)
    {
        if (aRate instanceof VikingFacilityRate)
            return (VikingFacilityRate) aRate;
        if (aRate instanceof FacilityRateI)
        {
            VikingFacilityRate rate = new VikingFacilityRate(((FacilityRateI) aRate).getKey());
            rate.setDisplayMode(((FacilityRateI) aRate).getDisplayMode());
            return rate;
        }
        return new VikingFacilityRate(String.valueOf(aRate));
    }

    /**
     * True when the facility sits in tributary slots: it is carried by (SUPPTP) an ODU TTP or CTP
     * of the equipment model, i.e. multiplexed into a higher order ODU.
     */
    public static boolean facilitySupportsTributarySlots(com.jalnovel.optical.viking.equipment.EquipmentModel aModel,
            com.jalnovel.optical.equipment.FacilityI aFacility)
    {
        if (aModel == null || aFacility == null || aFacility.getAttributes() == null)
            return false;
        Object supporting = aFacility.getAttributes().getPropertyValue("SUPPTP");
        if (supporting == null)
            return false;
        com.jalnovel.optical.equipment.FacilityI server = aModel.getFacilityModel().getFacility(supporting.toString());
        return server != null && server.getAID().matches("ODU(TTP|CTP)-.*");
    }
}
