package com.jalnovel.common.widgets.table;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Comparator;

/**
 * Sorts a table column of IP addresses (IPv4 or IPv6 text) by address value, not as text, so
 * 10.0.0.9 comes before 10.0.0.10; texts that are not addresses sort after the addresses.
 */
public class IPComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        BigInteger x = toNumber(a);
        BigInteger y = toNumber(b);
        if (x == null || y == null) {
            return x != null ? -1 : y != null ? 1 : String.valueOf(a).compareTo(String.valueOf(b));
        }
        return x.compareTo(y);
    }

    private static BigInteger toNumber(Object aValue) {
        String text = aValue == null ? "" : aValue.toString().trim();
        if (text.isEmpty() || !text.matches("[0-9A-Fa-f:.]+") || !(text.contains(".") || text.contains(":"))) {
            return null;
        }
        try {
            return new BigInteger(1, InetAddress.getByName(text).getAddress());
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
