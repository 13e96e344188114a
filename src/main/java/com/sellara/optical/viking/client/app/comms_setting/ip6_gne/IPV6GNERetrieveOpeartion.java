package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieve IPv6 GNE to get data from the node.
 */
public class IPV6GNERetrieveOpeartion extends TL1Operation implements
        OperationI {

    // Stores the parsed TL1Lines data as our business OBject
    private List<Object> dataLines = new ArrayList<Object>();

    public IPV6GNERetrieveOpeartion(final TL1Product product,
            final CommandListenerI aListener) {
        super(product);
        this.add(aListener);
        // Each instance sends the TL1 command RTRV-IP6GNE.
        this.setCommand("RTRV-IP6GNE");
        dataLines.clear();

    }

    /***************************************************************************
     * Method to set the user operation type
     **************************************************************************/
    @Override
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    /***************************************************************************
     * Method to execute the operation
     **************************************************************************/
    @Override
    public void executeOperation() {
        this.execute();

    }

    /***************************************************************************
     * Method to parse the TL1 Line and map it to the corresponding field
     * 
     * @param tl1Line
     **************************************************************************/
    @Override
    protected void parseLine(final TL1Line tl1Line) {
        // retrieve the AID parameter
        final String aidShelf = tl1Line.getItem(0, 0);
        // getting the basic parameters
        final IPV6GNEData data = new IPV6GNEData(aidShelf,
                tl1Line.getNamedItemValue("CONFIG"),
                tl1Line.getNamedItemValue("ACCESS"));
        // One IPV6GNEData is added per response line. The AID comes from the first positional
        // item, and CONFIG and ACCESS are read by name.
        dataLines.add(data);

    }

    /**
     * Returns the IPv6 GNE data to populate in the Table.
     * 
     * @return List<Object>
     */
    public ArrayList<Object> getIP6GNEData() {

        // The cast holds because the field is always an ArrayList. This returns the live list
        // rather than a copy, and cleanUp empties it, so callers must read it before cleanUp runs.
        return (ArrayList<Object>) dataLines;
    }

    /***************************************************************************
     * CleanUp the datalines coloection
     **************************************************************************/
    @Override
    protected void cleanUp() {
        // The parsed rows are dropped before the parent cleanup runs.
        dataLines.clear();
        super.cleanUp();
    }

}
