package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.comms_setting.OpticalFacilityData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An IPv6 static route of a shelf (entity IPSTATICRT, AID STATICRT-&lt;shelf&gt;-n): destination and
 * prefix length, next hop, cost, the circuit and carrier it leaves by, its redistribution (RDTYPE,
 * REDISTRIBUTE) and description.
 */
public class IPV6StaticRouteData {

    private final String ipRoute;
    private final String prefix;
    private final String nextHop;
    private final String cost;
    private final OpticalFacilityData circuit;
    private final PARAM_LLSDCC_CARRIER carrier;
    private final String description;
    private final String instanceId;
    private final String rdType;
    private final String redistribute;

    public IPV6StaticRouteData(String anIpRoute, String aPrefix, String aNextHop, String aCost, String aCircuit,
            PARAM_LLSDCC_CARRIER aCarrier, String aDescription, String anInstanceId, String anRdType,
            String aRedistribute, Viking aProduct) {
        ipRoute = anIpRoute;
        prefix = aPrefix;
        nextHop = aNextHop;
        cost = aCost;
        circuit = (aCircuit == null || aCircuit.isEmpty()) ? null
                : new OpticalFacilityData(aProduct != null ? aProduct.suppressBayId(aCircuit) : aCircuit, aProduct);
        carrier = aCarrier;
        description = aDescription;
        instanceId = anInstanceId;
        rdType = anRdType;
        redistribute = aRedistribute;
    }

    /** A route whose carrier is given by its TL1 value ("" or null for none). */
    public IPV6StaticRouteData(String anIpRoute, String aPrefix, String aNextHop, String aCost, String aCircuit,
            String aCarrier, String aDescription, String anInstanceId, String anRdType, String aRedistribute,
            Viking aProduct) {
        this(anIpRoute, aPrefix, aNextHop, aCost, aCircuit, PARAM_LLSDCC_CARRIER.fromString(aCarrier), aDescription,
                anInstanceId, anRdType, aRedistribute, aProduct);
    }

    /** A route as RTRV-IPSTATICRT answers it. */
    public IPV6StaticRouteData(TL1Line aLine, Viking aProduct) {
        this(aLine.getNamedItemValue("IPADDR"), aLine.getNamedItemValue("PREFIX"), aLine.getNamedItemValue("NEXTHOP"),
                aLine.getNamedItemValue("COST"), aLine.getNamedItemValue("CIRCUIT"), aLine.getNamedItemValue("CARRIER"),
                aLine.getNamedItemValue("DESCR"), aLine.getItem(0, 0), aLine.getNamedItemValue("RDTYPE"),
                aLine.getNamedItemValue("REDISTRIBUTE"), aProduct);
    }

    public String getIpRoute() {
        return ipRoute;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNextHop() {
        return nextHop;
    }

    public String getCost() {
        return cost;
    }

    /** The circuit's AID, or null. */
    public String getCircuit() {
        return circuit != null ? circuit.getAID() : null;
    }

    /** The circuit's facility (or its AID when the equipment model has none by it), or null. */
    public Object getAIDObject() {
        return circuit != null ? circuit.getAIDObject() : null;
    }

    /** The carrier, or null. */
    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }

    public String getDescription() {
        return description;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getRDType() {
        return rdType;
    }

    public String getRedistribute() {
        return redistribute;
    }
}
