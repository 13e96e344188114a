package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field that takes hexadecimal digits only, at most the given count (e.g. a MAC address). */
public class HexEntryField extends JMarginTextField {

    private static final long serialVersionUID = 1L;

    /** @param aDigits the most hexadecimal digits the field takes */
    public HexEntryField(final int aDigits) {
        super(aDigits);
        setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;

            @Override
            public void insertString(int anOffset, String aText, AttributeSet anAttr) throws BadLocationException {
                if (aText == null || !aText.matches("[0-9a-fA-F]*") || getLength() + aText.length() > aDigits) {
                    return;
                }
                super.insertString(anOffset, aText.toUpperCase(), anAttr);
            }
        });
    }
}
