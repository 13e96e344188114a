package com.sellara.optical.viking.photonicChMgmt.common.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The status texts of the photonic channel management application (photonicChMgmt/status.properties).
 */
public final class PhotonicChMgmtResourceAdapter {

    /** The status texts. */
    public static final ResourceAdapter bundle = new ResourceAdapter("photonicChMgmt.status",
            PhotonicChMgmtResourceAdapter.class.getClassLoader());

    private PhotonicChMgmtResourceAdapter() {
    }
}
