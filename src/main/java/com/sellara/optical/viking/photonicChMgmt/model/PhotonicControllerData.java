package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.model.data.PhChMgmtTypeData;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A row of the DOC table: one photonic controller (DOC) as RTRV-DOC gives it.
 */
public class PhotonicControllerData extends PhChMgmtTypeData {

    public PhotonicControllerData(VikingProperties aProperties) {
        super(aProperties);
    }
}
