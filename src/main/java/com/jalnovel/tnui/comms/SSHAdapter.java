package com.jalnovel.tnui.comms;

/**
 * The address and port of a connection made over SSH (a SocketAdapter is a plain one).
 */
public class SSHAdapter extends CommAdapter {

    public SSHAdapter(String anAddress, int aPort) {
        super(anAddress, aPort);
    }
}
