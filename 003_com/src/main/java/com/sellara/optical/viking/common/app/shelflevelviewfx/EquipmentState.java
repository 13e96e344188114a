/*
 * Turns a pair of primary and secondary state strings into one of the integer status codes above.
 * The code is worked out once, in the constructor, and setStatus can overwrite it later.
 */
package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for the current state of provisioned equipment in a slot.
 *
 */
public class EquipmentState {

    public static final int PRESENT_AND_PROV = 0;
    public static final int MISMATCH = 1;
    public static final int PRESENT_NOT_PROV = 2;
    public static final int PROV_NOT_PRESENT = 3;
    public static final int UNKNOWN_NOT_PROV = 4;
    public static final int UNKNOWN_PROV = 5;
    public static final int EMPTY = 6;

    private final String primaryState;
    private final String secondaryState;
    public static final String UNKNOWN_STATE = "UNKNOWN";
    public static List<String> prov_And_Prsnt_List
            = new ArrayList<String>() {
                {
                    add("MIC");
                    add("PWR");
                }
            };
    private int status;

    /**
     * Both arguments must be non-null, because initStatus calls string methods on each. The status
     * is -1 only until initStatus assigns a code.
     */
    public EquipmentState(String pri, String sec) {
        primaryState = pri;
        secondaryState = sec;
        status = -1;
        initStatus();
    }

    public String getPrimaryState() {
        return primaryState;
    }

    public String getSecondaryState() {
        return secondaryState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int state) {
        status = state;
    }

    /**
     * The checks run in order and the first match wins. For example, primary "OOS-AU" with
     * secondary "Mismatched eqp. attribute" gives PROV_NOT_PRESENT, not MISMATCH. The "OOS" test
     * is a case-sensitive substring match, while the others ignore case. Input that matches
     * nothing gives EMPTY.
     */
    private void initStatus() {
        if (primaryState.equalsIgnoreCase(UNKNOWN_STATE) && secondaryState.equalsIgnoreCase(UNKNOWN_STATE)) {
            setStatus(PRESENT_NOT_PROV);
        } else if (primaryState.contains("OOS") || secondaryState.equalsIgnoreCase("Unequipped")) {
            setStatus(PROV_NOT_PRESENT);
        } else if (secondaryState.equalsIgnoreCase("Mismatched eqp. attribute")) {
            setStatus(MISMATCH);
        }else if(primaryState.equalsIgnoreCase("IS") || secondaryState.equalsIgnoreCase("Fault detected")){
            setStatus(PRESENT_AND_PROV);
        } 
        else {
            setStatus(EMPTY);
        }

    }

}
