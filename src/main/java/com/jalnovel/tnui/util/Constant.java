package com.jalnovel.tnui.util;

/**
 * An enumerated TL1 value: the key sent to and read from the network element, and the text shown
 * to the user (what combo boxes display).
 */
public class Constant
{
    /** The TL1 value. */
    public final String key;

    /** The text shown for the value. */
    public final String display;

    public Constant(String key, String display)
    {
        this.key = key;
        this.display = display;
    }

    public Constant(String key)
    {
        this(key, key);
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
        return display;
    }
}
