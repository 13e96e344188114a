package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.model.data.PhChMgmtTypeData;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A row of the Channels table: one DOC channel as RTRV-DOC-CH gives it, completed with the data
 * of its cross-connect (RTRV-CRS-OCH / RTRV-CRS-NMC) and media channel (RTRV-MCTTP).
 */
public class PhotonicChannelData extends PhChMgmtTypeData {

    public PhotonicChannelData(VikingProperties aProperties) {
        super(aProperties);
    }

    /** Sets the property aKey to aValue. */
    public void setValue(String aKey, String aValue) {
        super.setValue(aKey, aValue);
    }
}
