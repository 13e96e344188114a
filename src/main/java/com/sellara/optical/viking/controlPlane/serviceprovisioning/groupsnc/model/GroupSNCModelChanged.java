/*
 * Carries one change from the group SNC model to its listeners as three lists: added, modified and
 * deleted. A null argument becomes a new empty list, so a listener can iterate all three without a
 * null check.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;

import java.util.ArrayList;
import java.util.List;

/**
 * The group SNCs a change of the {@link GroupSNCModel} added, modified and deleted (never null).
 */
public class GroupSNCModelChanged {

    private final List<GroupSNC> addedObjs;
    private final List<GroupSNC> modifiedObjs;
    private final List<GroupSNC> deletedObjs;

    public GroupSNCModelChanged(List<GroupSNC> aAdded, List<GroupSNC> aModified, List<GroupSNC> aDeleted) {
        // The lists passed in are kept as they are, not copied, so a later change to them shows
        // through the getters. For example, (null, changed, null) gives empty added and deleted
        // lists and keeps the same changed object.
        addedObjs = aAdded != null ? aAdded : new ArrayList<GroupSNC>();
        modifiedObjs = aModified != null ? aModified : new ArrayList<GroupSNC>();
        deletedObjs = aDeleted != null ? aDeleted : new ArrayList<GroupSNC>();
    }

    public List<GroupSNC> getAddedObjs() {
        return addedObjs;
    }

    public List<GroupSNC> getModifiedObjs() {
        return modifiedObjs;
    }

    public List<GroupSNC> getDeletedObjs() {
        return deletedObjs;
    }
}
