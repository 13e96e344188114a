package com.jalnovel.optical.viking.protection.util;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.ArrayList;
import java.util.List;

public class ProtectionUtil
{
    /**
     * This is a list that maintains all the PECs for which guard times are
     * supported
     */
    public static List<String> PECSupportsGuardTime;

    /**
     * This initializes the PEC list
     */
    static
    {
        PECSupportsGuardTime = new ArrayList<String>();
        PECSupportsGuardTime.add("NTK532BA");
        PECSupportsGuardTime.add("NTK532DA");
        PECSupportsGuardTime.add("NTK532DE");
        PECSupportsGuardTime.add("NTK530QA");
        PECSupportsGuardTime.add("NTK530QM");
        PECSupportsGuardTime.add("NTK530QE");
    }

    /**
     * This method returns true if the PEC is one
     * of the PECs that supports guard times.
     *
     * @param pec    PEC of the eqpt
     *
     * @return   true if the parameter pec is one of the PECs that supports
     *           guard times
     *           
     * @return   false otherwise
     */

    public static boolean isGuardTimesupported(String pec)
    {
        // The match is exact and case-sensitive, so "ntk532ba" gives false. A null pec also gives
        // false, because the list never holds null.
        if(ProtectionUtil.PECSupportsGuardTime.contains(pec))
        {
            return true;
        }
        return false;
    }
    
    /**
     * This method returns true if the provisioned PEC of the equipment is NTK690AA
     * @param equipment
     * @return true if the equipment's provisioned PEC is NTK690AA.
     */
    public static boolean isPDH(Object equipment)
    {
        // Null or any object that is not an EquipmentI gives false without reading attributes.
        if(equipment != null && equipment instanceof EquipmentI)
        {
            EquipmentI eqpt = ((EquipmentI) equipment);
            // Only an exact, case-sensitive match of the provisioned PEC string counts as PDH.
            return eqpt.getAttributes().getPropertyValue("PROVPEC").toString().equals("NTK690AA");
        }
        return false;
    }
}
