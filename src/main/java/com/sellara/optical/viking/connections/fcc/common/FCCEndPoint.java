package com.sellara.optical.viking.connections.fcc.common;

/**
 * An end point of an FCC (facility communication channel) connection: a CTP on a facility (with
 * its protection) or a VCP (virtual connection point id and direction), at a rate.
 */
public class FCCEndPoint
{
    public static final String CTP = "CTP";
    public static final String VCP = "VCP";

    private String type = CTP;
    private String aid;
    private String protection;
    private String vcpId;
    private String direction;
    private String rate;

    public FCCEndPoint()
    {
    }

    public FCCEndPoint(String aType, String anAid)
    {
        type = aType;
        aid = anAid;
    }

    public String getType() { return type; }
    public void setType(String aType) { type = aType; }
    public String getAid() { return aid; }
    public void setAid(String anAid) { aid = anAid; }
    public String getProtection() { return protection; }
    public void setProtection(String aProtection) { protection = aProtection; }
    public String getVcpId() { return vcpId; }
    public void setVcpId(String anId) { vcpId = anId; }
    public String getDirection() { return direction; }
    public void setDirection(String aDirection) { direction = aDirection; }
    public String getRate() { return rate; }
    public void setRate(String aRate) { rate = aRate; }

    /** The end point as TL1 shows it: the facility AID of a CTP, the id of a VCP. */
    public String toString()
    {
        return VCP.equals(type) ? (vcpId == null ? "" : vcpId) : (aid == null ? "" : aid);
    }
}
