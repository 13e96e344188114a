package com.sellara.optical.viking.otdr.common;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Runs a local FTP server or registers a user on the shared SFTP server. urlProtocol records which
 * one was started so stopConnection can tear down the right one.
 */
public class FileXferOperation implements OTDRConfigResourceAdapter {

    /**
     * The connection limit grows with the shelf count. For example, 3 shelves allow 3 * 2 = 6
     * concurrent connections.
     */
    public static final int MAX_CONNECTIONS_PER_SHELF = 2;
    
    protected OtdrProvisioningApplication controller;

    /** relative directory */
    private static final String HOME_DIR = ".";
    
    /** the user for the FTP server  */
    private String ftpUser = null;
    
    private FTPDaemon ftp = null;
    
    private String urlProtocol = null;
    
    public FileXferOperation(OtdrProvisioningApplication controller) {
        this.controller = controller;
    }

    /** The OTDR provisioning application of the JavaFX view, told the status instead. */
    private com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication fxController;

    public FileXferOperation(com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication fxController) {
        this.fxController = fxController;
    }

    /** Shows a status text in the application that started the transfer. */
    private void showStatus(String text) {
        if (controller != null) {
            controller.showStatus(text);
        } else if (fxController != null) {
            fxController.showStatus(text);
        }
    }

    protected void cancelOperation() {
     
        stopFtp();
        
    }

    /**
     * stopConnection must run before the fields are cleared, because it picks the protocol from
     * urlProtocol and the stop methods use ftpUser and controller. ftpUser is cleared under the
     * same lock that stopSftp uses to read and clear it.
     */
    public void cleanUp() {

        this.stopConnection();
        this.ftp = null;
        this.controller = null;
        synchronized( this ) {
            this.ftpUser = null;
        }
        this.urlProtocol = null;

    }

    /**
     * Starts an FTP or SFTP session using the input parameter values.
     * @param protocol  "ftp" or "sftp"
     * @param user      non-<code>null</code> user 
     * @param password  non-<code>null</code> password 
     * @param portStr   port number["21" for FTP and "22" for SFTP]
     * @param numShelves the number of shelves
     * @return <code>true</code> if the session started OK; <code>false</code> otherwise
     */
    public boolean startConnection(String protocol, String user, String password, 
                                   String portStr, int numShelves) {
        
        // Matching is exact and case-sensitive. A null or unknown protocol returns false and
        // changes no state.
        if ( "ftp".equals( protocol ) ) {
           return startFtp( user, password, portStr, numShelves );
        }
        else if ( "sftp".equals( protocol ) ) {
            return startSftp( user, password, portStr, numShelves );
        }
        else {
            return false;
        }
    
    }

    /** 
     * Stops the connection. If the connection is not up, this method does nothing.
     */
    public void stopConnection() {
        // If no start has set urlProtocol, it is null and this does nothing.
        if( "ftp".equals( this.urlProtocol )) {
            this.stopFtp();
        }
        else if( "sftp".equals( this.urlProtocol ) ) {
            this.stopSftp();
        }  
    }

    /**
     * Starts up the local FTP server
     * @param user the user name to authenticate
     * @param password the password to authenticate
     * @param portStr the port number to use
     * @param numShelves the number of shelves (for calculating max. connections)
     * @return <code>true</code> if the server started or was running OK; 
     *         <code>false</code> otherwise 
     */
    private boolean startFtp( String user, String password, String portStr,
                              final int numShelves) {

        try {
            // The previous daemon is closed first so that its port is released before the
            // free-port check below.
            if( this.ftp != null) {
               stopFtp();
            } 

            // An unparseable or null port string falls back to 21, because parseInt(null) also
            // throws NumberFormatException.
            int port = 21;
            try {
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException excp) {
            }
            // If the port is busy and something accepts connections on it, that is taken as an FTP
            // server already running and counts as success. If nothing accepts connections,
            // starting fails.
            if (isPortFree(port) == false) {
                if (isServiceRunningOnPort(port)) {
                    showStatus(bundle.getStringSafely("FTP_EXIST"));
                    return true;
                } else {
                    showStatus(bundle.getStringSafely("FTP_PORT_IN_USE"));
                    return false;
                }
            }

            this.ftp = new FTPDaemon( port );
            // urlProtocol is set before start, so if a later step throws, stopConnection still
            // reaches stopFtp for this daemon.
            this.urlProtocol = "ftp";
            this.ftp.setClientConnectionsTimeout(60);
            this.ftp.setMaxNumberOfConnections( numShelves * MAX_CONNECTIONS_PER_SHELF );
            this.ftp.setAllowAnonymous(false); 
            // The user is recorded before addUser so that stopFtp can remove it later.
            synchronized( this ) {
                 this.ftpUser = user;
            }
            this.ftp.addUser(user, password, HOME_DIR);

            this.ftp.start();

            showStatus( bundle.getStringSafely("FTP_OPENED") );
            return true;
            
        } catch (Exception excp) {
            showStatus( bundle.getStringSafely("FTP_CONNECTION_ERROR") );
            return false;
        }

    }

