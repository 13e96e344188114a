package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * Controls the create OTS dialog: sends ENT-OTS for the shelf chosen in the application.
 */
public interface CreateOtsDialogController {
    /** Shows the dialog; control is the application's AppControlI, shelf the selected MemberShelf. */
    void showDialog(Object control, Object shelf);
}
