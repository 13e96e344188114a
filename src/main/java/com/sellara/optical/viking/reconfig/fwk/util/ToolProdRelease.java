package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.ArrayList;

/**
 * A product and the releases of it a reconfiguration tool runs on: from a start release, to an
 * end release (null: no end), leaving out the excluded releases.
 */
public class ToolProdRelease {

    private final String product;
    private final String startRelease;
    private final String endRelease;
    private final ArrayList<String> excludedReleases;

    /**
     * @param aProduct  e.g. "6500", "CPL"
     * @param aStart    e.g. "REL0910"
     * @param anEnd     last release, or null
     * @param anExcluded an ArrayList of release names left out, or null
     */
    @SuppressWarnings("unchecked")
    public ToolProdRelease(String aProduct, String aStart, Object anEnd, Object anExcluded) {
        product = aProduct;
        startRelease = aStart;
        endRelease = (String) anEnd;
        excludedReleases = anExcluded == null ? new ArrayList<String>() : (ArrayList<String>) anExcluded;
    }

    public String getProduct() {
        return product;
    }

    public String getStartRelease() {
        return startRelease;
    }

    public String getEndRelease() {
        return endRelease;
    }

    public ArrayList<String> getExcludedReleases() {
        return excludedReleases;
    }
}
