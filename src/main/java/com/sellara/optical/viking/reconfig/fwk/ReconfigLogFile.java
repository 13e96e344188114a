package com.sellara.optical.viking.reconfig.fwk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of a reconfiguration tool: every status message, button click and TL1 result, time
 * stamped, appended to reconfigLog.txt in the tool's data directory; archived with the tool's
 * saved state when a new run starts.
 */
public class ReconfigLogFile {

    private static final String NAME = "reconfigLog";
    private final File directory;

    public ReconfigLogFile(File aDirectory) {
        directory = aDirectory;
    }

    public File getFile() {
        return new File(directory, NAME + ".txt");
    }

    /** Appends a time-stamped line. */
    public synchronized void write(String aText) {
        directory.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(getFile(), true))) {
            out.println(new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date()) + " " + aText);
        } catch (IOException e) {
            com.jalnovel.tnui.app.Context.logError("Cannot write reconfiguration log", e);
        }
    }

    /** Renames the log to reconfigLogBackup_<aDateStr>.txt. */
    public synchronized void archiveFile(String aDateStr) {
        File log = getFile();
        if (log.exists())
            log.renameTo(new File(directory, NAME + "Backup_" + aDateStr + ".txt"));
    }
}
