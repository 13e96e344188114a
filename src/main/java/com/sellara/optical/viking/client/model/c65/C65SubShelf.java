package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CSubShelf;

/**
 * C65 Sub-Shelf Model: a fixed part of a C65 shelf, told apart by its slot type ("Back Plane",
 * "IO Panel", "Fan Housing"); the backplane carries the shelf's PEC and serial number.
 */
public class C65SubShelf extends CSubShelf {

    public C65SubShelf(CAID aid) {
        super(aid);
    }

    private boolean isSlotType(String slotType) {
        String s = getProperty(C65Static.SLOT_TYPE, String.class);
        return s != null && slotType.equalsIgnoreCase(s.trim());
    }

    public boolean isBackPlane() {
        return isSlotType("Back Plane");
    }

    public boolean isIOPanel() {
        return isSlotType("IO Panel");
    }

    public boolean isFanHousing() {
        return isSlotType("Fan Housing");
    }
}
