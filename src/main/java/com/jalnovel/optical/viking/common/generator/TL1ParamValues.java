package com.jalnovel.optical.viking.common.generator;

import java.io.Serializable;
import java.util.List;

/**
 * One value of a TL1 parameter's fixed value set: the text sent and received on TL1 and the text
 * shown to the user (which is also its toString). A subclass holds the set's instances.
 */
public class TL1ParamValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String displayValue;

    private final String tl1Value;

    protected TL1ParamValues(String aDisplayValue, String aTl1Value) {
        displayValue = aDisplayValue;
        tl1Value = aTl1Value;
    }

    /** The value of theValues whose TL1 text is aTl1Value (ignoring case), or null. */
    public static TL1ParamValues getInstance(String aTl1Value, List theValues) {
        if (aTl1Value == null || theValues == null) {
            return null;
        }
        for (Object value : theValues) {
            if (value instanceof TL1ParamValues && aTl1Value.equalsIgnoreCase(((TL1ParamValues) value).tl1Value)) {
                return (TL1ParamValues) value;
            }
        }
        return null;
    }

    public String getTL1Value() {
        return tl1Value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    @Override
    public String toString() {
        return displayValue;
    }
}
