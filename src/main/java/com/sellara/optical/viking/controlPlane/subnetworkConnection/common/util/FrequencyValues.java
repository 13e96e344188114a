package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The central frequency of an SNC (its FREQUENCY value, in THz) as the SNC tables show it: a
 * number is shown with six decimals ("193.15" as "193.150000"); anything else as given.
 */
public class FrequencyValues {

    /** One frequency value with its shown form. */
    public static class FrequencyType {
        private final String displayValue;

        FrequencyType(String aDisplayValue) {
            displayValue = aDisplayValue;
        }

        public String getDisplayValue() {
            return displayValue;
        }
    }

    /** @param aTl1Value the FREQUENCY value of an SNC; null is taken as "" */
    public FrequencyType getFrequencyType(String aTl1Value) {
        String value = aTl1Value == null ? "" : aTl1Value.trim();
        try {
            DecimalFormat format = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
            return new FrequencyType(format.format(Double.parseDouble(value)));
        } catch (NumberFormatException e) {
            return new FrequencyType(value);
        }
    }
}
