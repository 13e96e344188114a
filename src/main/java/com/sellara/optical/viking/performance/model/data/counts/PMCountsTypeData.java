package com.sellara.optical.viking.performance.model.data.counts;

import com.sellara.optical.viking.performance.model.data.common.PMTypeData;

/**
 * The facilities of one PM type whose counts the counts tabs show.
 */
public class PMCountsTypeData extends PMTypeData {

    public PMCountsTypeData(String pmType) {
        super(pmType);
    }
}
