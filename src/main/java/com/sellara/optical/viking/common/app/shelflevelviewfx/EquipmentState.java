/*
 * Turns a pair of primary and secondary state strings into one of the int status constants when
 * the object is built, and keeps all three for callers to read. The status is worked out once in
 * the constructor by initStatus, and setStatus can replace it afterwards. Both strings must be
 * non-null, because initStatus calls equalsIgnoreCase on them.
 */
package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.ArrayList;
import java.util.List;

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

    public static List<String> prov_And_Prsnt_List = new ArrayList<String>(){
        {
            add("MIC");
            add("PWR");
        }
    };

    private int status;

    public EquipmentState(String pri, String sec) {

        primaryState = pri;
        secondaryState = sec;
        // The -1 is only a placeholder, since initStatus always sets one of the five values it can
        // choose.
        status = -1;

        initStatus();
    }

    /**
     * @return the primaryState
     */
    public String getPrimaryState() {
        return primaryState;
    }

    /**
     * @return the secondaryState
     */
    public String getSecondaryState() {
        return secondaryState;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param state the status to set
     */
    public void setStatus(int state) {
        this.status = state;
    }

    /**
     * The tests run in order and the first match wins. For example, primary "IS" with secondary
     * "Mismatched eqp. attribute" gives MISMATCH (1), not PRESENT_AND_PROV. Primary "OOS" with
     * secondary "Unequipped" gives PROV_NOT_PRESENT (3). Anything that matches no test becomes
     * EMPTY (6).
     */
    private void initStatus() {

        if (primaryState.equalsIgnoreCase(UNKNOWN_STATE) &&
                secondaryState.equalsIgnoreCase("UNKNOWN"))
            setStatus(PRESENT_NOT_PROV);
        else if (secondaryState.equalsIgnoreCase("Unequipped"))
            setStatus(PROV_NOT_PRESENT);
        else if (secondaryState.equalsIgnoreCase("Mismatched eqp. attribute"))
            setStatus(MISMATCH);
        else if (primaryState.equalsIgnoreCase("IS")||
                secondaryState.equalsIgnoreCase("Fault detected"))
            setStatus(PRESENT_AND_PROV);
        else
            setStatus(EMPTY);
    }
}
