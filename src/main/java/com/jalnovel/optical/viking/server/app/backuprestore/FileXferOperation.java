package com.jalnovel.optical.viking.server.app.backuprestore;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Port checks made before this PC's own FTP/SFTP server is started for a file transfer with the
 * network element.
 */
public final class FileXferOperation {

    /** How long a connection to a local port may take, in milliseconds. */
    private static final int CONNECT_TIMEOUT = 500;

    private FileXferOperation() {
    }

    /** True when aPort on this PC is free, i.e. a server could listen on it. */
    public static boolean isPortFreeAccess(Integer aPort) {
        try (ServerSocket socket = new ServerSocket(aPort)) {
            socket.setReuseAddress(true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** True when a server already answers on aPort of this PC. */
    public static boolean isServiceRunningOnPortAccess(Integer aPort) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", aPort), CONNECT_TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
