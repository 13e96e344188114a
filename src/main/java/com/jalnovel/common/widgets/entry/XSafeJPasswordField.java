package com.jalnovel.common.widgets.entry;

import javax.swing.JPasswordField;

/**
 * A password field whose text is never shown; its clipboard copy and cut are disabled so the
 * secret does not leave the field.
 */
public class XSafeJPasswordField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    public XSafeJPasswordField(String aText, int aColumns) {
        super(aText, aColumns);
    }

    @Override
    public void copy() {
    }

    @Override
    public void cut() {
    }
}
