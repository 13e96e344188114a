/*
 * Decides whether a photonic connection's from end and to end each match an AID, and both must
 * match. A null, empty or "ALL" AID matches any end, even a missing one. Two filters are equal
 * when their two AIDs are equal as text.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * A filter on the end points of photonic connections: an end matches when its channel, facility
 * or equipment has the given AID (or the AID is null).
 */
public class PhotonicConnectionDataFilter implements PhotonicConnectionDataFilterI
{
    private final String fromAid;

    private final String toAid;

    public PhotonicConnectionDataFilter(String aFromAid, String aToAid)
    {
        fromAid = aFromAid;
        toAid = aToAid;
    }

    /** A copy of another filter (a PhotonicConnectionDataFilterI); a filter for all otherwise. */
    public PhotonicConnectionDataFilter(Object anOther)
    {
        // Anything that is not such a filter, null included, gives both AIDs null, and that filter
        // accepts every non-null connection.
        this(anOther instanceof PhotonicConnectionDataFilterI ? ((PhotonicConnectionDataFilterI) anOther).getFromAid() : null,
             anOther instanceof PhotonicConnectionDataFilterI ? ((PhotonicConnectionDataFilterI) anOther).getToAid() : null);
    }

    public String getFromAid()
    {
        return fromAid;
    }

    public String getToAid()
    {
        return toAid;
    }

    public boolean accept(PhotonicConnectionDataI aData)
    {
        // A null connection is rejected even by a filter with no AIDs.
        return aData != null && on(aData.getFromEndPoint(), fromAid) && on(aData.getToEndPoint(), toAid);
    }

    private static boolean on(PhotonicEndPoint anEndPoint, String anAid)
    {
        // This is checked before the end point, so "ALL" (in any case) matches a null end point
        // too.
        if (anAid == null || anAid.isEmpty() || "ALL".equalsIgnoreCase(anAid))
            return true;
        // An end matches on its own AID, its facility's or its equipment's, so an equipment AID
        // accepts every end point on that equipment; the comparison is exact and case-sensitive.
        return anEndPoint != null && (anAid.equals(anEndPoint.getAID())
                || (anEndPoint.getFacility() != null && anAid.equals(anEndPoint.getFacility().getAID()))
                || (anEndPoint.getEquipment() != null && anAid.equals(anEndPoint.getEquipment().getAID())));
    }

    public boolean equals(Object anOther)
    {
        // Only this class can be equal; null AIDs compare as the text "null".
        return anOther instanceof PhotonicConnectionDataFilter
                && String.valueOf(fromAid).equals(String.valueOf(((PhotonicConnectionDataFilter) anOther).fromAid))
                && String.valueOf(toAid).equals(String.valueOf(((PhotonicConnectionDataFilter) anOther).toAid));
    }

    public int hashCode()
    {
        return (fromAid + "," + toAid).hashCode();
    }

    public String toString()
    {
        // A null AID is shown as ALL, while an empty AID, which also matches everything, is shown
        // empty.
        return (fromAid == null ? "ALL" : fromAid) + "," + (toAid == null ? "ALL" : toAid);
    }
}
