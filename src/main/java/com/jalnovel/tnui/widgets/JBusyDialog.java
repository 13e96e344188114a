package com.jalnovel.tnui.widgets;

import java.awt.Frame;

/**
 * The tnui name of the busy dialog: a dialog whose input is blocked (wait cursor, clicks and
 * keys taken) while setBusy(true) holds, as com.jalnovel.common.widgets.dialog.JBusyDialog.
 */
public class JBusyDialog extends com.jalnovel.common.widgets.dialog.JBusyDialog {

    private static final long serialVersionUID = 1L;

    /** A dialog over anOwner, modal when isModal. */
    public JBusyDialog(Frame anOwner, boolean isModal) {
        super(anOwner, isModal);
    }
}
