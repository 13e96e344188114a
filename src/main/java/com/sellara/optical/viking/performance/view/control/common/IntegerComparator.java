package com.sellara.optical.viking.performance.view.control.common;

import java.util.Comparator;

/**
 * Orders texts holding whole numbers by their value ("2" before "10"); a text that is not a
 * number sorts after the numbers, in text order.
 */
public class IntegerComparator implements Comparator<String> {

    @Override
    public int compare(String aFirst, String aSecond) {
        Long first = parse(aFirst);
        Long second = parse(aSecond);
        if (first != null && second != null) {
            return first.compareTo(second);
        }
        if (first != null) {
            return -1;
        }
        if (second != null) {
            return 1;
        }
        return String.valueOf(aFirst).compareTo(String.valueOf(aSecond));
    }

    private static Long parse(String aText) {
        try {
            return aText == null ? null : Long.valueOf(aText.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
