package com.jalnovel.common.widgets.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders equipment, facilities and AIDs by location: by the numeric fields of the AID (shelf,
 * slot, sub-slot, port ...) whatever its type, so "WSS-1-2" comes before "OTM2-1-10" and
 * "SHELF-3" before "SHELF-12". Fields are separated by '-' or '.', a sub-slot or sub-port also by
 * an 'S' ("USSM-1-8S1": 1, 8, 1); a field that is not all digits
 * (the type) is skipped. Identical locations are ordered by IdComparator, so different AIDs never
 * compare equal. Objects are compared through toString; null comes first.
 */
public class SlotComparator<T> implements Comparator<T>, Serializable {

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
        String s1 = o1.toString();
        String s2 = o2.toString();
        List<String> loc1 = location(s1);
        List<String> loc2 = location(s2);
        int n = Math.min(loc1.size(), loc2.size());
        for (int i = 0; i < n; i++) {
            int result = IdComparator.compareText(loc1.get(i), loc2.get(i));
            if (result != 0) {
                return result;
            }
        }
        if (loc1.size() != loc2.size()) {
            return loc1.size() - loc2.size();
        }
        return IdComparator.compareText(s1, s2);
    }

    /** The all-digit fields of anAid, in order. */
    private static List<String> location(String anAid) {
        List<String> fields = new ArrayList<String>();
        for (String field : anAid.split("[-.]|(?<=\\d)S(?=\\d)")) {
            if (!field.isEmpty() && field.chars().allMatch(Character::isDigit)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
