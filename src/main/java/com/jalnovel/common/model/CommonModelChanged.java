package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a change of a model: the items added, modified and deleted. A null list is held as an
 * empty one.
 */
public class CommonModelChanged
{
    private final List addedObjs;
    private final List modifiedObjs;
    private final List deletedObjs;

    public CommonModelChanged(List aAdded, List aModified, List aDeleted)
    {
        addedObjs = aAdded != null ? aAdded : new ArrayList();
        modifiedObjs = aModified != null ? aModified : new ArrayList();
        deletedObjs = aDeleted != null ? aDeleted : new ArrayList();
    }

    public List getAddedObjs()
    {
        return addedObjs;
    }

    public List getModifiedObjs()
    {
        return modifiedObjs;
    }

    public List getDeletedObjs()
    {
        return deletedObjs;
    }
}
