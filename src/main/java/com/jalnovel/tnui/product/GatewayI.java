package com.jalnovel.tnui.product;

import com.jalnovel.tnui.comms.CommAdapter;

/**
 * The gateway network element a product's session goes through, and the connection to it.
 */
public interface GatewayI {

    /** The connection to the gateway. */
    CommAdapter getCommAdapter();

    /** True while the connection is up. */
    boolean isConnected();
}
