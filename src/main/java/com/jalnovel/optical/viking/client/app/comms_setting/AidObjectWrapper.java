package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * An AID offered in a comms setting list: a facility or an AID text, shown by its AID.
 */
public class AidObjectWrapper {

    private final Object aid;

    public AidObjectWrapper(Object anAid) {
        aid = anAid;
    }

    /** The facility or AID text wrapped. */
    public Object getAidObject() {
        return aid;
    }

    @Override
    public String toString() {
        return aid instanceof FacilityI ? ((FacilityI) aid).getAID() : String.valueOf(aid);
    }
}
