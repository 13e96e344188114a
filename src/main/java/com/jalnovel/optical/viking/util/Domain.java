package com.jalnovel.optical.viking.util;

/**
 * The set of values a Viking TL1 parameter may take, in display order.
 */
public class Domain
{
    private final Constant[] values;

    public Domain(Constant[] theValues)
    {
        values = theValues == null ? new Constant[0] : theValues.clone();
    }

    /** The values, in display order. */
    public Constant[] getValues()
    {
        return values.clone();
    }
}
