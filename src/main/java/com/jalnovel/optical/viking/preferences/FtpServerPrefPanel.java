package com.jalnovel.optical.viking.preferences;

/**
 * The FTP server preferences ("FtpServer" / "FtpServer.Timeout.value"): the activity timeout, in
 * seconds, after which this PC's own FTP/SFTP server stops when no preference is saved.
 */
public final class FtpServerPrefPanel {

    /** The timeout used when the user saved none, in seconds. */
    public static final String DEFAULT_FTP_SERVER_TIMEOUT = "120";

    private FtpServerPrefPanel() {
    }
}
