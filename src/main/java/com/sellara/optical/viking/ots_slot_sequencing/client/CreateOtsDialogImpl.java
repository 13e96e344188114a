package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.google.inject.Inject;
import java.awt.Frame;

/** The create OTS dialog: the OTS number is entered by the user. */
public class CreateOtsDialogImpl extends OtsDialogBase implements CreateOtsDialog {

    private static final long serialVersionUID = 1L;

    @Inject
    public CreateOtsDialogImpl(@Nullable Frame owner) {
        super(owner, "Create OTS", true);
    }
}
