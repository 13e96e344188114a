package com.sellara.optical.viking.performance.model.data.common;

import java.util.Map;
import java.util.TreeMap;

/**
 * The facilities of one PM type that a PM view offers, by AID.
 */
public class PMTypeData {

    private final String pmType;
    private final Map<String, PMFacilityData> pmFacilitiesDataMap = new TreeMap<String, PMFacilityData>();

    public PMTypeData(String pmType) {
        this.pmType = pmType;
    }

    public String getPmType() {
        return pmType;
    }

    public Map<String, PMFacilityData> getPmFacilitiesDataMap() {
        return pmFacilitiesDataMap;
    }
}
