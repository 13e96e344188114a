package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * One cross-connect as the network element reports it (RTRV-CRS): its end points (from, to, the
 * switch mate and destination mate of a path-protected one, the source of a roll), its rate and
 * type, and its named attributes (CKTID, PRIME, ring names, ENUT/extra traffic flags, ...).
 */
public class CrossConnect
{
    /** Whether a bridge-and-roll is under way on the cross-connect. */
    public static class RollState
    {
        /** True while a roll is in progress. */
        public final boolean rollInProgress;

        /** The NE's roll state text (e.g. BRIDGED, ROLLED); empty when none. */
        public final String state;

        public RollState(String aState)
        {
            state = aState == null ? "" : aState;
            rollInProgress = !state.isEmpty() && !"NONE".equalsIgnoreCase(state);
        }

        public String toString()
        {
            return state;
        }
    }

    /** The circuit identifier (CKTID). */
    public String connid = "";

    public EndPoint from;

    public EndPoint to;

    /** The switch mate of a path-protected cross-connect; null when none. */
    public EndPoint mate;

    /** The destination mate; null when none. */
    public EndPoint dsmate;

    /** The end point being rolled from; null when no roll. */
    public EndPoint rollFrom;

    public RollState rollState = new RollState(null);

    /** The cross-connect type (e.g. 2WAY). */
    public String type = "";

    /** The rate, from the from end point's AID (e.g. STS1). */
    protected String rate = "";

    /** Named attributes as the NE gave them. */
    protected final Map<String, String> attributes = new HashMap<String, String>();

    /**
     * A cross-connect from one response line: {@code "from,to:type:NAME=value,..."}.
     */
    public CrossConnect(TL1Line aLine)
    {
        while (aLine.hasMoreNameItems())
        {
            TL1Token token = aLine.getNextNameItem();
            attributes.put(token.key, token.value);
        }
        from = endPoint(aLine.getItem(0, 0), "FROM");
        to = endPoint(aLine.getItem(0, 1), "TO");
        String block1 = aLine.getItem(1, 0);
        type = block1 != null && !block1.contains("=") ? block1 : value("CCTYPE");
        connid = value("CKTID");
        mate = endPoint(attributes.get("SWMATE"), null);
        dsmate = endPoint(attributes.get("DSMATE"), null);
        rollFrom = endPoint(attributes.get("ROLLFROM"), null);
        rollState = new RollState(attributes.get("ROLLSTATE"));
        String aid = from == null ? "" : from.getAID();
        int dash = aid.indexOf('-');
        rate = dash < 0 ? aid : aid.substring(0, dash);
    }

    /** An end point with its ring from the attributes of aSide (FROM/TO); null for no AID. */
    private EndPoint endPoint(String anAid, String aSide)
    {
        if (anAid == null || anAid.isEmpty())
            return null;
        EndPoint ep = new EndPoint(anAid);
        if (aSide != null && attributes.get(aSide + "RINGNAME") != null)
            ep.setRing(attributes.get(aSide + "RINGNAME"), "4F".equalsIgnoreCase(attributes.get(aSide + "RINGTYPE")));
        return ep;
    }

    /** The named attribute, or "" when not given. */
    protected String value(String aName)
    {
        String v = attributes.get(aName);
        return v == null ? "" : v;
    }

    private boolean flag(String aName)
    {
        return "Y".equalsIgnoreCase(value(aName)) || "YES".equalsIgnoreCase(value(aName))
                || "TRUE".equalsIgnoreCase(value(aName));
    }

    public String getPrime() { return value("PRIME"); }
    public String getRate() { return rate; }
    public String getFromBLSRRingName() { return value("FROMRINGNAME"); }
    public String getFromAend() { return value("FROMAEND"); }
    public String getFromZend() { return value("FROMZEND"); }
    public boolean getFromENUT() { return flag("FROMENUT"); }
    public boolean getFromExtraTraffic() { return flag("FROMET"); }
    public String getToBLSRRingName() { return value("TORINGNAME"); }
    public String getToAend() { return value("TOAEND"); }
    public String getToZend() { return value("TOZEND"); }
    public boolean getToENUT() { return flag("TOENUT"); }
    public boolean getToExtraTraffic() { return flag("TOET"); }
    public boolean getVTAccess() { return flag("VTACCESS"); }
    public String getPrimaryXC() { return value("PRIMARYXC"); }
    public RollState getState() { return rollState; }
    public String getAutoConcatenation() { return value("AUTOCONCAT"); }
}
