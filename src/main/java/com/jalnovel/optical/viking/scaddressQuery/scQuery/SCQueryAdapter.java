package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The command codes offered for each device type of a family A/C supervisory channel. */
public class SCQueryAdapter implements SCQueryResourceI {

    /** Repeater commands for a user who may change the repeater state. */
    public List<String> getCommandCodeList() {
        return new ArrayList<>(Arrays.asList(DATA_REQUEST, IFF_RESET, "Set Control Bit 1 to 1",
                "Set Control Bit 2 to 1", "Set Control Bit 2 to 0", "Set Control Bit 1 to 0",
                "Pump A0 Off", "Pump A0 On", "Pump B1 Off", "Pump B1 On",
                SETUP_RESPONSE_AMPLITUDE, GET_RESPONSE_AMPLITUDE));
    }

    /** A read-only user may only query. */
    public List<String> getCommandCodeListReadOnly() {
        return new ArrayList<>(Arrays.asList(DATA_REQUEST));
    }

    public List<String> getCommandCodeListTiltEqualizer() {
        return new ArrayList<>(Arrays.asList(DATA_REQUEST, SET_DAC_BIT0_TO_0, SET_DAC_BIT0_to_1,
                SET_DAC_BIT1_TO_0, SET_DAC_BIT1_TO_1, SET_DAC_BIT2_TO_0, SET_DAC_BIT2_TO_1,
                SET_DAC_BIT3_TO_0, SET_DAC_BIT3_TO_1));
    }

    public List<String> getCommandCodeListBranchingUnit() {
        return new ArrayList<>(Arrays.asList(DATA_REQUEST, SWITCH_ON_TRUNK_AMP, SWITCH_OFF_TRUNK_AMP,
                SWITCH_ON_ADD_AMP, SWITCH_OFF_ADD_AMP));
    }

    /** With device type ALL only the query applies to every device. */
    public List<String> getCommandCodeListAll() {
        return new ArrayList<>(Arrays.asList(DATA_REQUEST));
    }
}
