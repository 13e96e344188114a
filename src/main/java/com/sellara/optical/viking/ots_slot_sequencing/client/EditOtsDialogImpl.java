package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialog;
import com.google.inject.Inject;
import java.awt.Frame;

/** The edit OTS dialog: the OTS is fixed, its configuration type and subtype can change. */
public class EditOtsDialogImpl extends OtsDialogBase implements EditOtsDialog {

    private static final long serialVersionUID = 1L;

    @Inject
    public EditOtsDialogImpl(@Nullable Frame owner) {
        super(owner, "Edit OTS", false);
    }
}
