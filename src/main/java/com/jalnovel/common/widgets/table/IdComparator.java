package com.jalnovel.common.widgets.table;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders identifiers (AIDs such as "OTM2-1-10-1", names, numbers) by their text, reading each
 * run of digits as a number: "OTM2-1-2" comes before "OTM2-1-10", "ADJ-9" before "ADJ-10".
 * Letters compare without regard to case. Objects are compared through toString; null comes
 * first. Raw use (new IdComparator()) serves any element type.
 */
public class IdComparator<T> implements Comparator<T>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(T o1, T o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return compareText(o1.toString(), o2.toString());
    }

    /** Compares two texts run by run: digit runs as numbers, other runs ignoring case. */
    static int compareText(String s1, String s2) {
        int i = 0;
        int j = 0;
        while (i < s1.length() && j < s2.length()) {
            int end1 = runEnd(s1, i);
            int end2 = runEnd(s2, j);
            String run1 = s1.substring(i, end1);
            String run2 = s2.substring(j, end2);
            int result;
            if (Character.isDigit(run1.charAt(0)) && Character.isDigit(run2.charAt(0))) {
                result = compareNumbers(run1, run2);
            } else {
                result = run1.compareToIgnoreCase(run2);
            }
            if (result != 0) {
                return result;
            }
            i = end1;
            j = end2;
        }
        if (i < s1.length() || j < s2.length()) {
            // One text is a prefix of the other: the shorter comes first.
            return i < s1.length() ? 1 : -1;
        }
        // Equal run by run ("01" and "1", "a" and "A"): fall back to the plain text.
        return s1.compareTo(s2);
    }

    /** The end of the run of digits, or of non-digits, starting at start. */
    private static int runEnd(String s, int start) {
        boolean digits = Character.isDigit(s.charAt(start));
        int end = start + 1;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
            end++;
        }
        return end;
    }

    /** Compares two runs of digits by value, whatever their length. */
    private static int compareNumbers(String n1, String n2) {
        String a = stripZeros(n1);
        String b = stripZeros(n2);
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    private static String stripZeros(String n) {
        int k = 0;
        while (k < n.length() - 1 && n.charAt(k) == '0') {
            k++;
        }
        return n.substring(k);
    }
}
