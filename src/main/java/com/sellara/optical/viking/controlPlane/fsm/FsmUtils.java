package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.optical.viking.util.VikingId;

/**
 * Helpers of the control plane FSM: the shelf and the control plane layer an AID names.
 */
public final class FsmUtils {

    private FsmUtils() {
    }

    /**
     * The shelf of an AID such as OSRP-1-1 or SNC0-2-5; 0 for a null AID.
     */
    public static int getShelfIdFromAid(String aid) {
        if (aid == null) {
            return 0;
        }
        return new VikingId(aid, false, true).getShelfId();
    }

    /**
     * The layer an AID belongs to: entities of a layer 0 control plane carry a type ending in 0
     * (SNC0-1-5, SNCG0-1-2, DTLSET0-1-3, OSRPRMTLINKS0-1-1); every other AID is layer 1.
     */
    public static CPLayer getCPLayerByAid(String aid) {
        String type = aid;
        int dash = aid.indexOf('-');
        if (dash >= 0) {
            type = aid.substring(0, dash);
        }
        return type.endsWith("0") ? CPLayer.L0 : CPLayer.L1;
    }

    /** The text of a value for a message: "null" for null. */
    public static String getStringValue(String value) {
        return value == null ? "null" : value;
    }
}
