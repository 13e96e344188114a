package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

/**
 * A facility named by its AID in a comms setting (the circuit of an IP address or of a data
 * communication channel): the facility of the NE's equipment model when it knows one by that AID,
 * otherwise the AID text itself.
 */
public class OpticalFacilityData {

    private final String aid;

    private final Viking product;

    public OpticalFacilityData(String anAid, Viking aProduct) {
        aid = anAid;
        product = aProduct;
    }

    /** The facility of the equipment model with the AID, or the AID when there is none. */
    static Object findFacility(String anAid, Viking aProduct) {
        Object found = null;
        if (anAid != null && aProduct != null && aProduct.getShelfModel() instanceof VikingShelfModel) {
            found = ((VikingShelfModel) aProduct.getShelfModel()).getEquipmentModel().getFacilityModel()
                    .getFacility(anAid);
        }
        return found != null ? found : anAid;
    }

    public String getAID() {
        return aid;
    }

    /** The facility the equipment model now holds by the AID (or the AID when it has none). */
    public Object getAIDObject() {
        return findFacility(aid, product);
    }

    @Override
    public String toString() {
        return aid;
    }
}
