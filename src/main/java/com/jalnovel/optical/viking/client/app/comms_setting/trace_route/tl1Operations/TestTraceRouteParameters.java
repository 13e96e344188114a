package com.jalnovel.optical.viking.client.app.comms_setting.trace_route.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Map;

/**
 * Traces the route from a shelf to an address (TST-TRACEROUTE with IPADDR, HOPLIMIT, PROBES and
 * TIMEOUT) and keeps the hops the network element answers, one line each.
 */
public class TestTraceRouteParameters extends TL1Operation implements OperationI {

    private final ArrayList<Object> traceRouteList = new ArrayList<Object>();

    public TestTraceRouteParameters(final TL1Product product, final int shelfNo, final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("TST-TRACEROUTE");
        setAID("SHELF-" + shelfNo);
    }

    /** Sets the trace route parameters, named as TL1 names them. */
    public void setTL1Parameters(final VikingProperties someParams) {
        for (Map.Entry<Object, Object> p : someParams.entrySet()) {
            setParameter(String.valueOf(p.getKey()), String.valueOf(p.getValue()));
        }
    }

    @Override
    protected void parseLine(final TL1Line line) {
        traceRouteList.add(line.getLineData());
    }

    /** The hops, in the order answered. */
    public ArrayList<Object> getTraceRouteList() {
        return traceRouteList;
    }

    @Override
    public void setUserOperationType() {
        setUserObject("ADD");
    }

    @Override
    public void executeOperation() {
        traceRouteList.clear();
        execute();
    }
}
