package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

/**
 * The IP version configuration of one shelf as RTRV-COMMS-SETTING reports it: IPv4 and IPv6 on
 * or off, the IPv6 hop limit and whether the shelf is IPv6 capable.
 */
public class IpConfigData {

    private final String shelfAid;
    private String ipv4Value;
    private String ipv6Value;
    private String ipv6HopLimitValue;
    private String ipv6CapabilityValue;

    public IpConfigData(String aShelfAid, String anIpv4Value, String anIpv6Value, String aHopLimitValue,
            String aCapabilityValue) {
        shelfAid = aShelfAid;
        ipv4Value = anIpv4Value;
        ipv6Value = anIpv6Value;
        ipv6HopLimitValue = aHopLimitValue;
        ipv6CapabilityValue = aCapabilityValue;
    }

    public String getShelfAid() {
        return shelfAid;
    }

    public String getIpv4Value() {
        return ipv4Value;
    }

    public void setIpv4Value(String aValue) {
        ipv4Value = aValue;
    }

    public String getIpv6Value() {
        return ipv6Value;
    }

    public void setIpv6Value(String aValue) {
        ipv6Value = aValue;
    }

    public String getIPv6HopLimitValue() {
        return ipv6HopLimitValue;
    }

    public void setIpv6HopLimitValue(String aValue) {
        ipv6HopLimitValue = aValue;
    }

    public String getIPv6CapabilityValue() {
        return ipv6CapabilityValue;
    }

    public void setIpv6CapabilityValue(String aValue) {
        ipv6CapabilityValue = aValue;
    }
}
