package com.jalnovel.tnui.comms.sftpserver;

/**
 * A request to the local SFTP server (SSHFTPServer) failed; getSFTPServerError tells why.
 */
public class SSHFTPServerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final SSHFTPServerError error;

    public SSHFTPServerException(SSHFTPServerError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
    }

    public SSHFTPServerError getSFTPServerError() {
        return error;
    }
}
