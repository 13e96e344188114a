/*
 * A chooser filter that always lets folders through so the user can browse into them, and
 * otherwise matches a file name's ending against one extension, ignoring case.
 */
package com.jalnovel.common.widgets.dialog.filechooser;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/** Accepts folders and files ending in the given extension. */
public class FileFilterGeneric extends FileFilter {
    private final String extension;
    private final String description;

    public FileFilterGeneric(String anExtension, String aDescription) {
        // A leading dot is dropped, so "txt" and ".txt" match alike.
        extension = anExtension.startsWith(".") ? anExtension.substring(1) : anExtension;
        description = aDescription;
    }

    @Override
    public boolean accept(File aFile) {
        return aFile.isDirectory() || aFile.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return description;
    }
}
