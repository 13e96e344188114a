package com.jalnovel.optical.viking.trapreceivers;

/**
 * One trap receiver slot of a shelf as RTRV-TRAPDES reports it: its index (1..MAX_TRAPS), the
 * receiver's IP address and UDP port, and the security name (community or SNMPv3 user) traps go with.
 */
public class TrapReceiverData
{
    String index;
    String ipAddress = "-";
    String udpPort = "-";
    String secName = "";

    public TrapReceiverData(String anIndex)
    {
        index = anIndex;
    }

    public TrapReceiverData(String anIndex, String anIpAddress, String anUdpPort, String aSecName)
    {
        index = anIndex;
        ipAddress = anIpAddress == null ? "-" : anIpAddress;
        udpPort = anUdpPort == null ? "-" : anUdpPort;
        secName = aSecName == null ? "" : aSecName;
    }

    public String getIndex()
    {
        return index;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String anIpAddress)
    {
        ipAddress = anIpAddress;
    }

    public String getUdpPort()
    {
        return udpPort;
    }

    public void setUdpPort(String anUdpPort)
    {
        udpPort = anUdpPort;
    }

    public String getSecName()
    {
        return secName;
    }

    public void setSecName(String aSecName)
    {
        secName = aSecName;
    }
}
