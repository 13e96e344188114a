package com.jalnovel.optical.viking.connections.photonic.client;

import javax.swing.JComponent;

/**
 * A dialog open on the photonic connection model that chooses end points (the add dialog, the
 * edit dialog): the end-point panels show its Active panel when the chosen card needs the ACTIVE
 * parameter.
 */
public interface PhotonicConnectionDialogI
{
    /** The panel with the Active choice. */
    JComponent getActivePanel();
}
