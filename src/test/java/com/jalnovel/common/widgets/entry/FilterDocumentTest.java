package com.jalnovel.common.widgets.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/** The entry filters accept what their rules allow and refuse the rest, keystroke by keystroke. */
class FilterDocumentTest {

    /** Types aText one character at a time into aDocument and returns what it holds. */
    private static String type(Document aDocument, String aText) throws BadLocationException {
        for (char c : aText.toCharArray()) {
            aDocument.insertString(aDocument.getLength(), String.valueOf(c), null);
        }
        return aDocument.getText(0, aDocument.getLength());
    }

    @Test
    void filtersAcceptAndRefuse() throws BadLocationException {
        // Length limit, as for a 64 character label.
        FilterDocument label = new FilterDocument();
        label.setMaxChars(3);
        assertEquals("abc", type(label, "abcd"));

        // Only the listed characters, as for a time "HH:MM".
        FilterDocument time = new FilterDocument();
        time.setSpecialChars("0123456789:".toCharArray());
        time.setSpecialAllowed();
        assertEquals("12:30", type(time, "12h:30"));

        // Listed characters refused.
        FilterDocument name = new FilterDocument();
        name.setSpecialChars(new char[] {'"', ';'});
        name.setSpecialDisAllowed();
        assertEquals("ab", type(name, "a\";b"));

        // Whole numbers in a range: port 1..65535 in five characters.
        LongFilterDocument port = new LongFilterDocument();
        port.setMaxChars(5);
        port.setMinValue(1);
        port.setMaxValue(65535);
        assertEquals("6553", type(port, "6x5539"));
        assertEquals("", type(new LongFilterDocument(), "-"));

        // Negative numbers only when the minimum is negative and not positive only.
        LongFilterDocument scan = new LongFilterDocument();
        scan.setMinValue(-40000);
        scan.setMaxValue(270000);
        assertEquals("-400", type(scan, "-400"));
        LongFilterDocument positive = new LongFilterDocument();
        positive.setMinValue(-10);
        positive.setPositiveOnly(true);
        assertEquals("5", type(positive, "-5"));

        // Decimals: range and decimal places, 0.0 to 30.0 with two places.
        DoubleFilterDocument threshold = new DoubleFilterDocument();
        threshold.setMinValue(0.0);
        threshold.setMaxValue(30.0);
        threshold.setDecPlaces(2);
        assertEquals("12.34", type(threshold, "12.345"));
        DoubleFilterDocument upTo30 = new DoubleFilterDocument();
        upTo30.setMaxValue(30.0);
        assertEquals("3", type(upTo30, "35"));

        // A paste that breaks the rules leaves the text as it was.
        threshold.replace(0, threshold.getLength(), "31", null);
        assertEquals("12.34", threshold.getText(0, threshold.getLength()));

        // Special characters refused on a number: whole numbers 0..6 (as the TCM fields).
        DoubleFilterDocument tcm = new DoubleFilterDocument();
        tcm.setMinValue(0);
        tcm.setMaxValue(6);
        tcm.setSpecialChars(new char[] {'.', '-'});
        tcm.setSpecialDisAllowed();
        assertEquals("5", type(tcm, "5.5"));
    }
}
