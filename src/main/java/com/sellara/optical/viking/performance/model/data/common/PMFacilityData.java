package com.sellara.optical.viking.performance.model.data.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * A facility the PM views offer: its AID, the PM type its counts are retrieved with
 * (RTRV-PM-&lt;type&gt;), the facility and the card carrying it.
 */
public class PMFacilityData {

    private final String aid;
    private final String pmType;
    private final FacilityI facility;
    private final VikingEquipmentI equipment;

    public PMFacilityData(String aid, String pmType, FacilityI facility, VikingEquipmentI equipment) {
        this.aid = aid;
        this.pmType = pmType;
        this.facility = facility;
        this.equipment = equipment;
    }

    public String getAid() {
        return aid;
    }

    public String getPmType() {
        return pmType;
    }

    public FacilityI getFacility() {
        return facility;
    }

    public VikingEquipmentI getEquipment() {
        return equipment;
    }

    @Override
    public String toString() {
        return aid;
    }
}
