package com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * <p>
 * Deletes a OOBDD List Parameter in the Shelf.
 * </p>
 *
 */

public class DeleteOOBDDListParameters extends TL1Operation implements OperationI {
    /**
     * The constructor. Deletes an OOBDD List Parameter in Shelf.
     *
     * @param product
     *            The Product.
     * @param aid
     *            The shelf aid.
     * @param ipAddr
     *            Peer IP address to delete.
     * @param aListener
     *            The command listener.
     */
    public DeleteOOBDDListParameters(final TL1Product product, final String aid, final String ipAddr,
            final CommandListenerI aListener) {
        super(product);

        // Be informed of the responses
        this.add(aListener);

        // Set the action command
        this.setCommand("DLT-OOBDD-LIST");

        // Set the AID
        this.setAID(aid);
        // Unlike the add operation, IPADDR is set here even when ipAddr is null. The address names
        // the peer entry that DLT-OOBDD-LIST removes from the shelf list.
        this.setParameter("IPADDR", ipAddr);
    }

    /** {@inheritDoc} */
    @Override
    public void setUserOperationType() {
        super.setUserObject("DELETE");
    }

    /**
     * Execute the work related to this class.
     */
    @Override
    public void executeOperation() {
        this.execute();
    }
}
