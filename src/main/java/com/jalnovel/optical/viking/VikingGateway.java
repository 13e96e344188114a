package com.jalnovel.optical.viking;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.product.GatewayI;

/**
 * The gateway of a Viking session: the network element the TL1 connection goes to (its TID) and
 * the socket of that connection.
 */
public class VikingGateway implements GatewayI {

    private final Viking viking;
    private final SocketAdapter adapter;

    public VikingGateway(Viking aViking, String aHost, int aPort) {
        viking = aViking;
        adapter = new SocketAdapter(aHost, aPort);
    }

    /** The TID of the gateway network element (the one connected to). */
    public String getId() {
        return viking.getTID();
    }

    public CommAdapter getCommAdapter() {
        return adapter;
    }

    public boolean isConnected() {
        return viking.isLoggedIn();
    }
}
