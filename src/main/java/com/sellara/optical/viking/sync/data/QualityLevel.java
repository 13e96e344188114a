/*
 * Turns timing-sync quality level codes into enum constants and into the labels shown for each
 * shelf operation mode. fromString accepts codes in any case, trimmed, with or without a "-P"
 * suffix. Each constant carries a value and a tl1Value. The two static maps translate a value into
 * its SONET or SDH label, where "" means the level is not offered in that mode.
 * getValidQualityTypes gathers one mode's labels into a sorted set without "".
 */
package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncUtils;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.utilities.logs.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Identifies the quality associated with a timing sync.
 *
 */
public enum QualityLevel {
    /**
     * The first argument is the value used as the display-map key; the second is tl1Value. Some
     * differ, for example PRC has tl1Value "PRS", TNC has "SSU-A", DNU has "DUS" and INV has
     * "NONE".
     */
    DNU("DNU", "DUS"), DUS("DUS", "DUS"), INV("INV", "NONE"), NONE("NONE", "NONE"), PNO("PNO", "PNO"), PRC("PRC", "PRS"), PRS("PRS", "PRS"),
    SEC("SEC", "SEC"), SMC("SMC", "SMC"), SSU_A("SSU-A", "SSU-A"), SSU_B("SSU-B", "SSU-B"), ST2("ST2", "ST2"), ST3("ST3", "ST3"), ST3E("ST3E", "ST3E"), STU("STU", "STU"), TNC("TNC", "SSU-A");

    /**
     * Both maps hold a key for each of the 16 constants' values. An empty label hides that level
     * in the mode, for example SEC and SSU-B under SONET, or PNO and the ST levels under SDH.
     */
    private static Map<String, String> SDH_DISPLAY_MAP;
    private static Map<String, String> SONET_DISPLAY_MAP;
    private String value;
    private String tl1Value;

    static {
        SONET_DISPLAY_MAP = new HashMap<>();
        SONET_DISPLAY_MAP.put("DNU", "DUS");
        SONET_DISPLAY_MAP.put("DUS", "DUS");
        SONET_DISPLAY_MAP.put("INV", "INV");
        SONET_DISPLAY_MAP.put("NONE", "NONE");
        SONET_DISPLAY_MAP.put("PNO", "PNO");
        SONET_DISPLAY_MAP.put("PRC", "PRS");
        SONET_DISPLAY_MAP.put("PRS", "PRS");
        SONET_DISPLAY_MAP.put("SEC", "");
        SONET_DISPLAY_MAP.put("SMC", "SMC");
        // Under SONET, SSU-A is shown as "TNC" and DNU as "DUS". Under SDH, DUS is shown as "DNU"
        // and PRS as "PRC", so the two modes merge the same pairs in opposite directions.
        SONET_DISPLAY_MAP.put("SSU-A", "TNC");
        SONET_DISPLAY_MAP.put("SSU-B", "");
        SONET_DISPLAY_MAP.put("ST2", "ST2");
        SONET_DISPLAY_MAP.put("ST3", "ST3");
        SONET_DISPLAY_MAP.put("ST3E", "ST3E");
        SONET_DISPLAY_MAP.put("STU", "STU");
        SONET_DISPLAY_MAP.put("TNC", "TNC");
        SDH_DISPLAY_MAP = new HashMap<>();
        SDH_DISPLAY_MAP.put("DNU", "DNU");
        SDH_DISPLAY_MAP.put("DUS", "DNU");
        SDH_DISPLAY_MAP.put("INV", "INV");
        SDH_DISPLAY_MAP.put("NONE", "NONE");
        SDH_DISPLAY_MAP.put("PNO", "");
        SDH_DISPLAY_MAP.put("PRC", "PRC");
        SDH_DISPLAY_MAP.put("PRS", "PRC");
        SDH_DISPLAY_MAP.put("SEC", "SEC");
        SDH_DISPLAY_MAP.put("SMC", "");
        SDH_DISPLAY_MAP.put("SSU-A", "SSU-A");
        SDH_DISPLAY_MAP.put("SSU-B", "SSU-B");
        SDH_DISPLAY_MAP.put("ST2", "");
        SDH_DISPLAY_MAP.put("ST3", "");
        SDH_DISPLAY_MAP.put("ST3E", "");
        SDH_DISPLAY_MAP.put("STU", "");
        SDH_DISPLAY_MAP.put("TNC", "SSU-A");
    }

