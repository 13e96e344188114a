package com.jalnovel.optical.viking.doc;

import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A DOC of this network element, given by its RTRV-DOC properties (DOCAID holds its AID).
 */
public class DOCInstanceOME extends DOCInstance {

    private final VikingProperties properties;

    public DOCInstanceOME(VikingProperties aProperties) {
        properties = aProperties;
    }

    @Override
    public String getDocAid() {
        return properties.getProperty("DOCAID");
    }
}
