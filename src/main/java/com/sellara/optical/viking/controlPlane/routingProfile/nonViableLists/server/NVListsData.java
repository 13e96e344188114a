package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import java.util.LinkedHashMap;
import java.util.Map;

import com.jalnovel.tnui.product.Product;

/**
 * One non-viable routing list (NVDTL set) of a shelf as the network element reports it
 * (RTRV-NVDTL-SET or a DBCHG of ENT-/ED-/DLT-NVDTL-SET): its AID and its name=value parameters.
 * Two lists are equal when their AIDs are; a list is shown by its AID.
 */
public class NVListsData {

    private final String aid;

    private final Map<String, String> nvListsRow;

    /**
     * @param aAid     the NVDTL set's AID
     * @param aRow     its parameters by TL1 name
     * @param aProduct the network element it belongs to (not kept: the data is all in the row)
     */
    public NVListsData(String aAid, Map<String, String> aRow, Product aProduct) {
        aid = aAid;
        nvListsRow = aRow != null ? aRow : new LinkedHashMap<String, String>();
    }

    public String getAid() {
        return aid;
    }

    public Map<String, String> getNVListsRow() {
        return nvListsRow;
    }

    @Override
    public boolean equals(Object aOther) {
        if (this == aOther) {
            return true;
        }
        if (aOther == null || getClass() != aOther.getClass()) {
            return false;
        }
        String otherAid = ((NVListsData) aOther).aid;
        return aid == null ? otherAid == null : aid.equals(otherAid);
    }

    @Override
    public int hashCode() {
        return aid != null ? aid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return aid != null ? aid : "";
    }
}
