package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of the facility model: the facilities added, modified (states), deleted, and those
 * whose attributes changed.
 */
public class FacilityModelChanged extends CommonModelChanged
{
    private final List attributesChangesObjs;

    public FacilityModelChanged(List aAdded, List aModified, List aDeleted, List aAttributesChanged)
    {
        super(aAdded, aModified, aDeleted);
        attributesChangesObjs = aAttributesChanged != null ? aAttributesChanged : new ArrayList();
    }

    public List getAttributesChangesObjs()
    {
        return attributesChangesObjs;
    }
}
