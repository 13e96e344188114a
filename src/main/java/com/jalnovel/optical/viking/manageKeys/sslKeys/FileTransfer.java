package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.viking.manageKeys.generateCSR.GenerateCertificateSigningRequestController;
import com.jalnovel.optical.viking.preferences.FtpServerPrefPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ftpserver.FTPDExceptionEvent;
import com.jalnovel.tnui.comms.ftpserver.FTPDExceptionListener;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Controller that handles filetransfer between shelves
 *
 */
@SuppressWarnings("deprecation")
public class FileTransfer implements FTPDExceptionListener{

    
    /**
     * Default timeout in minutes for the FTP service.
     */
    static final String DEFAULT_FTP_SERVER_TIMEOUT = FtpServerPrefPanel.DEFAULT_FTP_SERVER_TIMEOUT;
    
    /**
     * Maximum number of concurrent connections that the FTP service will
     * accept per shelf.
     */
    public static final int MAX_CONNECTIONS_PER_SHELF = 2;
    
    protected CertificateDialogController controller;
    
    protected CertificateDownloadController controllerdownload;
    
    protected GenerateCertificateSigningRequestController csrcontroller;
    
    /** The current uploaded file's destination directory. */
    private static final String HOME_DIR = ".";
    
    /** User associated with current FTP transfers. */
    private String ftpUser = null;

    /** FTP server. */
    private FTPDaemon ftp = null;
    
    /** The currently active protocol. */
    private String urlProtocol = null;

     /**
      * Each constructor sets only one of the three controller fields; the other two stay null for
      * the life of the instance.
      */
     public FileTransfer(CertificateDialogController Controller) {
        this.controller= Controller;
    }
     
     public FileTransfer(CertificateDownloadController Controller){
        this.controllerdownload=Controller;
     }
    
     public FileTransfer(GenerateCertificateSigningRequestController csrController){
       this.csrcontroller=csrController;
     }
    /**
     * Stops the FTP server.
     */
    protected void cancelOperation() {
       
       stopFtp();
    }
    /**
     * Stops the current server and releases the held references.
     */
    public void cleanUp() {
        
        // This must run before urlProtocol is cleared below, because stopConnection picks the FTP
        // or SFTP path from urlProtocol.
        stopConnection();
        ftp = null;
        controller = null;
        synchronized (this) {
            
            ftpUser = null;
        }
        urlProtocol = null;
    }
    
    /**
     * Starts the appropriate server for the given protocol.
     * 
     * @param protocol
     *            either <code>ftp</code> or <code>sftp</code>
     * @param user
     *            user name
     * @param password
     *            password for user
     * @param portStr
     *            server port number
     * @param numShelves
     *            the number of shelves this user will be allowed to access.
     */
    public boolean startConnection(String protocol, String user, String password, String portStr, int numShelves) {
        
        // The match is case-sensitive, so "FTP" or a null protocol starts nothing and returns
        // false.
        if ("ftp".equals(protocol)) {
            
            return startFtp(user, password, portStr, numShelves);
        } else if ("sftp".equals(protocol)) {
            
            return startSftp(user, password, portStr, numShelves);
        }
        
        return false;
    }
    
    /**
     * Stops the current server.
     */
    public void stopConnection() {
        
        // If urlProtocol is null (nothing started, or already cleaned up), this does nothing.
        if ("ftp".equals(urlProtocol)) {
            
            stopFtp();
        } else if ("sftp".equals(urlProtocol)) {
            
            stopSftp();
        }
    }
    
