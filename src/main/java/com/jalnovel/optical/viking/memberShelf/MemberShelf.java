package com.jalnovel.optical.viking.memberShelf;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jalnovel.optical.viking.Viking;

/**
 * One shelf of the network element (the primary shelf or a member shelf), with the properties the
 * NE gives for it: those of RTRV-SHELF (SHELFTYPE, RELEASE, PRIMARY, ...), RTRV-MEMBER (ROLE,
 * IPADDR, ...) and RTRV-MEMBER-SESSION (STATUS), and its state. The model keeps one instance per
 * shelf and updates it in place. A special instance stands for "all shelves" (AID "All") in shelf
 * selectors.
 */
public class MemberShelf implements Comparable<MemberShelf>
{
    /** The AID of the entry that stands for all shelves. */
    public static final String ALL_SHELVES_AID = "All";

    /** The release in e.g. "REL1210Z.RN" (12). */
    private static final Pattern RELEASE = Pattern.compile("(\\d{2})(\\d{2})");

    private final String aid;

    private final int shelfNumber;

    /** The properties by name; the shelf's state under STATE. */
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    /**
     * @param anAid the shelf's AID, e.g. "SHELF-2", or {@link #ALL_SHELVES_AID}
     */
    public MemberShelf(String anAid)
    {
        aid = anAid;
        shelfNumber = ALL_SHELVES_AID.equals(anAid) ? 0 : Viking.getShelfNumberFromAid(anAid);
    }

    public String getAID()
    {
        return aid;
    }

    /** The logical shelf number; 0 for the all-shelves entry. */
    public int getShelfNumber()
    {
        return shelfNumber;
    }

    /** True for the entry that stands for all shelves. */
    public boolean isAllShelves()
    {
        return ALL_SHELVES_AID.equals(aid);
    }

    /** A copy of the shelf's properties. */
    public synchronized Map<String, Object> getAllProperties()
    {
        return new LinkedHashMap<String, Object>(properties);
    }

    /** A property as text, "" when the NE did not give it. */
    public synchronized String getPropertyString(String aName)
    {
        Object value = properties.get(aName);
        return value == null ? "" : value.toString();
    }

    /** Sets the properties to theProperties. */
    synchronized void setProperties(Map<String, Object> theProperties)
    {
        properties.clear();
        properties.putAll(theProperties);
    }

    /**
     * The properties whose value differs in aShelf (those it has that this shelf lacks or holds
     * otherwise, and those it lacks), with aShelf's values (null for one it lacks).
     */
    public synchronized Map<String, Object> getChangedProperties(MemberShelf aShelf)
    {
        Map<String, Object> other = aShelf == this ? getAllProperties() : aShelf.getAllProperties();
        Map<String, Object> changed = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : other.entrySet())
        {
            if (!Objects.equals(properties.get(e.getKey()), e.getValue()))
                changed.put(e.getKey(), e.getValue());
        }
        for (String name : properties.keySet())
        {
            if (!other.containsKey(name))
                changed.put(name, null);
        }
        return changed;
    }

    /** True for the shelf the session is logged in to (PRIMARY=YES, or ROLE=PRIMARY). */
    public boolean isPrimaryShelf()
    {
        return "YES".equalsIgnoreCase(getPropertyString("PRIMARY"))
                || "PRIMARY".equalsIgnoreCase(getPropertyString("ROLE"));
    }

    /** True for a shelf other than the primary one. */
    public boolean isMemberShelf()
    {
        return !isAllShelves() && !isPrimaryShelf();
    }

    /** True for the shelf that is the site's gateway NE (GNE=YES, or ROLE=GNE). */
    public boolean isGNE()
    {
        return "YES".equalsIgnoreCase(getPropertyString("GNE"))
                || "GNE".equalsIgnoreCase(getPropertyString("ROLE"));
    }

    /**
     * True when the shelf can be managed now: the primary shelf always, a member shelf while its
     * session (RTRV-MEMBER-SESSION) is CONNECTED, the all-shelves entry always.
     */
    public boolean isAvailable()
    {
        return isAllShelves() || isPrimaryShelf() || "CONNECTED".equalsIgnoreCase(getPropertyString("STATUS"));
    }

    /** The shelf's type as the NE gives it (SHELFTYPE). */
    public String getShelfType()
    {
        return getPropertyString("SHELFTYPE");
    }

    /** The shelf's software release, e.g. 12 for REL1210Z.RN; 0 when not known. */
    public int getRelease()
    {
        Matcher m = RELEASE.matcher(getPropertyString("RELEASE"));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** True for a Common Photonic Layer shelf. */
    public boolean isCPLShelf()
    {
        return getShelfType().contains("Common Photonic Layer");
    }

    /** True for a 32-slot shelf (SHELFTYPE 32-SLOT). */
    public boolean is32SlotShelf()
    {
        String type = getPropertyString("SHELFTYPE");
        return type != null && type.toUpperCase().startsWith("32");
    }

    /** True for a two-slot shelf (SHELFTYPE 2-SLOT). */
    public boolean is2SlotShelf()
    {
        String type = getPropertyString("SHELFTYPE");
        return type != null && type.toUpperCase().startsWith("2-");
    }

    /** True for a T-Series shelf. */
    public boolean isTSeriesShelf()
    {
        return isTSeriesType(getShelfType());
    }

    /** True when aShelfType (SHELFTYPE) names a T-Series shelf, e.g. "T-12" or "T-Series 12". */
    public static boolean isTSeriesType(String aShelfType)
    {
        String type = aShelfType == null ? "" : aShelfType.trim().toUpperCase();
        return type.startsWith("T-") || type.contains("T-SERIES");
    }

    public int compareTo(MemberShelf aShelf)
    {
        return Integer.compare(shelfNumber, aShelf.shelfNumber);
    }

    public boolean equals(Object anObject)
    {
        return anObject instanceof MemberShelf && Objects.equals(aid, ((MemberShelf) anObject).aid);
    }

    public int hashCode()
    {
        return Objects.hashCode(aid);
    }

    /** The shelf's name for display: "All", or "Shelf <number>". */
    public String toString()
    {
        return isAllShelves() ? ALL_SHELVES_AID : "Shelf " + shelfNumber;
    }
}
