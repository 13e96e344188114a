package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the comms setting screens (panels, dialogs, status lines), from the bundle
 * comms_setting/client. The panels, dialogs and models of the comms setting tabs implement it to
 * read them.
 */
public interface DCNClientResource {

    /** The bundle of the comms setting client texts. */
    ResourceAdapter clientBundle = new ResourceAdapter("comms_setting.client",
            DCNClientResource.class.getClassLoader());
}
