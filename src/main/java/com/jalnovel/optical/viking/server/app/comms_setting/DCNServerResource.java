package com.jalnovel.optical.viking.server.app.comms_setting;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 parameter names the comms-setting models and operations read from the NE's answers
 * (RTRV-COMMS-SETTING and its REPT DBCHG), kept in one bundle.
 */
public interface DCNServerResource {

   /** TL1 parameter names of the comms settings. */
   ResourceAdapter serverBundle = new ResourceAdapter("comms_setting.server",
         DCNServerResource.class.getClassLoader());
}
