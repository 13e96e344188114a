package com.jalnovel.tnui.widgets;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes at most a set number of characters; typing or pasting beyond the
 * limit is refused. With the default tool tip on, the tool tip tells the limit.
 */
public class CharLimitField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The most characters the field takes; 0 for no limit. */
    private int maxCharacters = 0;

    private boolean defaultToolTip = false;

    public CharLimitField() {
        super();
        setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;

            public void insertString(int anOffset, String aText, AttributeSet anAttributes)
                    throws BadLocationException {
                if (aText == null) {
                    return;
                }
                if (maxCharacters > 0 && getLength() + aText.length() > maxCharacters) {
                    aText = aText.substring(0, Math.max(0, maxCharacters - getLength()));
                    getToolkit().beep();
                }
                super.insertString(anOffset, aText, anAttributes);
            }
        });
    }

    /** Sets the most characters the field takes (0 for no limit). */
    public void setMaxCharacters(int aMax) {
        maxCharacters = aMax;
        updateToolTip();
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    /** Shows (or drops) the tool tip telling the limit. */
    public void enableDefaultToolTip(boolean anEnable) {
        if (defaultToolTip && !anEnable) {
            setToolTipText(null);
        }
        defaultToolTip = anEnable;
        updateToolTip();
    }

    private void updateToolTip() {
        if (defaultToolTip) {
            setToolTipText(maxCharacters > 0 ? "Maximum " + maxCharacters + " characters" : null);
        }
    }
}
