/*
 * Builds a DLT-IPSTATICRT command that removes the route with the instance AID given; it carries
 * no parameters, and the listener is told of the result.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * Deletes an IPv6 static route (DLT-IPSTATICRT:STATICRT-&lt;shelf&gt;-n).
 */
public class DeleteIPV6StaticRouterParameters extends TL1Operation {

    public DeleteIPV6StaticRouterParameters(Object aProduct, String anInstanceId, CommandListenerI aListener) {
        super(aProduct);
        add(aListener);
        setCommand("DLT-IPSTATICRT");
        setAID(anInstanceId);
    }
}
