/*
 * Holds a network element's TID as a value object whose equality and hash code both compare the
 * TID text.
 */
package com.jalnovel.tnui.protocol.tl1;

/**
 * Identifies a TL1 network element by its TID.
 */
public class TL1Identifier
{
    private final String tid;

    public TL1Identifier(String aTid)
    {
        tid = aTid;
    }

    public String getTID()
    {
        return tid;
    }

    public boolean equals(Object other)
    {
        // String.valueOf turns a null TID into "null", so two null TIDs compare equal here and no
        // exception is thrown; hashCode does the same.
        return other instanceof TL1Identifier && String.valueOf(tid).equals(String.valueOf(((TL1Identifier) other).tid));
    }

    public int hashCode()
    {
        return String.valueOf(tid).hashCode();
    }

    public String toString()
    {
        return tid;
    }
}
