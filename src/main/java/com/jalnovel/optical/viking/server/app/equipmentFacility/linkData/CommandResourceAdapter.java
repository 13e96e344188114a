package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The localized texts of the TL1 commands this package sends, as shown to the user, and the
 * user texts of the NE error codes their answers carry.
 */
public interface CommandResourceAdapter {

   /** The texts of this package's TL1 commands and NE error codes. */
   ResourceAdapter resources = new ResourceAdapter("equipmentFacility.linkData.commands", CommandResourceAdapter.class.getClassLoader());
}
