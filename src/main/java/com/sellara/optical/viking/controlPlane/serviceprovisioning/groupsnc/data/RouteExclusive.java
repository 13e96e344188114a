package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Whether the member SNCs of a group SNC must take routes apart from each other (DTLEXCL): the
 * key is sent, the value shown.
 */
public enum RouteExclusive {
    YES("YES", "YES"),
    NO("NO", "NO");

    private final String key;
    private final String value;

    RouteExclusive(String aKey, String aValue) {
        key = aKey;
        value = aValue;
    }

    /**
     * The setting for a TL1 text (case and surrounding blanks ignored); unknown text throws
     * IllegalArgumentException.
     */
    public static RouteExclusive fromString(final String aText) {
        if (aText != null) {
            for (RouteExclusive exclusive : values()) {
                if (exclusive.key.equalsIgnoreCase(aText.trim())) {
                    return exclusive;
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
