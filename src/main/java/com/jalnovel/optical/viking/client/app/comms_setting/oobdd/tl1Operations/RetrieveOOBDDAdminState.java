package com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDAdminStateData;
import com.jalnovel.optical.viking.client.app.comms_setting.oobdd.OOBDDData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * <p>
 * Retrieve the OOBDD Admin state. The parsed state is stored per shelf AID.
 * </p>
 *
 * RTRV-OOBDD::::;
 */
public class RetrieveOOBDDAdminState extends TL1Operation implements
OperationI {
    /** The OOBDD admin state per shelf AID. */
    @GuardedBy ("itself")
    private final Map<String, OOBDDData> shelfOOBDDAdminStateParam =
    Collections
    .synchronizedMap(new HashMap<String, OOBDDData>());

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
    public RetrieveOOBDDAdminState(final TL1Product product, final String shelfAid,
            final CommandListenerI aListener) {
        super(product);

        // Be informed of the response
        add(aListener);

        // Set the action command
        setCommand("RTRV-OOBDD");

        // Set the AID
        setAID(shelfAid);

        // Clear the admit state parameter data
        shelfOOBDDAdminStateParam.clear();
    }

    /** {@inheritDoc} */
    @Override
    protected void parseLine(final TL1Line line) {

        try {
            // The first item of the first group is the shelf AID and the map key. A second line
            // for the same shelf replaces the earlier entry.
            final String shelfAid = line.getItem(0, 0);

            final OOBDDAdminStateData stateData = OOBDDAdminStateData.getInstance(line
                    .getNamedItemValue(OOBDDAdminStateData.getTl1ParamName()));

            shelfOOBDDAdminStateParam.put(shelfAid, new OOBDDData(shelfAid, stateData));
        } catch (final RuntimeException e) {
            // A line that fails to parse is logged and dropped, so the remaining lines of the
            // response are still read.
            Context.logError("RetrieveOOBDDAdminState: encountered problems "
                    + "parsing response", e); //$NON-NLS-1$
        }
    }

    /**
     * Get the Admin state parameter values.
     *
     * @return the OOBDD data per shelf AID
     **/
    @GuardedBy ("itself")
    public Map<String, OOBDDData> getOOBDDStateParam() {
        // This returns the live synchronized map, not a copy. Callers that iterate it must hold
        // its lock, and its contents are emptied by cleanUp.
        return shelfOOBDDAdminStateParam;
    }

    /**
     * Clean up after execution.
     */
    @Override
    protected void cleanUp() {
        // Results live only until cleanup, so listeners must read getOOBDDStateParam before this
        // runs.
        shelfOOBDDAdminStateParam.clear();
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
