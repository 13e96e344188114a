package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.tnui.comms.ftpserver.FTPDExceptionEvent;

import java.net.SocketTimeoutException;

import javax.swing.SwingUtilities;

/**
 * The local FTP/SFTP server the shelves save card logs to when the save URL points at this
 * machine: the same server handling as the certificate transfers
 * ({@link com.jalnovel.optical.viking.manageKeys.sslKeys.FileTransfer}), and a socket timeout
 * on the FTP server is told to the Card Logs controller.
 */
public class FileTransfer extends com.jalnovel.optical.viking.manageKeys.sslKeys.FileTransfer {

    private CardLogController cardLogController;

    public FileTransfer(CardLogController aController) {
        super((com.jalnovel.optical.viking.manageKeys.sslKeys.CertificateDialogController) null);
        cardLogController = aController;
    }

    /** A socket timeout of the FTP server fails the save in progress. */
    public void exceptionOccured(FTPDExceptionEvent event) {
        final CardLogController target = cardLogController;
        if (target != null && event.getException() instanceof SocketTimeoutException) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    target.handleSocketTimeoutForSave();
                }
            });
        }
    }

    public void cleanUp() {
        super.cleanUp();
        cardLogController = null;
    }
}
