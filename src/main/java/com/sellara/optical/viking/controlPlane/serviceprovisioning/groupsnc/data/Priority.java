/*
 * Names three priority levels, each with a key matched when parsing and a value used as display
 * text; only LINERATE's value differs from its key.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;

public enum Priority {
    LOW("LOW", "LOW"),
    HIGH("HIGH", "HIGH"),
    LINERATE("LINERATE", "Line Rate");

    private String key;
    private String value;

    Priority(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matching is case-insensitive, ignores surrounding spaces and uses keys only, so " high "
     * gives HIGH while "Line Rate" throws. Null or unmatched text throws IllegalArgumentException
     * with a message from FsmUtils.getStringValue.
     */
    public static Priority fromString(final String value) {
        if (value != null) {
            switch (value.toUpperCase().trim()) {
            case "LOW":
                return LOW;
            case "HIGH":
                return HIGH;
            case "LINERATE":
                return LINERATE;
            }
        }
        throw new IllegalArgumentException(FsmUtils.getStringValue(value));
    }

    public final String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
