package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

/**
 * Shelf filter of a nodal application that works on the OME shelves of a network element: it
 * leaves out CPL shelves.
 */
public class OMECPLShelfSelector implements ShelfSelectorFilterI {

    /** The key of the nodal application the shelves are selected for */
    private final String applicationKey;

    public OMECPLShelfSelector(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    @Override
    public boolean includeShelf(MemberShelf aShelf) {
        return aShelf != null && !aShelf.isCPLShelf();
    }

    @Override
    public String toString() {
        return applicationKey;
    }
}
