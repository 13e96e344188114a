package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;

import java.util.Comparator;

/**
 * Orders monitor types as the PM type's self-description lists them; types it does not list
 * come after, alphabetically.
 */
public class PMMonitorComparator implements Comparator<String> {

    private final PMTypeTemplate template;

    public PMMonitorComparator(PMTypeTemplate template) {
        this.template = template;
    }

    @Override
    public int compare(String a, String b) {
        int ia = template.indexOf(a);
        int ib = template.indexOf(b);
        if (ia < 0 && ib < 0) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
        if (ia < 0 || ib < 0) {
            return ia < 0 ? 1 : -1;
        }
        return Integer.compare(ia, ib);
    }
}
