package com.jalnovel.tnui.comms.ftpserver;

/**
 * Told of exceptions of the local FTP server (FTPDaemon).
 */
public interface FTPDExceptionListener {

    void exceptionOccured(FTPDExceptionEvent event);
}
