package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Reversion mode of a protected group SNC (SNCGREVERSION): the key is sent in TL1, the value shown.
 */
public enum GroupSNCReversion {
    REVERTIVE("REVERTIVE"), NONREVERTIVE("NONREVERTIVE");

    private final String key;

    GroupSNCReversion(String aKey) {
        key = aKey;
    }

    /** The constant for a TL1 text (case and blanks ignored); unknown text throws IllegalArgumentException. */
    public static GroupSNCReversion fromString(final String aText) {
        if (aText != null) {
            for (GroupSNCReversion item : values()) {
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
