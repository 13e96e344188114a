package com.jalnovel.optical.viking.reconfig.tl1;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One line of a reconfiguration TL1 response, as named parameters. Upper-case names are the
 * NE's keywords (SITEID, COS ...); lower-case names are the line's own fields given by its
 * command (its AIDs such as "docaid" or "fromaid", positional values such as "cct", the states
 * "pst" and "sst") and marks the tools add. A line is also what a tool hands to a send command:
 * it then carries the AID under the command's AID name and the keywords to send.
 */
public class TL1ResponseLine {

    private final LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();

    public TL1ResponseLine() {
    }

    /** A copy of aLine. */
    public TL1ResponseLine(TL1ResponseLine aLine) {
        parms.putAll(aLine.parms);
    }

    /** The value of the named parameter; null when the line has none. */
    public String getParm(String aName) {
        return parms.get(aName);
    }

    /** Sets (or replaces) the named parameter. */
    public void addParm(String aName, String aValue) {
        parms.put(aName, aValue);
    }

    /** Removes the named parameter. */
    public void delParm(String aName) {
        parms.remove(aName);
    }

    /** All parameters, in the order they were added. */
    public Map<String, String> getParms() {
        return parms;
    }

    @Override
    public boolean equals(Object anObject) {
        return anObject instanceof TL1ResponseLine && ((TL1ResponseLine) anObject).parms.equals(parms);
    }

    @Override
    public int hashCode() {
        return parms.hashCode();
    }

    @Override
    public String toString() {
        return parms.toString();
    }
}
