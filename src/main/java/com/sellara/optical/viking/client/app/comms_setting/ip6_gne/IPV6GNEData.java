package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

/**
 * One IPv6 gateway network element entry (RTRV-IP6GNE): its shelf AID, configuration (REDUNDANT
 * or CONFIG) and access (NDPROXY, OSPFV3 or STATIC).
 */
public class IPV6GNEData {

    private final String aid;
    private final String config;
    private final String access;

    public IPV6GNEData(final String anAid, final String aConfig, final String anAccess) {
        aid = anAid;
        config = aConfig;
        access = anAccess;
    }

    public String getAid() {
        return aid;
    }

    public String getConfig() {
        return config;
    }

    public String getAccess() {
        return access;
    }
}
