package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

/**
 * A SOR file row of the OTDR view (properties AID, File Name, Trace Type, Trace Tag, LastRefresh).
 */
public class SorData extends CElement {

    public SorData(String key) {
        super(key);
    }

    public String getElementName() {
        return "SOR File";
    }
}
