package com.jalnovel.common.widgets.dialog.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter accepting every file ("All Files (*.*)").
 */
public class FileFilterAll extends FileFilter {

    @Override
    public boolean accept(File aFile) {
        return true;
    }

    @Override
    public String getDescription() {
        return "All Files (*.*)";
    }
}
