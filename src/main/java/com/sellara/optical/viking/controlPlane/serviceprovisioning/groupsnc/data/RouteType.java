/*
 * Lists six route kinds, each with an upper-case parse key and a value. The three plain kinds have
 * capitalized display text, while the sparse kinds reuse their key as the value.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;

public enum RouteType {
	Working("WORKING", "Working"),
	Protection("PROTECTION", "Protection"),
	Home("HOME", "Home"),
	Sparse_Working("SPARSE_WORKING", "SPARSE_WORKING"),
	Sparse_Home("SPARSE_HOME", "SPARSE_HOME"),
	Sparse_Protection("SPARSE_PROTECTION", "SPARSE_PROTECTION");

    private String key;
    private String value;

    RouteType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Upper-cases and trims before matching, so " sparse_home " returns Sparse_Home. Enum.valueOf
     * would need the exact mixed-case constant name instead. Null or text outside the six keys
     * throws IllegalArgumentException with a message from FsmUtils.getStringValue.
     */
    public static RouteType fromString(final String value) {
        if (value != null) {
            switch (value.toUpperCase().trim()) {
            case "WORKING":
                return Working;
            case "PROTECTION":
                return Protection;
            case "HOME":
                return Home;
            case "SPARSE_WORKING":
            	return Sparse_Working;
            case "SPARSE_PROTECTION":
            	return Sparse_Protection;
            case "SPARSE_HOME":
            	return Sparse_Home;
            	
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
