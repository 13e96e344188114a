package com.jalnovel.common.widgets.dialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JDialog;

/**
 * A dialog that can be marked busy while an operation it started runs: then its glass pane
 * shows the wait cursor and takes every mouse click and key press, so the user cannot act on
 * the dialog until {@link #setBusy(boolean) setBusy(false)}.
 */
public class JBusyDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** Whether the dialog is busy. */
    private boolean busy;

    /** A dialog without owner. */
    public JBusyDialog() {
        super();
        initBusyPane();
    }

    /** A non-modal dialog over anOwner. */
    public JBusyDialog(Frame anOwner) {
        super(anOwner);
        initBusyPane();
    }

    /** A dialog over anOwner, modal when isModal. */
    public JBusyDialog(Frame anOwner, boolean isModal) {
        super(anOwner, isModal);
        initBusyPane();
    }

    /** A non-modal dialog over anOwner with aTitle. */
    public JBusyDialog(Frame anOwner, String aTitle) {
        super(anOwner, aTitle);
        initBusyPane();
    }

    /** Gives the glass pane the listeners that make it swallow input while it is shown. */
    private void initBusyPane() {
        Component glass = getGlassPane();
        glass.addMouseListener(new MouseAdapter() {
        });
        glass.addKeyListener(new KeyAdapter() {
        });
        glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /** Marks the dialog busy (wait cursor, input blocked) or idle. */
    public void setBusy(boolean isBusy) {
        busy = isBusy;
        Component glass = getGlassPane();
        glass.setVisible(isBusy);
        if (isBusy) {
            // Keys go to the focused component, so the glass pane takes the focus while busy.
            glass.setFocusable(true);
            glass.requestFocusInWindow();
        } else {
            glass.setFocusable(false);
        }
    }

    /** Whether the dialog is busy. */
    public boolean isBusy() {
        return busy;
    }
}
