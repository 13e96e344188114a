package com.jalnovel.tnui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits strings such as TL1 AIDs ("OTM2-1-5-1") and '&amp;' lists into their pieces.
 * Empty pieces are kept, so "A--B" gives [A, "", B] and "" gives [""].
 */
public class StringParser
{
    private StringParser()
    {
    }

    /**
     * Splits on every occurrence of the separator. A null string gives an empty list.
     *
     * @param text the string to split
     * @param separator the separator character
     * @return a new, modifiable list of the pieces in order
     */
    public static List<String> split(String text, char separator)
    {
        return split(text, separator, false);
    }

    /**
     * Splits on every occurrence of the separator.
     *
     * @param text the string to split
     * @param separator the separator character
     * @param trim true to strip the white space around each piece
     * @return a new, modifiable list of the pieces in order
     */
    public static List<String> split(String text, char separator, boolean trim)
    {
        List<String> pieces = new ArrayList<String>();
        if (text == null)
            return pieces;
        int start = 0;
        int next;
        while ((next = text.indexOf(separator, start)) >= 0)
        {
            String piece = text.substring(start, next);
            pieces.add(trim ? piece.trim() : piece);
            start = next + 1;
        }
        String last = text.substring(start);
        pieces.add(trim ? last.trim() : last);
        return pieces;
    }
}
