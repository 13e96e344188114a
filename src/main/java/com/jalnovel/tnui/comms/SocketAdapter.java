package com.jalnovel.tnui.comms;

/**
 * A plain TCP socket connection to a network element (the TL1 session's own connection).
 */
public class SocketAdapter extends CommAdapter {

    public SocketAdapter(String anAddress, int aPort) {
        super(anAddress, aPort);
    }
}
