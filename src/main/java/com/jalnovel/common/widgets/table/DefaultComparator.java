package com.jalnovel.common.widgets.table;

import java.util.Comparator;

/**
 * The order of values shown in lists and tables: nulls first, numbers by value, other values by
 * their text (case-insensitive; runs of digits compared as numbers, so "Port 2" comes before
 * "Port 10").
 */
public class DefaultComparator implements Comparator<Object>
{
    public int compare(Object a, Object b)
    {
        if (a == b)
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        String s = a.toString(), t = b.toString();
        int i = 0, j = 0;
        while (i < s.length() && j < t.length())
        {
            char c = s.charAt(i), d = t.charAt(j);
            if (Character.isDigit(c) && Character.isDigit(d))
            {
                int i0 = i, j0 = j;
                while (i < s.length() && Character.isDigit(s.charAt(i)))
                    i++;
                while (j < t.length() && Character.isDigit(t.charAt(j)))
                    j++;
                int cmp = new java.math.BigInteger(s.substring(i0, i)).compareTo(new java.math.BigInteger(t.substring(j0, j)));
                if (cmp != 0)
                    return cmp;
                continue;
            }
            int cmp = Character.compare(Character.toLowerCase(c), Character.toLowerCase(d));
            if (cmp != 0)
                return cmp;
            i++;
            j++;
        }
        return Integer.compare(s.length() - i, t.length() - j);
    }
}
