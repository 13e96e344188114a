package com.jalnovel.common.widgets.dialog.filechooser;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import com.jalnovel.common.widgets.WidgetResourceAdapter;

/**
 * A modal file chooser over a frame, set up once with its filters, title, dialog type
 * (JFileChooser.OPEN_DIALOG, SAVE_DIALOG or CUSTOM_DIALOG) and selection mode
 * (JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES). After
 * {@link #showDialog()} the popdown state tells how it was closed.
 */
public class FileChooserDialog extends JFileChooser {

    private static final long serialVersionUID = 1L;

    /** The frame the chooser is shown over. */
    private final Frame parent;

    /** How the chooser was last closed: APPROVE_OPTION (0), CANCEL_OPTION or ERROR_OPTION. */
    private int popdownState = CANCEL_OPTION;

    /**
     * A chooser over aParent offering theFilters (the first one selected) with aTitle, of
     * aDialogType, choosing files or directories as aSelectionMode says.
     */
    public FileChooserDialog(Frame aParent, FileFilter[] theFilters, String aTitle, int aDialogType,
            int aSelectionMode) {
        parent = aParent;
        setDialogTitle(aTitle);
        setDialogType(aDialogType);
        setFileSelectionMode(aSelectionMode);
        if (theFilters != null && theFilters.length > 0) {
            setAcceptAllFileFilterUsed(false);
            for (FileFilter filter : theFilters) {
                addChoosableFileFilter(filter);
            }
            setFileFilter(theFilters[0]);
        }
    }

    /**
     * Shows the chooser and waits; the file chosen, or null when it was cancelled.
     */
    public File showDialog() {
        if (getDialogType() == CUSTOM_DIALOG) {
            popdownState = showDialog(parent, getApproveButtonText() != null
                    ? getApproveButtonText()
                    : WidgetResourceAdapter.widgetResources.getStringSafely("FileChooser.select"));
        } else if (getDialogType() == SAVE_DIALOG) {
            popdownState = showSaveDialog(parent);
        } else {
            popdownState = showOpenDialog(parent);
        }
        return popdownState == APPROVE_OPTION ? getSelectedFile() : null;
    }

    /** How the chooser was last closed: 0 (APPROVE_OPTION) when a file was chosen. */
    public int getPopdownState() {
        return popdownState;
    }
}
