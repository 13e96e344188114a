package com.sellara.optical.viking.controlPlane;

import javafx.scene.control.TextField;

/**
 * A JavaFX text field that refuses input longer than a maximum length and characters matching a
 * restricting pattern (e.g. "[/!%?,*]": none of these characters may be typed or pasted).
 */
public class RestrictiveFxTextField extends TextField {

    private int maxLength = -1;
    private String restrict;

    /** @param aMaxLength the most characters the field takes; -1 for no limit */
    public void setMaxLength(int aMaxLength) {
        maxLength = aMaxLength;
    }

    /** @param aRestrict a regular expression matching one character the field refuses */
    public void setRestrict(String aRestrict) {
        restrict = aRestrict;
    }

    @Override
    public void replaceText(int start, int end, String text) {
        if (accepts(start, end, text)) {
            super.replaceText(start, end, text);
        }
    }

    @Override
    public void replaceSelection(String text) {
        if (accepts(getSelection().getStart(), getSelection().getEnd(), text)) {
            super.replaceSelection(text);
        }
    }

    private boolean accepts(int start, int end, String text) {
        if (restrict != null && text.replaceAll(restrict, "").length() != text.length()) {
            return false;
        }
        return maxLength < 0 || getLength() - (end - start) + text.length() <= maxLength;
    }
}
