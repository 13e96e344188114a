package com.jalnovel.optical.viking.connections.crossconnects.common;

/**
 * One end of a cross-connect: the AID of the facility channel (e.g. STS1-1-3-1-4) and, for an end
 * on a BLSR ring, the ring's name and whether it is a four-fibre ring. Two end points are equal
 * when their AIDs are.
 */
public class EndPoint
{
    private final String aid;

    private String ringName;

    private boolean fourFibre;

    /**
     * @param anAid the end point's AID
     */
    public EndPoint(String anAid)
    {
        aid = anAid;
    }

    public String getAID()
    {
        return aid;
    }

    /**
     * Places the end point on a BLSR ring (null: on none).
     *
     * @param aRingName the ring's name
     * @param aFourFibre true for a four-fibre ring
     */
    public void setRing(String aRingName, boolean aFourFibre)
    {
        ringName = aRingName;
        fourFibre = aFourFibre;
    }

    /** The BLSR ring's name; null when the end point is on none. */
    public String getRingName()
    {
        return ringName;
    }

    /** True on a two-fibre BLSR ring. */
    public boolean isBLSR()
    {
        return ringName != null && !fourFibre;
    }

    /** True on a four-fibre BLSR ring. */
    public boolean is4FBLSR()
    {
        return ringName != null && fourFibre;
    }

    public boolean equals(Object anOther)
    {
        return anOther instanceof EndPoint && String.valueOf(aid).equals(String.valueOf(((EndPoint) anOther).aid));
    }

    public int hashCode()
    {
        return String.valueOf(aid).hashCode();
    }

    public String toString()
    {
        return aid;
    }
}
