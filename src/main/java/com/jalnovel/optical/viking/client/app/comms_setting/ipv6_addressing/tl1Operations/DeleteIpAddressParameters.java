/*
 * Builds a DLT-IPADDRESS command for one address AID, which executeOperation then sends.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * Deletes an IP address (DLT-IPADDRESS:IPADDR-&lt;shelf&gt;-n).
 */
public class DeleteIpAddressParameters extends TL1Operation implements OperationI {

    public DeleteIpAddressParameters(final TL1Product product, final String aid, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("DLT-IPADDRESS");
        setAID(aid);
    }

    /**
     * DELETE is the user object the listener sees with the operation.
     */
    @Override
    public void setUserOperationType() {
        setUserObject("DELETE");
    }

    /**
     * Runs the command as built in the constructor, with no parameter beyond the AID.
     */
    @Override
    public void executeOperation() {
        execute();
    }
}
