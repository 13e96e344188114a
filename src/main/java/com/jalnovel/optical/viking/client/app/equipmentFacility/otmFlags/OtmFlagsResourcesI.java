/*
 * Loads the OTM Flags dialog texts from one resource bundle into constants, once, when the
 * interface is first initialized.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the OTM Flags dialog (bundle client.app.equipmentFacility.otmflags.general).
 */
public interface OtmFlagsResourcesI {
    /**
     * Declared before the constants because interface fields initialize in textual order, and both
     * constants read from this adapter.
     */
    ResourceAdapter otmFlagsResources = new ResourceAdapter(
            "client.app.equipmentFacility.otmflags.general",
            OtmFlagsResourcesI.class.getClassLoader());

    public static final String OTMFLAGS_TITLE = otmFlagsResources.getStringSafely("OTMFLAGS_TITLE");

    public static final String OTMFLAGS_EXCEPTION = otmFlagsResources.getStringSafely("OTMFLAGS_EXCEPTION");
}
