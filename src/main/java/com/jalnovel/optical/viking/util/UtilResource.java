package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/** The shared texts of the util package (bundle com/jalnovel/optical/viking/util/util.properties). */
public final class UtilResource {
    public static final ResourceAdapter utilBundle =
            new ResourceAdapter("com.jalnovel.optical.viking.util.util", UtilResource.class.getClassLoader());

    private UtilResource() {
    }
}
