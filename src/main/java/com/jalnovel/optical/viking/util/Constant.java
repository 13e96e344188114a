package com.jalnovel.optical.viking.util;

/**
 * An enumerated TL1 value: the key sent to and read from the network element and the text shown
 * for it (the key itself unless given). Two constants are equal when their keys are; they sort by
 * the text shown.
 */
public class Constant implements Comparable<Constant>, com.jalnovel.optical.equipment.ConstantI
{
    private final String key;

    private final String display;

    public Constant(String aKey)
    {
        this(aKey, aKey);
    }

    public Constant(String aKey, String aDisplay)
    {
        key = aKey;
        display = aDisplay != null ? aDisplay : aKey;
    }

    public String getKey()
    {
        return key;
    }

    public String getDisplay()
    {
        return display;
    }

    public String toString()
    {
        return display != null ? display : "";
    }

    public boolean equals(Object aOther)
    {
        if (this == aOther)
            return true;
        if (!(aOther instanceof Constant))
            return false;
        String otherKey = ((Constant) aOther).key;
        return key == null ? otherKey == null : key.equals(otherKey);
    }

    public int hashCode()
    {
        return key != null ? key.hashCode() : 0;
    }

    public int compareTo(Constant aOther)
    {
        return toString().compareTo(aOther.toString());
    }
}
