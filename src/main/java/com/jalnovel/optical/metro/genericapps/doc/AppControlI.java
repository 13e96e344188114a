package com.jalnovel.optical.metro.genericapps.doc;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

/**
 * What a DOC application gets from the application that opens it: other applications to launch,
 * a parent window, status line and messages.
 */
public interface AppControlI {

    /** Opens the application aApplicationKey on aContextObject (e.g. a DOCInstance). */
    void launchApplication(String aApplicationKey, Object aContextObject);

    /** The window dialogs are parented to. */
    JFrame getParent();

    /** Shows an error message. */
    void showError(Window parent, String aTitle, String aText);

    /** Shows a status text. */
    void showStatus(String status);

    /** Asks the user; returns the option chosen. */
    String showWarning(Window parent, String aTitle, String aText, String[] aButtonOptions, String aDefaultOption);

    /** Asks the user about the rows of a table; returns the option chosen. */
    String showWarning(Window parent, String aTitle, String aTextAboveTable, String aTextBelowTable,
            AbstractTableModel aTableContents, String[] aButtonOptions, String aDefaultOption);
}
