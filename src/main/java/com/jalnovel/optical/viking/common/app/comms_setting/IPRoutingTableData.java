package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * An entry of a shelf's IP routing table (the routes of shelves without single static route
 * entries): destination, prefix length, next hop and cost.
 */
public class IPRoutingTableData {

    private final String ipRoute;
    private final String prefix;
    private final String nextHop;
    private final String cost;

    public IPRoutingTableData(String anIpRoute, String aPrefix, String aNextHop, String aCost) {
        ipRoute = anIpRoute;
        prefix = aPrefix;
        nextHop = aNextHop;
        cost = aCost;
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
}
