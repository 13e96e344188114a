package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.Constant;

/**
 * Helpers the equipment and facility applications share to read equipment and facility values.
 */
public final class EquipmentAndFacilityUtil
{
    private EquipmentAndFacilityUtil()
    {
    }

    /**
     * The equipment's provisioned PEC (PROVPEC), else the PEC it reports; null when neither is
     * known.
     */
    public static String getEquipmentPEC(EquipmentI aEquipment)
    {
        if (aEquipment == null)
            return null;
        if (aEquipment instanceof VikingEquipmentI)
            return ((VikingEquipmentI) aEquipment).getEquipmentPEC();
        Object pec = aEquipment.getAttributes().getPropertyValue("PROVPEC");
        if (pec == null || pec.toString().length() == 0)
            pec = aEquipment.getAttributes().getPropertyValue("PEC");
        return pec != null ? valueOf(pec) : null;
    }

    /** The key of the constant; null for none. */
    public static String getKey(Constant aConstant)
    {
        return aConstant != null ? aConstant.getKey() : null;
    }

    /** The value of the facility's parameter as TL1 writes it; null when absent. */
    public static String getParamValue(FacilityI aFacility, String aName)
    {
        Object value = aFacility != null ? aFacility.getAttributes().getPropertyValue(aName) : null;
        return value != null ? valueOf(value) : null;
    }

    private static String valueOf(Object aValue)
    {
        return aValue instanceof ConstantI ? ((ConstantI) aValue).getKey() : aValue.toString();
    }
}
