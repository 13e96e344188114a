/*
 * Holds the fields of one cross-connect, all set once in the constructor. Equality and the hash
 * use only the from and to end points, compared as text, so a null end point counts as the text
 * "null".
 */
package com.sellara.optical.viking.opticalloopback;

/**
 * A photonic cross-connect (CRS-OCH) as manual validation reads it: type, end points, connection
 * state (CST, e.g. ADD), the paired end points and the port trail.
 */
public class MVCrsOchConnectionData {

    private final String connectionType;
    private final String fromEndPoint;
    private final String toEndPoint;
    private final String cst;
    private final String pairedFromEndPoint;
    private final String pairedToEndPoint;
    private final String porttrail;

    public MVCrsOchConnectionData(String aType, String aFrom, String aTo, String aCst, String aPairedFrom,
            String aPairedTo, String aPortTrail) {
        connectionType = aType;
        fromEndPoint = aFrom;
        toEndPoint = aTo;
        cst = aCst;
        pairedFromEndPoint = aPairedFrom;
        pairedToEndPoint = aPairedTo;
        porttrail = aPortTrail;
    }

    public String getFromEndPoint() {
        return fromEndPoint;
    }

    public String getToEndPoint() {
        return toEndPoint;
    }

    public String getCst() {
        return cst;
    }

    public String getPorttrail() {
        return porttrail;
    }

    /** @return true for a loopback connection (type LPBK) */
    public boolean isLbpkConnection() {
        // Uppercasing makes the check ignore case, and LPBK may appear anywhere in the type; a
        // null type is never a loopback.
        return connectionType != null && connectionType.toUpperCase().contains("LPBK");
    }

    public boolean equals(Object anOther) {
        if (!(anOther instanceof MVCrsOchConnectionData))
            return false;
        MVCrsOchConnectionData other = (MVCrsOchConnectionData) anOther;
        // Two connections with the same ends are equal even when their state, pairing or trail
        // differ, so a hash set keeps only one of them.
        return String.valueOf(fromEndPoint).equals(String.valueOf(other.fromEndPoint))
                && String.valueOf(toEndPoint).equals(String.valueOf(other.toEndPoint));
    }

    public int hashCode() {
        // Built from the same two strings as equals, so equal objects always get equal hashes.
        return String.valueOf(fromEndPoint).hashCode() * 31 + String.valueOf(toEndPoint).hashCode();
    }

    public String toString() {
        // From A and to B, paired with C and D, prints "A,B (C,D)"; a null part prints as "null".
        return fromEndPoint + "," + toEndPoint + " (" + pairedFromEndPoint + "," + pairedToEndPoint + ")";
    }
}
