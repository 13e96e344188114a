/*
 * Pairs three protection types with a parse key and display text. The HIGH and LOW constants carry
 * keys prefixed UNPROTECTED_, so their names and keys differ.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;

public enum ProtectionType {
	HIGH("UNPROTECTED_HIGH", "Unprotected High Lines"),
	LOW("UNPROTECTED_LOW", "Unprotected Low Lines"),
	LINERATE("LINERATE", "Line Rate");

    private String key;
    private String value;

    ProtectionType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches keys, not constant names, after upper-casing and trimming. "unprotected_low" gives
     * LOW, but "LOW" or "HIGH" throw IllegalArgumentException, as do null and any other text.
     */
    public static ProtectionType fromString(final String value) {
        if (value != null) {
            switch (value.toUpperCase().trim()) {
            case "UNPROTECTED_HIGH":
                return HIGH;
            case "UNPROTECTED_LOW":
                return LOW;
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
