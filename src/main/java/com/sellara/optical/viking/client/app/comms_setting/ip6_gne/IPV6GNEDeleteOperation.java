/*
 * Builds one DLT-IP6GNE request for a single AID with no other parameters. The constructor fixes
 * the command, AID and listener, setUserOperationType tags it DELETE and executeOperation runs the
 * inherited execute.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * Deletes an IPv6 GNE entry (DLT-IP6GNE:SHELF-n).
 */
public class IPV6GNEDeleteOperation extends TL1Operation implements OperationI {

    public IPV6GNEDeleteOperation(final TL1Product product, final String aid, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("DLT-IP6GNE");
        setAID(aid);
    }

    @Override
    public void setUserOperationType() {
        // The tag DELETE sets it apart from the add request, which uses ADD.
        setUserObject("DELETE");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
