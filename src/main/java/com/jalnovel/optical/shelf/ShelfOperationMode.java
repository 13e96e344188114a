package com.jalnovel.optical.shelf;

import com.jalnovel.optical.equipment.ConstantI;

/**
 * The transport mode a shelf runs in, which decides how rates and channels are named: SONET,
 * SDH or SDH-J; NONE when the shelf has no such mode (photonic only).
 */
public final class ShelfOperationMode implements ConstantI
{
    public static final ShelfOperationMode NONE = new ShelfOperationMode("NONE");

    public static final ShelfOperationMode SONET = new ShelfOperationMode("SONET");

    public static final ShelfOperationMode SDH = new ShelfOperationMode("SDH");

    public static final ShelfOperationMode SDHJ = new ShelfOperationMode("SDHJ");

    private final String key;

    private ShelfOperationMode(String aKey)
    {
        key = aKey;
    }

    /**
     * The mode of the given TL1 value (e.g. a shelf's MODE parameter); NONE when it names none.
     */
    public static ShelfOperationMode getMode(String aKey)
    {
        for (ShelfOperationMode mode : new ShelfOperationMode[] { SONET, SDH, SDHJ })
            if (mode.key.equalsIgnoreCase(aKey) || ("SDH-J".equalsIgnoreCase(aKey) && mode == SDHJ))
                return mode;
        return NONE;
    }

    public String getKey()
    {
        return key;
    }

    public String toString()
    {
        return key;
    }
}
