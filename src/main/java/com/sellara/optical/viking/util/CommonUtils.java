package com.sellara.optical.viking.util;

import com.jalnovel.optical.equipment.PropertiesI;

/**
 * Small rules about photonic cards and OTSs that several screens share.
 */
public final class CommonUtils {

    /** Card types that carry both directions of a sequence in the same slot. */
    public static final String[] BIDIRECTIONAL_CARD_TYPES = { "CMD", "BS", "DSCM", "OSC", "OSCF" };

    private CommonUtils() {
    }

    /** True when the OTS's slot configuration mode (SLOTCFGMODE) is DERIVED. */
    public static boolean isDerivedOts(PropertiesI otsProperties) {
        Object mode = otsProperties.getPropertyValue("SLOTCFGMODE");
        return mode != null && "DERIVED".equalsIgnoreCase(mode.toString().trim());
    }
}
