/*
 * Holds the attributes of one photonic cross-connect in final fields set once by the constructor,
 * which turns a null CKTID, MISMATCH or CST into an empty string. getDetails turns the fields into
 * label/value rows for a details view. It skips empty values and adds the bay to the end-point
 * AIDs when the session supports bay IDs. Identity rests on the two end points alone: equals and
 * hashCode compare their string forms, so connections that differ only in other attributes are
 * equal.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.util.Vector;

/**
 * A photonic (OCH) cross-connect: its end points, rate and type, and the attributes RTRV-CRS-OCH
 * gives (CKTID, SOURCEPORT, DESTPORT, PAIREDCRS, DOCCARE, MISMATCH, BROADCAST, DERIVED, CST,
 * FROM/TOCHSTATUS, ACTIVE, CRSAUTODELETE, EXPRESSDELETE, PRIME, SNCCKTID). Two are the same
 * connection when their from and to end points are.
 */
public class PhotonicConnectionData implements PhotonicConnectionDataI, PhotonicConnectionResourcesI
{
    /**
     * The CKTID; never null, and "" when the NE gave none.
     */
    private final String connid;
    private final PhotonicEndPoint from;
    private final PhotonicEndPoint to;
    /**
     * The PAIREDCRS value; it may be null, and getDetails then leaves out its row.
     */
    private final String pairedEndPoint;
    private final String sourcePort;
    private final String destinationPort;
    private final PayloadRateI rate;
    private final CrossConnectType type;
    private final boolean doc;
    private final String mismatch;
    private final boolean broadcast;
    private final boolean derived;
    /**
     * The CST subtype; never null.
     */
    private final String subtype;
    private final String fromChStatus;
    private final String toChStatus;
    private final String active;
    private final String autoDelete;
    private final String expressDelete;
    private final String prime;
    private final String sncCktId;

    public PhotonicConnectionData(String aConnid, PhotonicEndPoint aFrom, PhotonicEndPoint aTo, String aPairedEndPoint,
            String aSourcePort, String aDestinationPort, PayloadRateI aRate, CrossConnectType aType, boolean aDoc,
            String aMismatch, boolean aBroadcast, boolean aDerived, String aSubtype, String aFromChStatus,
            String aToChStatus, String anActive, String anAutoDelete, String anExpressDelete, String aPrime,
            String aSncCktId)
    {
        // Null becomes "", so getConnid never returns null and the CKTID row is simply left out.
        connid = aConnid == null ? "" : aConnid;
        from = aFrom;
        to = aTo;
        pairedEndPoint = aPairedEndPoint;
        sourcePort = aSourcePort;
        destinationPort = aDestinationPort;
        rate = aRate;
        type = aType;
        doc = aDoc;
        mismatch = aMismatch == null ? "" : aMismatch;
        broadcast = aBroadcast;
        derived = aDerived;
        subtype = aSubtype == null ? "" : aSubtype;
        fromChStatus = aFromChStatus;
        toChStatus = aToChStatus;
        active = anActive;
        autoDelete = anAutoDelete;
        expressDelete = anExpressDelete;
        prime = aPrime;
        sncCktId = aSncCktId;
    }

    /** A connection known by its end points only (e.g. one a DLT-CRS-OCH report names). */
    public PhotonicConnectionData(PhotonicEndPoint aFrom, PhotonicEndPoint aTo, CrossConnectType aType, PayloadRateI aRate)
    {
        // Every optional attribute is null or false, so getDetails gives rows only for FROM and TO
        // and, when they are not null, RATE and TYPE, plus the three boolean rows.
        this(null, aFrom, aTo, null, null, null, aRate, aType, false, null, false, false, null, null, null, null,
                null, null, null, null);
    }

