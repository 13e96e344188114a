/*
 * Filters a text field's insertions: one holding any non-hex character, or one that would take the
 * text past four characters, is dropped whole, and accepted digits are stored uppercase.
 */
package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Accepts only hexadecimal digits, at most four (a repeater address 0000-FFFE). */
public class ScAddressTextFilterDocument extends PlainDocument {
    @Override
    public void insertString(int anOffset, String aText, AttributeSet anAttr) throws BadLocationException {
        if (aText == null || !aText.matches("[0-9a-fA-F]*") || getLength() + aText.length() > 4) {
            return;
        }
        super.insertString(anOffset, aText.toUpperCase(), anAttr);
    }
}
