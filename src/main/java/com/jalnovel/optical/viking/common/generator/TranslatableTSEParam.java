package com.jalnovel.optical.viking.common.generator;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

/**
 * A carrier (TL1 parameter value) shown in the terms of the port's mode: on SDH and SDH-J ports the SONET
 * name is translated (e.g. LINE is shown as the multiplex section), elsewhere it is shown as is.
 * The bundle may name the value for a mode as "&lt;value&gt;.&lt;mode&gt;"; otherwise the
 * translator gives the SDH name.
 */
public class TranslatableTSEParam {

    private final PARAM_LLSDCC_CARRIER value;

    private final String display;

    public TranslatableTSEParam(PARAM_LLSDCC_CARRIER aValue, SonetSdhTranslatorI aTranslator, ShelfOperationMode aMode,
            ResourceAdapter aBundle) {
        value = aValue;
        String key = String.valueOf(aValue);
        String shown = key;
        if (aMode != null && (aMode.equals(ShelfOperationMode.SDH) || aMode.equals(ShelfOperationMode.SDHJ))) {
            String named = aBundle != null ? aBundle.getStringSafely(key + "." + aMode) : null;
            if (named != null && !named.isEmpty() && !named.equals(key + "." + aMode)) {
                shown = named;
            } else if (aTranslator != null) {
                String translated = aTranslator.translateSonettoSDH(key);
                shown = translated != null ? translated : key;
            }
        }
        display = shown;
    }

    /** The TL1 value. */
    public PARAM_LLSDCC_CARRIER getTSE() {
        return value;
    }

    @Override
    public String toString() {
        return display;
    }
}
