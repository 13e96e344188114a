package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Holds the OTDR bundle shared by the OTDR provisioning classes (the same bundle as the older
 * OTDR application reads).
 */
public interface OtdrConfigResourceAdapter {

    public ResourceAdapter bundle = new ResourceAdapter(
            "otdr.common.general",
            OtdrConfigResourceAdapter.class.getClassLoader());
}
