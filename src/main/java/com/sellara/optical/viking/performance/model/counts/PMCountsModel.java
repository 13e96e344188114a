package com.sellara.optical.viking.performance.model.counts;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.sellara.optical.viking.performance.model.common.PMFacilitiesModel;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;

import java.util.Map;
import java.util.TreeMap;

/**
 * The facilities whose PM counts the counts tabs show: one {@link PMCountsTypeData} for every PM
 * type of the NE's self-description; CCMD12 cards add their monitoring facilities.
 */
public class PMCountsModel extends PMFacilitiesModel<PMCountsTypeData> {

    private final Map<String, PMCountsTypeData> pmCountsTypeDataMap = new TreeMap<String, PMCountsTypeData>();

    public PMCountsModel(Viking product, PMAdapter adapter) {
        super(product, adapter);
        for (String type : adapter.getPMTypes()) {
            pmCountsTypeDataMap.put(type, new PMCountsTypeData(type));
        }
        equipmentStates.add(new EquipmentStateCCMD12(product, this, pmCountsTypeDataMap));
    }

    @Override
    protected Map<String, PMCountsTypeData> getTypeDataMap() {
        return pmCountsTypeDataMap;
    }

    public Map<String, PMCountsTypeData> getPmCountsTypeDataMap() {
        return pmCountsTypeDataMap;
    }
}
