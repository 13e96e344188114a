package com.jalnovel.tnui.comms;

/**
 * The connection a gateway uses to reach a network element: the remote address and port it
 * talks to. Subclasses say how (a plain socket, SSH).
 */
public abstract class CommAdapter {

    private final String address;
    private final int port;

    protected CommAdapter(String anAddress, int aPort) {
        address = anAddress;
        port = aPort;
    }

    /** The address of the network element (or gateway) connected to. */
    public String getAddress() {
        return address;
    }

    /** The remote port connected to. */
    public int getPort() {
        return port;
    }

    public String toString() {
        return address + ":" + port;
    }
}
