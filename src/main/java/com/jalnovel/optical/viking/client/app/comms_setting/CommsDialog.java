package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;

/**
 * The add and edit dialog of a comms setting tab: the tab's parameter panel above OK, Cancel,
 * Apply and Help.
 */
public class CommsDialog extends GenericEditDialog {

    private static final long serialVersionUID = 1L;

    public CommsDialog(Frame anOwner, String aTitle, boolean isModal) {
        super(anOwner, aTitle, isModal, null);
    }
}
