package com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDListData;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDPeerStatusData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

/**
 * <p>
 * Retrieve OOBDD List Parameters.
 * </p>
 *
 * RTRV-OOBDD-LIST::::;
 */
public class RetrieveOOBDDListParameters extends TL1Operation implements OperationI {
    /** The parsed OOBDD list entries. */
    @GuardedBy ("itself")
    private final ArrayList<Object> dataLines = new ArrayList<Object>();

    /**
     * The constructor.
     *
     * @param product
     *            The Product.
     * @param shelfAid
     *            The shelf aid.
     * @param aListener
     *            The command listener.
     */
    public RetrieveOOBDDListParameters(final TL1Product product, final String shelfAid,
            final CommandListenerI aListener) {
        super(product);

        // Be informed of the response
        add(aListener);

        // Set the action command
        setCommand("RTRV-OOBDD-LIST");

        // Set the AID
        setAID(shelfAid);

        // Clear the list parameters
        dataLines.clear();
    }

    /** {@inheritDoc} */
    @Override
    protected void parseLine(final TL1Line line) {

        try {
            // Get the shelf aid
            final String shelfAid = line.getItem(0, 0);
            // The shelf number is the AID text from index 6 on, so "SHELF-12" gives 12. A shorter
            // or non-numeric AID throws, and the catch below drops the line.
            final int shelfNumber = Integer.parseInt(shelfAid.substring(6));

            final String peerIpAddress = line.getNamedItemValue("IPADDR");
            final OOBDDPeerStatusData peerStatus =
                    OOBDDPeerStatusData.getInstance(line.getNamedItemValue(OOBDDPeerStatusData
                            .getTl1ParamName()));
            // Each response line appends one entry in response order. Duplicates are kept.
            dataLines.add(new OOBDDListData(shelfNumber, shelfAid, peerIpAddress, peerStatus));
        } catch (final RuntimeException e) {
            Context.logError(
                    "RetrieveOOBDDList: encountered problems " + "parsing response", e); //$NON-NLS-1$
        }
    }

    /**
     * Get the entire parameter values for the OOBDD List.
     *
     * @return the parsed OOBDDListData entries
     **/
    @GuardedBy ("itself")
    public ArrayList<Object> getAllOOBDDListParam() {
        // This returns the live list, not a copy. Every entry is an OOBDDListData, and the list is
        // emptied by cleanUp.
        return dataLines;
    }

    /**
     * Clean up after execution.
     */
    @Override
    protected void cleanUp() {
        // Parsed entries exist only until cleanup, so they must be read before this runs.
        dataLines.clear();
        super.cleanUp();
    }

    /** {@inheritDoc} */
    @Override
    public void setUserOperationType() {
        super.setUserObject("RETRIEVE");
    }

    /**
     * Execute the work related to this class.
     */
    @Override
    public void executeOperation() {
        this.execute();
    }
}
