package com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.Product;

/**
 * <p>
 * Add a new OOBDD List Parameter in the Shelf.
 * </p>
 */

public class AddOOBDDListParameters extends TL1Operation implements
OperationI {

    /**
     * The constructor.
     * <p>
     * Add a new OOBDD List Parameters in Shelf.
     * </p>
     *
     * @param product
     *            The Product.
     * @param aid
     *            The shelf aid
     * @param ipAddr
     *            New Peer IP address
     * @param aListener
     *            The command listener.
     */
    public AddOOBDDListParameters(final Product product, final String aid,
            final String ipAddr, final CommandListenerI aListener) {
        super(product);

        // Be informed of the responses
        add(aListener);

        // Set the action command
        setCommand("ENT-OOBDD-LIST");

        // Set the AID
        setAID(aid);

        // Set the Ip address value
        if (ipAddr != null) {
            // IPADDR is added only when an address is given. With null, ENT-OOBDD-LIST goes out
            // with just the shelf AID.
            setParameter("IPADDR", ipAddr);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setUserOperationType() {
        // The tag read back through the user object. The sibling OOBDD operations use DELETE, EDIT
        // and RETRIEVE.
        super.setUserObject("ADD");
    }

    /**
     * Execute the work related to this class.
     */
    @Override
    public void executeOperation() {
        this.execute();
    }

}
