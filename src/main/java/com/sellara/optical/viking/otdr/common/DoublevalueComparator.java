package com.sellara.optical.viking.otdr.common;

import java.util.Comparator;

/**
 * Comparator for Double values
 * 
 */
public class DoublevalueComparator implements Comparator<Object> {

    @Override
    public int compare(Object s1, Object s2) {

        if (isDouble(s1) && isDouble(s2)) {
            Double s1Int = Double.parseDouble(s1.toString());
            Double s2Int = Double.parseDouble(s2.toString());
            return s1Int.compareTo(s2Int);
        }
        // Otherwise numbers sort before other values, and other values compare by their text.
        if (isDouble(s1) != isDouble(s2)) {
            return isDouble(s1) ? -1 : 1;
        }
        return s1.toString().compareTo(s2.toString());

    }
    /**
     * Checks if the String is a Double.
     * 
     * @param str
     *            String.
     * @return true if str is a Double.
     */
    private static boolean isDouble(Object str) {

        // Matches "-12.5" or "0"; rejects "01", ".5", "1e3".
        return (str.toString()).matches("^[+-]?(([1-9]\\d*)|0)(\\.\\d+)?");

    }

}
