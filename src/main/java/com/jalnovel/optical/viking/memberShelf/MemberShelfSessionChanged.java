package com.jalnovel.optical.viking.memberShelf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A member shelf whose association (its session) was gained or lost: the shelf (see
 * {@link MemberShelf#isAvailable()} for which), the properties that changed with it, and the
 * number of autonomous reports lost while it was away, by report type, when known.
 */
public class MemberShelfSessionChanged
{
    private final MemberShelf memberShelf;

    private final Map<String, Object> changedProperties;

    private final Map<String, Integer> lostReports;

    /**
     * @param aShelf the shelf
     * @param theChangedProperties the properties that changed, with their new values
     * @param theLostReports the reports lost by type, or null when not known
     */
    public MemberShelfSessionChanged(MemberShelf aShelf, Map<String, Object> theChangedProperties,
            Map<String, Integer> theLostReports)
    {
        memberShelf = aShelf;
        changedProperties = theChangedProperties == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(theChangedProperties));
        lostReports = theLostReports == null ? null : new LinkedHashMap<String, Integer>(theLostReports);
    }

    public MemberShelf getMemberShelf()
    {
        return memberShelf;
    }

    /** The properties that changed with the session change, with their new values. */
    public Map<String, Object> getChangedProperties()
    {
        return changedProperties;
    }

    /**
     * The number of reports of type aReportType (all types when null) lost while the shelf was
     * away; -1 when not known, which callers treat like a loss.
     */
    public int getLostReportCount(String aReportType)
    {
        if (lostReports == null)
            return -1;
        if (aReportType != null)
            return lostReports.containsKey(aReportType) ? lostReports.get(aReportType) : 0;
        int total = 0;
        for (int count : lostReports.values())
            total += count;
        return total;
    }
}
