package com.jalnovel.common.widgets.entry;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that refuses an edit whose result breaks its rules: more than the
 * maximum number of characters, or a character of its special list when the list is
 * disallowed (setSpecialDisAllowed, the default) or a character outside it when only the list
 * is allowed (setSpecialAllowed). Subclasses add rules on the whole text (see
 * {@link #isAcceptable(String)}). A refused edit leaves the text as it was and beeps.
 */
public class FilterDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    /** The most characters the text may hold; negative for no limit. */
    private int maxChars = -1;

    /** The special characters. */
    private char[] specialChars = new char[0];

    /** True when only the special characters are allowed, false when they are refused. */
    private boolean specialAllowed;

    /** Limits the text to aMax characters. */
    public void setMaxChars(int aMax) {
        maxChars = aMax;
    }

    /** Sets the special characters, allowed or refused as setSpecialAllowed/DisAllowed say. */
    public void setSpecialChars(char[] theChars) {
        specialChars = theChars != null ? theChars.clone() : new char[0];
    }

    /** Only the special characters may be typed. */
    public void setSpecialAllowed() {
        specialAllowed = true;
    }

    /** The special characters may not be typed. */
    public void setSpecialDisAllowed() {
        specialAllowed = false;
    }

    @Override
    public void insertString(int anOffset, String aText, AttributeSet theAttributes)
            throws BadLocationException {
        if (aText == null || aText.isEmpty()) {
            return;
        }
        String current = getText(0, getLength());
        String result = current.substring(0, anOffset) + aText + current.substring(anOffset);
        if (!areCharsAcceptable(aText) || !isAcceptable(result)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(anOffset, aText, theAttributes);
    }

    @Override
    public void replace(int anOffset, int aLength, String aText, AttributeSet theAttributes)
            throws BadLocationException {
        if (aText != null && !aText.isEmpty()) {
            // Checked on the final text first, so that a refused replacement removes nothing.
            String current = getText(0, getLength());
            String result = current.substring(0, anOffset) + aText
                    + current.substring(anOffset + aLength);
            if (!areCharsAcceptable(aText) || !isAcceptable(result)) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.replace(anOffset, aLength, aText, theAttributes);
    }

    /** Whether every character of aText passes the special characters rule. */
    private boolean areCharsAcceptable(String aText) {
        for (int i = 0; i < aText.length(); i++) {
            if (isSpecial(aText.charAt(i)) != specialAllowed) {
                return false;
            }
        }
        return true;
    }

    /** Whether aChar is in the special list. */
    private boolean isSpecial(char aChar) {
        for (char c : specialChars) {
            if (c == aChar) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether aResult, the whole text after an edit, may stand; here: within the maximum
     * length. Subclasses add their own rules.
     */
    protected boolean isAcceptable(String aResult) {
        return maxChars < 0 || aResult.length() <= maxChars;
    }
}