    /**
     * Starts the FTP server. If the port is already in use and a service
     * answers on it, true is returned.
     * 
     * @param user
     *            user name
     * @param password
     *            password for user
     * @param portStr
     *            server valued port number string
     * @param numShelves
     *            integer value of number of shelves
     * @return true if server started successfully
     */
    private boolean startFtp(String user, String password, String portStr, int numShelves) {
        
        try {
            
            // Any earlier daemon is closed first, so an instance never holds more than one
            // FTPDaemon.
            if (ftp != null) {
                
                stopFtp();
            }
            
            // Falls back to 21 when portStr is null or not a number, because Integer.parseInt
            // throws NumberFormatException for both.
            int port = 21;
            
            try {
                
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException nfe) {
            }
            
            // A busy port that answers a loopback connect counts as success, but no daemon is
            // created and no user is registered. ftp and urlProtocol stay unchanged.
            if (!isPortFree(port)) {
                // Check if FTP service running on CTM machine already
                if (FileTransfer.isServiceRunningOnPort(port)) {
                    return true;
                } else {
                    return false;
                }
            }
            
            ftp = new FTPDaemon(port);
            // This is set before the remaining setup. If a later call throws, ftp is still
            // non-null and stopConnection can still reach and close it.
            urlProtocol = "ftp";
            // The preference is in minutes and this value is in seconds, so a preference of 5
            // gives 300.
            ftp.setClientConnectionsTimeout(60 * FileTransfer.getFtpServerTimeout().intValue());
            // The limit is two per shelf, so 3 shelves allow 6 connections.
            ftp.setMaxNumberOfConnections(numShelves * MAX_CONNECTIONS_PER_SHELF);
            ftp.setAllowAnonymous(false);
            ftp.setSoTimeOut(120); // timeout in seconds!
            ftp.addFTPDExceptionListener(this);
            
            // ftpUser is written under the instance lock because cleanUp and stopSftp also access
            // it under that lock.
            synchronized (this) {
                
                ftpUser = user;
            }

            ftp.addUser(user, password, HOME_DIR);
            ftp.start();
            
        } catch (Exception e) {
            
            return false;
        }
        
        return true;
    }

    /**
     * Indicates whether the given port can be used by a service to listen on or
     * not.
     * 
     * @param port
     *            port number
     * @return port is free (true) or not
     */
    private static boolean isPortFree(int port) {
        
        // A port is judged free when a listening socket can be bound to it. The socket is closed
        // again right away.
        ServerSocket serverSocket = null;
        
        try {
            
            serverSocket = new ServerSocket(port);
        } catch (IOException excp) {
            // Port in use or similar.
            return false;
        } catch (SecurityException excp) {
            
            // A security manager refusing the bind is treated as "free", not as "in use".
            return true;
        }
        
        try {
            
            if (serverSocket != null) {
                
                serverSocket.close();
            }
        } catch (IOException excp) {
        }
        
        return true;
    }
    
    /**
     * Attempts to determine whether a service is running on the given port or
     * not.
     * 
     * @param port port number
     * @return service running (true) or not
     */
    private static boolean isServiceRunningOnPort(int port) {
        
        /*
         * An unsuccessful connection attempt to a given port/service is a first
         * indication that the service is not running.
         */
        Socket socket = null;
        
        try {
            
            // Any service that accepts a loopback connection counts, whatever protocol it speaks.
            socket = new Socket("127.0.0.1", port);
            
        } catch (UnknownHostException excp) {
            
            System.err.println("FileXferOperation.isServiceRunningOnPort: UnknownHostException on port "
                    + port);
            
            return false;
        } catch (IOException excp) {
            
            return false;
        } catch (SecurityException excp) {
            
            return false;
        }
        
        try {
            
            if (socket != null) {
                
                socket.close();
            }
        } catch (IOException excp) {
            
            System.out.println("FileXferOperation.isServiceRunningOnPort: "
                    + "exception on closing socket!");
        }
        
        return true;
    }

    /**
     * Removes the user and stops the FTP server.
     */
    private void stopFtp() {
        
        // Returns early when no daemon was started here, or it was already stopped.
        if (ftp == null) {
            
            return;
        }
        
        try {
            
            ftp.removeUser(ftpUser);
            ftp.removeFTPDExceptionListener(this);
            ftp.close();

        } catch (Exception e) {
            
        } finally {
            
            // The field is cleared even if removal or close throws, so a later startFtp does not
            // try to stop the same daemon again.
            ftp = null;
        }
    }
    