    public String getConnid() { return connid; }
    public PhotonicEndPoint getFromEndPoint() { return from; }
    public PhotonicEndPoint getToEndPoint() { return to; }
    public PayloadRateI getRate() { return rate; }
    public CrossConnectType getType() { return type; }
    public String getSubtype() { return subtype; }
    public String getPairedEndPoint() { return pairedEndPoint; }
    public String getSourcePort() { return sourcePort; }
    public String getDestinationPort() { return destinationPort; }
    public boolean isDoc() { return doc; }
    public String getMismatch() { return mismatch; }
    public boolean isBroadcast() { return broadcast; }
    public boolean isDerived() { return derived; }
    public String getFromChStatus() { return fromChStatus; }
    public String getToChStatus() { return toChStatus; }
    public String getActive() { return active; }
    public String getAutoDelete() { return autoDelete; }
    public String getExpressDelete() { return expressDelete; }
    public String getPrime() { return prime; }
    public String getSncCktId() { return sncCktId; }

    /**
     * Builds a new Vector on each call, with rows in a fixed order, each holding the localised
     * label and the value's text; a null or empty value gives no row.
     */
    public Vector<Object[]> getDetails(Viking aViking)
    {
        Vector<Object[]> rows = new Vector<Object[]>();
        row(rows, "CKTID", connid);
        row(rows, "FROM", aid(aViking, from));
        row(rows, "TO", aid(aViking, to));
        row(rows, "RATE", rate);
        row(rows, "TYPE", type);
        row(rows, "CST", subtype);
        row(rows, "SOURCEPORT", sourcePort);
        row(rows, "DESTPORT", destinationPort);
        row(rows, "PAIREDCRS", pairedEndPoint);
        // The booleans always give a row, because "TRUE" and "FALSE" are never empty.
        row(rows, "DOCCARE", doc ? "TRUE" : "FALSE");
        row(rows, "MISMATCH", mismatch);
        row(rows, "BROADCAST", broadcast ? "TRUE" : "FALSE");
        row(rows, "DERIVED", derived ? "TRUE" : "FALSE");
        row(rows, "FROMCHSTATUS", fromChStatus);
        row(rows, "TOCHSTATUS", toChStatus);
        row(rows, "ACTIVE", active);
        row(rows, "CRSAUTODELETE", autoDelete);
        row(rows, "EXPRESSDELETE", expressDelete);
        row(rows, "PRIME", prime);
        row(rows, "SNCCKTID", sncCktId);
        return rows;
    }

    /**
     * A null end point becomes ""; with a null session, or one without bay IDs, the AID is
     * returned unchanged.
     */
    private static String aid(Viking aViking, PhotonicEndPoint anEndPoint)
    {
        String aid = anEndPoint == null ? "" : anEndPoint.toString();
        return aViking != null && aViking.isBayIDSupported() ? aViking.appendBayIdForEvents(aid) : aid;
    }

    /** Adds the row {label, value} for a value that is known. */
    private static void row(Vector<Object[]> theRows, String aName, Object aValue)
    {
        // The test uses the value's text, so an object whose toString is empty is dropped too; for
        // example, the "" stored for a missing CKTID gives no CKTID row.
        if (aValue != null && !"".equals(aValue.toString()))
            theRows.add(new Object[] {smBundle.getStringSafely("photonicConnection.detail." + aName), aValue.toString()});
    }

    public boolean equals(Object anOther)
    {
        // Any PhotonicConnectionDataI can be equal to this one, not only this class.
        if (!(anOther instanceof PhotonicConnectionDataI))
            return false;
        PhotonicConnectionDataI other = (PhotonicConnectionDataI) anOther;
        // String.valueOf lets null end points compare as the text "null" instead of throwing.
        return String.valueOf(from).equals(String.valueOf(other.getFromEndPoint()))
                && String.valueOf(to).equals(String.valueOf(other.getToEndPoint()));
    }

    public int hashCode()
    {
        // Hashes the same two strings that equals compares, so equal connections hash alike.
        return (String.valueOf(from) + "," + String.valueOf(to)).hashCode();
    }

    public String toString()
    {
        // Gives the same text that hashCode hashes, null ends showing as "null".
        return from + "," + to;
    }
}
