package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of the equipment model: the equipment and facilities added, modified (states) and
 * deleted, and those whose attributes changed. Each list may hold equipment
 * ({@code VikingEquipmentI}) and facilities ({@code VikingFacilityI}).
 */
public class EquipmentModelChanged extends CommonModelChanged
{
    private final List attributesChangesObjs;

    public EquipmentModelChanged(List aAdded, List aModified, List aDeleted, List aAttributesChanged)
    {
        super(aAdded, aModified, aDeleted);
        attributesChangesObjs = aAttributesChanged != null ? aAttributesChanged : new ArrayList();
    }

    public List getAttributesChangesObjs()
    {
        return attributesChangesObjs;
    }

    /** True when nothing changed. */
    public boolean isEmpty()
    {
        return getAddedObjs().isEmpty() && getModifiedObjs().isEmpty() && getDeletedObjs().isEmpty()
            && attributesChangesObjs.isEmpty();
    }
}
