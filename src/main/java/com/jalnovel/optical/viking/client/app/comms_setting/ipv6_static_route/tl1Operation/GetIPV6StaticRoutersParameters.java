/*
 * Retrieves all static routes of one shelf with a single RTRV-IPSTATICRT and turns each answered
 * line into an IPV6StaticRouteData. The routes collect in the list given by
 * getIPV6StaticRouteData, in the order the lines arrive.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.IPV6StaticRouteData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the IPv6 static routes of a shelf (RTRV-IPSTATICRT:STATICRT-&lt;shelf&gt;-ALL).
 */
public class GetIPV6StaticRoutersParameters extends TL1Operation {

    private final Viking product;

    private final List<Object> routes = new ArrayList<Object>();

    public GetIPV6StaticRoutersParameters(Object aProduct, String aShelf, CommandListenerI aListener) {
        super(aProduct);
        // The product must be a Viking, or the cast throws; it is passed to each route, which uses
        // it for suppressBayId on circuit AIDs.
        product = (Viking) aProduct;
        add(aListener);
        setCommand("RTRV-IPSTATICRT");
        // Shelf "1" gives the AID STATICRT-1-ALL.
        setAID("STATICRT-" + aShelf + "-ALL");
    }

    @Override
    protected void parseLine(TL1Line aLine) {
        routes.add(new IPV6StaticRouteData(aLine, product));
    }

    /** The routes answered (IPV6StaticRouteData). */
    public List<Object> getIPV6StaticRouteData() {
        // Returns the list that parseLine fills, not a copy.
        return routes;
    }
}
