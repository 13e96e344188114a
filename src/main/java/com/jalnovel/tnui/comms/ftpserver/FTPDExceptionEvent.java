package com.jalnovel.tnui.comms.ftpserver;

import java.util.EventObject;

/**
 * An exception the local FTP server (FTPDaemon) ran into, for its FTPDExceptionListeners.
 */
public class FTPDExceptionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Exception exception;

    public FTPDExceptionEvent(FTPDaemon source, Exception exception) {
        super(source);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
