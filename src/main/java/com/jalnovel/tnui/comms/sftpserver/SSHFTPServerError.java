package com.jalnovel.tnui.comms.sftpserver;

/**
 * Why the local SFTP server (SSHFTPServer) refused a request.
 */
public enum SSHFTPServerError {
    /** The port the server should listen on is taken by another program */
    Port_is_already_in_use,
    /** A user of that name is already registered */
    FTPUser_already_in_use,
    /** The server could not be started for another reason */
    Server_start_failed
}