    /**
     * Registers the user with the SFTP server listening on the given port. If
     * no such server exists but a service answers on the port, true is
     * returned.
     * 
     * @param user
     *            user name
     * @param password
     *            password for user
     * @param portStr
     *            server port
     * @param numShelves
     *            integer value of number of shelves
     * @return true, if server started successfully
     */
    private boolean startSftp(String user, String password, String portStr, int numShelves) {
        
        // This only registers a user with the shared SFTP server instance; it never starts or
        // stops that server.
        SSHFTPServer server;
        
        try {
            
            server = SSHFTPServer.getInstance();
        } catch (SSHFTPServerException sftpE) {
            
            server = null;
        }
        
        // Falls back to 22 when portStr is null or not a number.
        int port = 22;
        
        try {
            
            port = Integer.parseInt(portStr);
        } catch (NumberFormatException nfe) {
        }
        
        // With no shared server on this port, success depends only on some other service already
        // answering there. A free port means there is nothing to connect to.
        if ((server == null) || (server.getListeningPort() != port)) {
            // Check if FTP service running on server side already
            if (isPortFree(port)) {
                return false;
            } else {
                if (isServiceRunningOnPort(port)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        
        try {
            
            // The same per-shelf connection limit as the FTP path, e.g. 3 shelves give 6
            // connections.
            server.addUser(user, password, HOME_DIR, false, MAX_CONNECTIONS_PER_SHELF * numShelves);
            urlProtocol = "sftp";
            
            synchronized (this) {
                
                ftpUser = user;
            }
            
            return true;
        } catch (SSHFTPServerException serverE) {
            
            // "Port already in use" is treated as success. A user name that is already registered
            // returns false without logging.
            if (SSHFTPServerError.Port_is_already_in_use == serverE.getSFTPServerError()) {
                // A port already in use counts as success.
                return true;
            } else if (SSHFTPServerError.FTPUser_already_in_use == serverE.getSFTPServerError()) {
                // case when the user is already registered
                return false;
            }
            
            Context.logError("FileXferOperation server start up error: "
                    + serverE.getSFTPServerError());
            
            return false;
        } catch (FileNotFoundException fnfe) {
            
            Context.logError("FTPOperation home dir does not exist: " + HOME_DIR);
            
            return false;
        }
    }
    
    /**
     * Removes the current user from the SFTP server.
     */
    private void stopSftp() {
        
        SSHFTPServer server;
        
        try {
            
            server = SSHFTPServer.getInstance();
        } catch (SSHFTPServerException sftpE) {
            
            return;
        }
        
        // The lock keeps the user removal and the clearing of ftpUser together. urlProtocol keeps
        // "sftp" afterwards.
        synchronized (this) {
            
            if (ftpUser != null) {
                
                server.removeUser(ftpUser);
                ftpUser = null;
                
            }
        }
    }

    /**
     * Invoked when an exception occurred. Timeouts are currently ignored.
     * 
     * @param event
     *            The exception event object
     *
     */
    public void exceptionOccured(FTPDExceptionEvent event) {
        
        // The body is empty, so timeouts and every other reported exception are ignored.
        if (event.getException() instanceof SocketTimeoutException) {
            
        }
    }
    
    /**
     * Gets the ftpActivityTimeOut preference value
     * 
     * @return Integer value
     */
    public static Integer getFtpServerTimeout() {
        
        // A missing or non-numeric preference falls back to DEFAULT_FTP_SERVER_TIMEOUT.
        String prefValue = null;
        int retValue;
        
        ApplicationPreferencesI prefs = Context.getPreferencesServices();
        
        AppPrefData appPref = new AppPrefData("FtpServer");
        
        prefValue = prefs.getProperty(appPref, "FtpServer.Timeout.value");
        
        try {
            
            retValue = (prefValue == null) ? Integer.valueOf(DEFAULT_FTP_SERVER_TIMEOUT).intValue()
                    : Integer.valueOf(prefValue).intValue();
                    
        } catch (NumberFormatException e) {
            
            // The default must itself parse as an integer, otherwise a NumberFormatException
            // escapes from this catch block.
            retValue = Integer.valueOf(DEFAULT_FTP_SERVER_TIMEOUT).intValue();
        }
        
        return retValue;
    }
}
