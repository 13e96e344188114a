package com.jalnovel.optical.viking.common.tl1param;

/**
 * The carriers of a link-layer data communication channel (LLSDCC parameter CARRIER): the SONET
 * line and section overhead bytes, or an OTN general communication channel.
 */
public enum PARAM_LLSDCC_CARRIER {
    LINE, SECTION, GCC0, GCC1, GCC2;

    /** The value as TL1 names it. */
    public String getTL1Value() {
        return name();
    }

    /** The carrier named by a TL1 value, or null when it names none. */
    public static PARAM_LLSDCC_CARRIER fromString(String aValue) {
        for (PARAM_LLSDCC_CARRIER carrier : values()) {
            if (carrier.name().equalsIgnoreCase(aValue)) {
                return carrier;
            }
        }
        return null;
    }
}
