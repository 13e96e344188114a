package com.jalnovel.optical.viking.memberShelf;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.model.CommonModelChanged;

/**
 * A change of the member shelves: the shelves added, changed and removed, and the
 * {@link MemberShelfSessionChanged} of those whose association was gained or lost.
 */
public class MemberShelfModelChanged extends CommonModelChanged
{
    private final List<MemberShelfSessionChanged> sessionChangedObjs;

    public MemberShelfModelChanged(List<MemberShelf> theAdded, List<MemberShelf> theModified,
            List<MemberShelf> theDeleted, List<MemberShelfSessionChanged> theSessionChanges)
    {
        super(theAdded, theModified, theDeleted);
        sessionChangedObjs = theSessionChanges != null ? theSessionChanges : new ArrayList<MemberShelfSessionChanged>();
    }

    /** The shelves whose association was gained or lost. */
    public List<MemberShelfSessionChanged> getSessionChangedObjs()
    {
        return sessionChangedObjs;
    }

    /** True when nothing changed. */
    public boolean isEmpty()
    {
        return getAddedObjs().isEmpty() && getModifiedObjs().isEmpty() && getDeletedObjs().isEmpty()
                && sessionChangedObjs.isEmpty();
    }
}
