package com.jalnovel.optical.sm.utils;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows an id cell as its text, with the text as tool tip (ids are often wider than the column). */
public class DisplayableIdTableCellRenderer extends DefaultTableCellRenderer
{
    private static final DisplayableIdTableCellRenderer INSTANCE = new DisplayableIdTableCellRenderer();

    public static DisplayableIdTableCellRenderer getDisplayableIdTableCellRenderer()
    {
        return INSTANCE;
    }

    protected void setValue(Object aValue)
    {
        String text = aValue == null ? "" : aValue.toString();
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
