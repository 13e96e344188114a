package com.sellara.optical.viking.tcmapplication.common;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

/** Helpers the card handlers share to work out TCM support of a facility. */
public final class TCMUtils
{
    private TCMUtils()
    {
    }

    /**
     * The PEC of the card the facility is on: the card itself, or the card holding the pluggable
     * the facility is on. Null when the equipment is not known.
     */
    public static String getParentEquipmentPEC(EquipmentModelI aModel, FacilityI aFacility)
    {
        if (aModel == null || aFacility == null)
            return null;
        EquipmentI eqpt = aModel.findEquipment(aFacility);
        if (eqpt == null)
            return null;
        if (eqpt.getType() != null && eqpt.getType().isPluggable() && eqpt.getId() != null)
        {
            EquipmentI[] inSlot = aModel.getEquipmentforSlot(eqpt.getId());
            if (inSlot != null)
                for (EquipmentI e : inSlot)
                    if (e != null && e.getType() != null && !e.getType().isPluggable())
                        return EquipmentAndFacilityUtil.getEquipmentPEC(e);
        }
        return EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
    }

    /**
     * The pluggable the facility rides on, as the TCM tables name it: the facility's PLUGGABLE
     * parameter when the NE gives it, "PQSFP" for a QSFP port, else "TRM" (the line transceiver).
     */
    public static String getPluggableForFacility(FacilityI aFacility)
    {
        if (aFacility == null)
            return null;
        String plug = EquipmentAndFacilityUtil.getParamValue(aFacility, "PLUGGABLE");
        if (plug != null && plug.length() > 0)
            return plug;
        String ctype = EquipmentAndFacilityUtil.getParamValue(aFacility, "CTYPE");
        if (ctype != null && ctype.toUpperCase().contains("QSFP"))
            return "PQSFP";
        return "TRM";
    }

    /**
     * The service type or ODU/OTU rate of the facility (e.g. ETH100G, OTUC4): its SERVICETYPE,
     * else its RATE parameter, else the key of its rate. Null when none is known.
     */
    public static String getRateFromFacility(FacilityI aFacility)
    {
        if (aFacility == null)
            return null;
        String value = EquipmentAndFacilityUtil.getParamValue(aFacility, "SERVICETYPE");
        if (value == null || value.length() == 0)
            value = EquipmentAndFacilityUtil.getParamValue(aFacility, "RATE");
        if (value == null || value.length() == 0)
        {
            FacilityRateI rate = aFacility.getRate();
            value = rate != null ? rate.getKey() : null;
        }
        return value;
    }

    /**
     * True when a sibling of the facility (another facility of the same port: its AID after the
     * modifier is the same) is provisioned on the same equipment.
     */
    public static boolean isValidSiblingProvisionedForTCM(FacilityI aFacility, EquipmentModelI aModel)
    {
        if (aFacility == null || aModel == null || aFacility.getAID() == null)
            return false;
        EquipmentI eqpt = aModel.findEquipment(aFacility);
        FacilityI[] facilities = eqpt != null ? eqpt.getFacilities() : null;
        if (facilities == null)
            return false;
        String port = portOf(aFacility.getAID());
        for (FacilityI f : facilities)
            if (f != null && f != aFacility && f.getAID() != null && !f.getAID().equals(aFacility.getAID())
                && port.equals(portOf(f.getAID())))
                return true;
        return false;
    }

    /**
     * The listed TCM types the facility can take now: the tandem connection points (MCTP, TCTP)
     * only when a sibling is provisioned. Null for a null list.
     */
    public static List<TCMType> validateSupportedTCMTypes(FacilityI aFacility, EquipmentModelI aModel,
        List<TCMType> aTypes)
    {
        if (aTypes == null)
            return null;
        boolean sibling = isValidSiblingProvisionedForTCM(aFacility, aModel);
        List<TCMType> valid = new ArrayList<TCMType>();
        for (TCMType type : aTypes)
            if (type == TCMType.TTP || sibling)
                valid.add(type);
        return valid;
    }

    private static String portOf(String aAid)
    {
        int dash = aAid.indexOf('-');
        return dash >= 0 ? aAid.substring(dash + 1) : aAid;
    }
}
