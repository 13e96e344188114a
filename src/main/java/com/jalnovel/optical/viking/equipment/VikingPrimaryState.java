package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.util.Constant;

/**
 * The primary state of an entity as the network element reports it (IS, IS-NR, OOS-MA,
 * OOS-AU, OOS-AUMA ...).
 */
public class VikingPrimaryState extends Constant implements PrimaryStateI
{
    public VikingPrimaryState(String aKey)
    {
        super(aKey);
    }

    /** True for IS and its qualified forms (IS-NR, IS-ANR ...). */
    public boolean isInService()
    {
        String key = getKey();
        return key != null && (key.equals("IS") || key.startsWith("IS-"));
    }
}
