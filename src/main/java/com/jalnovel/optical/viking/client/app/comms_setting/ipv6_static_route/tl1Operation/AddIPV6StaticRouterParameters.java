/*
 * Builds an ENT-IPSTATICRT command for one route: the AID is the instance given, the listener is
 * registered, and each route field is mapped to its TL1 parameter through set, which leaves out
 * absent values. Both addresses pass through IPAddressUtlity.getIPV6inquotes, and the carrier is
 * sent as its TL1 value.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.IPV6StaticRouteData;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * Adds an IPv6 static route (ENT-IPSTATICRT:STATICRT-&lt;shelf&gt;-n with its destination, prefix, next hop, cost, circuit, carrier, redistribution and description).
 */
public class AddIPV6StaticRouterParameters extends TL1Operation {

    public AddIPV6StaticRouterParameters(Object aProduct, String anInstanceId, IPV6StaticRouteData aRoute,
            CommandListenerI aListener) {
        super(aProduct);
        add(aListener);
        setCommand("ENT-IPSTATICRT");
        setAID(anInstanceId);
        set("IPADDR", IPAddressUtlity.getIPV6inquotes(aRoute.getIpRoute()));
        set("PREFIX", aRoute.getPrefix());
        set("NEXTHOP", IPAddressUtlity.getIPV6inquotes(aRoute.getNextHop()));
        set("COST", aRoute.getCost());
        set("CIRCUIT", aRoute.getCircuit());
        set("CARRIER", aRoute.getCarrier() != null ? aRoute.getCarrier().getTL1Value() : null);
        set("RDTYPE", aRoute.getRDType());
        set("REDISTRIBUTE", aRoute.getRedistribute());
        // The description is sent in double quotes with any quotes inside removed, so ab"c becomes
        // "abc"; a null or empty description leaves DESCR out.
        String descr = aRoute.getDescription();
        set("DESCR", descr != null && !descr.isEmpty() ? "\"" + descr.replace("\"", "") + "\"" : null);
    }

    /** Sets the parameter when it has a value. */
    private void set(String aName, String aValue) {
        // A null or blank value leaves the parameter out of the command; any other value is sent
        // trimmed, so " 10 " goes as "10".
        if (aValue != null && !aValue.trim().isEmpty()) {
            setParameter(aName, aValue.trim());
        }
    }
}
