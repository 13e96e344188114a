package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Primary state of a group SNC as TL1 reports and sets it (the state block of RTRV-/ENT-SNCG):
 * the key is sent, the value shown.
 */
public enum PrimaryState {
    IS("IS", "IS"),
    IS_ANR("IS-ANR", "IS-ANR"),
    /** What a restored entity reports on some releases (and the NE stand-in). */
    IS_NR("IS-NR", "IS-NR"),
    OOS_AU("OOS-AU", "OOS-AU"),
    OOS_MA("OOS-MA", "OOS-MA"),
    OOS_AUMA("OOS-AUMA", "OOS-AUMA"),
    OOS_MAANR("OOS-MAANR", "OOS-MAANR");

    private final String key;
    private final String value;

    PrimaryState(String aKey, String aValue) {
        key = aKey;
        value = aValue;
    }

    /**
     * The state for a TL1 text (case and surrounding blanks ignored); unknown text throws
     * IllegalArgumentException.
     */
    public static PrimaryState fromString(final String aText) {
        if (aText != null) {
            for (PrimaryState state : values()) {
                if (state.key.equalsIgnoreCase(aText.trim())) {
                    return state;
                }
            }
        }
        throw new IllegalArgumentException(String.valueOf(aText));
    }

    public final String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
