package com.jalnovel.tnui.widgets;

import javax.swing.JComboBox;

/**
 * A combo box of choices the caller adds already in display order (e.g. key types, key sizes);
 * callers select by index in that order.
 */
@SuppressWarnings("rawtypes")
public class SortedJComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    public SortedJComboBox() {
        super();
    }
}
