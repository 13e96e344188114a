package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Automatic reroute delay setting of a group SNC (SNCGARD): the key is sent in TL1, the value shown.
 */
public enum GroupSNCARD {
    ENABLED("ENABLED"), DISABLED("DISABLED");

    private final String key;

    GroupSNCARD(String aKey) {
        key = aKey;
    }

    /** The constant for a TL1 text (case and blanks ignored); unknown text throws IllegalArgumentException. */
    public static GroupSNCARD fromString(final String aText) {
        if (aText != null) {
            for (GroupSNCARD item : values()) {
                if (item.key.equalsIgnoreCase(aText.trim())) {
                    return item;
                }
            }
        }
        throw new IllegalArgumentException(String.valueOf(aText));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
