package com.jalnovel.optical.viking.client.app.comms_setting.test_ping.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pings an address from a shelf (TST-PING with COUNT, IPADDR, PACKETSIZE and TIMEOUT) and keeps
 * the lines of the ping output the network element answers.
 */
public class EnterTestPingParameters extends TL1Operation implements OperationI {

    private final ArrayList<String> testPingList = new ArrayList<String>();

    /**
     * @param product the network element
     * @param shelfNo the shelf that pings
     * @param aListener told of the result
     */
    public EnterTestPingParameters(final TL1Product product, final int shelfNo, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("TST-PING");
        setAID("SHELF-" + shelfNo);
    }

    /** Sets the ping parameters, named as TL1 names them. */
    public void setEnterParametersParam(final VikingProperties someParams) {
        for (Map.Entry<Object, Object> p : someParams.entrySet()) {
            setParameter(String.valueOf(p.getKey()), String.valueOf(p.getValue()));
        }
    }

    @Override
    protected void parseLine(final TL1Line line) {
        testPingList.add(line.getLineData());
    }

    /** The lines of the ping output, in the order answered. */
    public ArrayList<String> getTestPingList() {
        return testPingList;
    }

    @Override
    public void setUserOperationType() {
        setUserObject("ADD");
    }

    @Override
    public void executeOperation() {
        testPingList.clear();
        execute();
    }
}