    public static QualityLevel fromString(final String value) {
        if (value != null) {
            // Upper-cases and then trims, so " prs-p " becomes "PRS-P" and returns PRS. A null or
            // unmatched code falls through to the exception, whose message comes from
            // SyncUtils.getStringValue.
            switch (value.toUpperCase().trim()) {
            case "DNU":
            case "DNU-P":
                return DNU;

            case "DUS":
            case "DUS-P":
                return DUS;

            case "INV":
            case "INV-P":
                return INV;

            case "NONE":
            case "NONE-P":
                return NONE;

            case "PNO":
            case "PNO-P":
                return PNO;

            case "PRC":
            case "PRC-P":
                return PRC;

            case "PRS":
            case "PRS-P":
                return PRS;

            case "SEC":
            case "SEC-P":
                return SEC;

            case "SMC":
            case "SMC-P":
                return SMC;

            case "SSU-A":
            case "SSU-A-P":
                return SSU_A;

            case "SSU-B":
            case "SSU-B-P":
                return SSU_B;

            case "ST2":
            case "ST2-P":
                return ST2;

            case "ST3":
            case "ST3-P":
                return ST3;

            case "ST3E":
            case "ST3E-P":
                return ST3E;

            case "STU":
            case "STU-P":
                return STU;

            case "TNC":
            case "TNC-P":
                return TNC;

            default:
                // Nothing to do here
            }
        }
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    private QualityLevel(final String value, final String tl1Value) {
        this.value = value;
        this.tl1Value = tl1Value;
    }

    /**
     * Gets the display string that should be used when displaying sync options
     * in the UI.
     *
     * @param mode
     *            Operation mode of the shelf. This is necessary as the display
     *            string may differ depending of the operation mode.
     * @return The string to use for display purposes.
     */
    public final String getDisplayString(final ShelfOperationMode mode) {
        // Examples: PRS in SDH gives "PRC", and SMC in SDH gives "". An unknown mode key logs a
        // debug line and returns the raw value. A null mode throws NullPointerException at
        // mode.getKey().
        String result = this.value;
        switch (mode.getKey()) {
        case "SONET":
            result = SONET_DISPLAY_MAP.get(this.value);
            break;

        case "SDH":
        case "SDHJ":
            result = SDH_DISPLAY_MAP.get(this.value);
            break;

        default:
            Log.debug(this.value + ": Unable to determine Quality Level display String for " + SyncUtils.getStringValue(mode) + " mode, returning default");
            break;
        }

        return result;
    }

    /**
     * Get the value of the Quality Level.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Returns a default set of quality levels to provide in the UI.
     *
     * @return The set of quality levels that should be displayed in sync
     *         option.
     * @param mode
     *            Operation mode of the shelf. This is necessary as the set of
     *            valid options may differ depending on the operation mode.
     */
    public static Set<String> getValidQualityTypes(final ShelfOperationMode mode) {
        // The TreeSet sorts labels and collapses duplicates. For SDH the result is DNU, INV, NONE,
        // PRC, SEC, SSU-A and SSU-B. Modes other than SDH and SDHJ get the SONET list.
        final Set<String> result = new TreeSet<>();
        switch (mode.getKey()) {
        case "SONET":
            result.addAll(SONET_DISPLAY_MAP.values());
            break;

        case "SDH":
        case "SDHJ":
            result.addAll(SDH_DISPLAY_MAP.values());
            break;

        default:
            result.addAll(SONET_DISPLAY_MAP.values());
            break;
        }
        // Drops the empty label that marks levels hidden in the mode.
        result.remove("");

        return result;
    }

    /**
     * This can differ from getValue, for example SSU-A and TNC both have tl1Value "SSU-A".
     */
    public String getTl1Value() {
        return this.tl1Value;
    }

}
