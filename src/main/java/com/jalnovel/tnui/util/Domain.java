package com.jalnovel.tnui.util;

/**
 * The set of values a TL1 parameter may take, in display order.
 */
public class Domain
{
    /** Every value of the domain, in the order given. */
    public final Constant[] allValues;

    public Domain(Constant[] values)
    {
        allValues = values == null ? new Constant[0] : values;
    }

    /**
     * @param key a TL1 value
     * @return the constant with that key, or null when the domain has none
     */
    public Constant find(String key)
    {
        for (Constant value : allValues)
        {
            if (value != null && value.key != null && value.key.equals(key))
                return value;
        }
        return null;
    }
}
