package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

/**
 * A row of the OTDR error dialog (properties AID, Trace Type, Trace Tag, Error Message).
 */
public class OtdrErrorData extends CElement {

    public OtdrErrorData(String key) {
        super(key);
    }
}
