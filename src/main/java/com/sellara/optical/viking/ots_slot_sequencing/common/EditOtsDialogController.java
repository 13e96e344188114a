package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * Controls the edit OTS dialog: sends ED-OTS for the selected OTS.
 */
public interface EditOtsDialogController {
    /** Shows the dialog for the OTS; control is the application's AppControlI. */
    void showDialog(String shelf, String ots, String cfgType, String subtype, Object control);

    void disconnect();
}
