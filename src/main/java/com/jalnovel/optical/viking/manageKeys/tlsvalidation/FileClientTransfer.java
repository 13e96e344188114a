package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.optical.viking.manageKeys.sslKeys.CertificateDialogController;
import com.jalnovel.optical.viking.manageKeys.sslKeys.FileTransfer;

/**
 * This PC's FTP/SFTP server for a validation certificate upload: the network element fetches the
 * certificate from it.
 */
public class FileClientTransfer extends FileTransfer {

    public FileClientTransfer(CertificateClientDialogController aController) {
        super((CertificateDialogController) null);
    }
}
