package com.jalnovel.tnui.widgets;

/**
 * The product's whole-number entry field: the common {@link com.jalnovel.common.widgets.entry.NumberEntryField}
 * (digits only, within the range set), under the name the node screens use.
 */
public class NumberEntryField extends com.jalnovel.common.widgets.entry.NumberEntryField
{
    public NumberEntryField()
    {
        super();
    }
}
