package com.jalnovel.optical.viking.util;

/**
 * One parameter of a TL1 command: the block it goes in (the command's ':'-separated fields counted
 * from 0 = verb, so 5 is the first block after the general block) and either a name (sent as
 * NAME=value) or a position inside the block (sent as a bare value).
 */
public class TL1CommandParameter
{
    private final int block;
    private final String name;
    private final int position;
    private final String value;

    /**
     * A named parameter, sent as name=value in the given block.
     */
    public TL1CommandParameter(int aBlock, String aName, String aValue)
    {
        block = aBlock;
        name = aName;
        position = -1;
        value = aValue;
    }

    /**
     * A positional parameter, sent as the value at the given position of the block.
     */
    public TL1CommandParameter(int aBlock, int aPosition, String aValue)
    {
        block = aBlock;
        name = null;
        position = aPosition;
        value = aValue;
    }

    public int getBlock()
    {
        return block;
    }

    /** The parameter name; null for a positional parameter. */
    public String getName()
    {
        return name;
    }

    /** The position in the block; -1 for a named parameter. */
    public int getPosition()
    {
        return position;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        return name != null ? name + "=" + value : String.valueOf(value);
    }
}
