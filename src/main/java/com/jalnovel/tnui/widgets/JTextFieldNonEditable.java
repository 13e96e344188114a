package com.jalnovel.tnui.widgets;

import javax.swing.JTextField;

/**
 * A text field that shows a value the user cannot change (not editable).
 */
public class JTextFieldNonEditable extends JTextField {

    private static final long serialVersionUID = 1L;

    public JTextFieldNonEditable() {
        super();
        setEditable(false);
    }
}
