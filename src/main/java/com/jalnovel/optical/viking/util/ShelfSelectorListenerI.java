package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

/**
 * Listener of a shelf selector: told when the user selects another shelf, and when shelves are
 * added, changed or removed, or gain or lose their association.
 */
public interface ShelfSelectorListenerI
{
    /** The user selected aShelf. */
    void selectedShelfChanged(MemberShelf aShelf);

    void shelfAdded(MemberShelf aShelf);

    void shelfChanged(MemberShelf aShelf);

    void shelfRemoved(MemberShelf aShelf);

    /** A shelf gained its association (GOA). */
    void shelfGOA(MemberShelfSessionChanged aSessionChange);

    /** A shelf lost its association (LOA). */
    void shelfLOA(MemberShelfSessionChanged aSessionChange);
}
