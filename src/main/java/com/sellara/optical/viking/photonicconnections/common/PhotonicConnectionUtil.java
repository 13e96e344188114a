package com.sellara.optical.viking.photonicconnections.common;

import com.jalnovel.optical.equipment.EquipmentI;

/** Helpers of the photonic connection windows. */
public final class PhotonicConnectionUtil
{
    private PhotonicConnectionUtil()
    {
    }

    /** The card type of the equipment for a tool tip ("" for none). */
    public static String getCtypeInfo(EquipmentI anEquipment)
    {
        if (anEquipment == null)
            return "";
        Object ctype = anEquipment.getAttributes() == null ? null : anEquipment.getAttributes().getPropertyValue("CTYPE");
        return ctype != null ? ctype.toString() : anEquipment.getEqpBaseString();
    }
}
