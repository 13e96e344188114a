package com.jalnovel.optical.viking.infoscreen.information;

import java.util.Map;
import java.util.TreeMap;

import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * ED-SYS on one shelf: sends the given system parameters (name=value) to the NE.
 */
public class TL1EdSys extends TL1Operation
{
    /**
     * @param aSession the product the command goes to
     * @param isAllShelves true to address every shelf (AID ALL), false for aShelfNumber only
     * @param theParams the parameters to change, by TL1 name
     * @param aShelfNumber the shelf's number
     */
    public TL1EdSys(Object aSession, boolean isAllShelves, Map<String, String> theParams, int aShelfNumber)
    {
        super(aSession);
        setCommand("ED-SYS");
        setAID(isAllShelves ? "ALL" : "SHELF-" + aShelfNumber);
        // sorted, so the same changes always give the same command
        for (Map.Entry<String, String> e : new TreeMap<String, String>(theParams).entrySet())
            setParameter(e.getKey(), e.getValue());
    }
}
