/*
 * Reads all IP addresses of one shelf with a single RTRV-IPADDRESS and turns each response line
 * into an IpAddressData, kept in a list read through getIpAddressDataList.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IpAddressData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the IP addresses of a shelf (RTRV-IPADDRESS:IPADDR-&lt;shelf&gt;-ALL).
 */
public class RetrieveIpAddressParameters extends TL1Operation implements OperationI {

    private final Viking product;

    private final List<IpAddressData> ipAddressDataList = new ArrayList<IpAddressData>();

    public RetrieveIpAddressParameters(final Viking aProduct, final int shelfNo, final CommandListenerI aListener) {
        super(aProduct);
        product = aProduct;
        add(aListener);
        setCommand("RTRV-IPADDRESS");
        // For shelf 3 the AID is IPADDR-3-ALL.
        setAID("IPADDR-" + shelfNo + "-ALL");
    }

    @Override
    protected void parseLine(final TL1Line aLine) {
        // Called for each response line; the product is passed so each address can resolve its
        // circuit.
        ipAddressDataList.add(new IpAddressData(aLine, product));
    }

    /** The IP addresses answered. */
    public List<IpAddressData> getIpAddressDataList() {
        // Returns the list itself, not a copy, and the next executeOperation clears it.
        return ipAddressDataList;
    }

    @Override
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    @Override
    public void executeOperation() {
        // Clearing first keeps a rerun from adding to the entries of the last answer.
        ipAddressDataList.clear();
        execute();
    }
}
