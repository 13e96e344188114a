package com.jalnovel.optical.viking.connections.crossconnects.client;

import java.util.Comparator;

/**
 * Orders payload rates by size, the number in their name (STS1 &lt; STS3C &lt; STS12C, VC3 &lt; VC4,
 * ODU0 &lt; ODU2), then by name.
 */
public class PayloadRateComparator implements Comparator<Object>
{
    public int compare(Object aFirst, Object aSecond)
    {
        String a = String.valueOf(aFirst);
        String b = String.valueOf(aSecond);
        int byNumber = Long.compare(number(a), number(b));
        return byNumber != 0 ? byNumber : a.compareTo(b);
    }

    /** The first number in the rate's name; 0 when none. */
    private static long number(String aRate)
    {
        StringBuilder digits = new StringBuilder();
        for (char c : aRate.toCharArray())
        {
            if (Character.isDigit(c))
                digits.append(c);
            else if (digits.length() > 0)
                break;
        }
        return digits.length() == 0 || digits.length() > 18 ? 0 : Long.parseLong(digits.toString());
    }
}