    /*
     * Checks if a service is or can be running on the port.
     * @param port the port to check
     * @return true if the port is free
     */
    private static boolean isPortFree(int port) {
        // Probes the port by binding to it. An IOException on bind means something already holds
        // the port.
        ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException excp) {
            return false;
        } catch (SecurityException excp) {
            return true;
        }

        try {
            if (serverSocket != null) {
                // The probe socket is closed at once so that the real server can bind the port.
                serverSocket.close();
            }
        } catch (IOException excp) {

        }

        return true;
    }

    /*
     * Checks if a service is running on the port.
     * @param port the port to check
     * @return true if there's a service running on this port
     */
    private static boolean isServiceRunningOnPort(int port) {

        // A successful TCP connect to the loopback address counts as a running service. Any
        // failure to connect counts as none.
        Socket socket = null;
        try {
            socket = new Socket("127.0.0.1", port);
        } catch (UnknownHostException excp) {
            System.err
                    .println("FileXferOperation.isServiceRunningOnPort: UnknownHostException on port "
                            + port);
            return false;
        } catch (IOException excp) {
            return false;
        } catch (SecurityException excp) {
            return false;
        }

        // The connect has already succeeded, so a failure to close the socket still returns true.
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException excp) {
            System.out
                    .println("FileXferOperation.isServiceRunningOnPort: exception on closing socket!");
        }

        return true;
    }

    /** Removes the ftp user and turns off the local FTP server */
    private void stopFtp() {

        // Calling this with no daemon does nothing.
        if( this.ftp == null ) {
           return;
        }
        try {
            
            // Exceptions from removeUser or close are ignored, so the finally block always clears
            // this.ftp and the next start builds a fresh daemon.
            this.ftp.removeUser(ftpUser);
            this.ftp.close();
            showStatus( bundle.getStringSafely("FTP_CLOSED") );
        }
        catch( Exception excp ) {
          
        }
        finally {
           this.ftp = null;
        }
    }
    
    /**
     * The SFTP server is a shared singleton. This method only adds a user to it when it listens on
     * the requested port, and never starts it.
     */
    private boolean startSftp( String user, String password, String portStr, final int numShelves ) {

        SSHFTPServer server = null;
        try {
            server = SSHFTPServer.getInstance();
        } catch( SSHFTPServerException sftpE ) {
            server = null;
        }
        
        // An unparseable or null port string falls back to 22.
        int port = 22;
        try {
            port = Integer.parseInt(portStr);
        } catch (NumberFormatException excp) {
        }

        // See if already running
        if( (server != null) && (server.getListeningPort() == port) ) {
            try {
                
                // The per-user connection limit comes from the shelf count. For example, 2 shelves
                // give 4 connections.
                server.addUser( user, password, HOME_DIR, false, (numShelves * MAX_CONNECTIONS_PER_SHELF));
                this.urlProtocol = "sftp";
                synchronized( this ) {
                    this.ftpUser = user;
                }
                showStatus( bundle.getStringSafely("SFTP_OPENED") );
                return true;
                
            } catch( SSHFTPServerException serverE ) {
                
                // A port-in-use error is treated as a server that is already running, and counts
                // as success.
                if( SSHFTPServerError.Port_is_already_in_use ==  serverE.getSFTPServerError() ) {
                    showStatus( bundle.getStringSafely("SFTP_EXIST") );
                    return true;
                } else if( SSHFTPServerError.FTPUser_already_in_use == serverE.getSFTPServerError() ) {
                    showStatus( bundle.getStringSafely("SFTP_USER_IN_USE") );
                    return false;
                }
                else {
                    com.jalnovel.tnui.app.Context.logError( "FileXferOperation server start up error: " + serverE.getSFTPServerError() );
                    showStatus( bundle.getStringSafely("SFTP_UNKNOWN_ERROR") );
                    return false;
                }
            } catch( FileNotFoundException e ) {
                // thrown in SSHFTPServer.addUser when there's no home dir
                com.jalnovel.tnui.app.Context.logError( "FTPOperation home dir does not exist: " + HOME_DIR );
                showStatus( bundle.getStringSafely("SFTP_INVALID_HOME") );
                return false;
            }
        }
        else {
            // Reached when the singleton is unavailable or listens on another port. Success
            // requires that some service already answers on the requested port.
            if( false == isPortFree( port ) ) { // someone else is listening on the port
                
                if ( isServiceRunningOnPort(port) ) {
                    showStatus( bundle.getStringSafely("SFTP_EXIST") );
                    return true;
                }
            }
            
            showStatus( bundle.getStringSafely("FTP_PORT_IN_USE") );
            return false;
        }
    }
    
    /**
     * Removes only this user and leaves the shared server running. The null check and reset under
     * the lock make a second call do nothing.
     */
    private void stopSftp() {
        
        SSHFTPServer server = null;
        try {
            server = SSHFTPServer.getInstance();
        } catch( SSHFTPServerException sftpE ) {
            return;
        }
        
        synchronized( this ) {
            if( null != ftpUser ) {
                server.removeUser( ftpUser );
                ftpUser = null;
                showStatus( bundle.getStringSafely("SFTP_CLOSED") );
            }
        }
    }
}
