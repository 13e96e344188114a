package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Kind of group SNC (SNCGTYPE): the key is sent in TL1, the value shown.
 */
public enum GroupSNCType {
    BASIC("BASIC"), PROTECTED("PROTECTED");

    private final String key;

    GroupSNCType(String aKey) {
        key = aKey;
    }

    /** The constant for a TL1 text (case and blanks ignored); unknown text throws IllegalArgumentException. */
    public static GroupSNCType fromString(final String aText) {
        if (aText != null) {
            for (GroupSNCType item : values()) {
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
