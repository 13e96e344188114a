package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.viking.common.app.equipmentFacility.OpticalLoopbackConstant;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texts of the optical loopback test: the name of each step, keyed STEP_1 .. STEP_4.
 */
public class FacilityLoopbackResource {

    private static final Map<String, String> STEPS;

    static {
        Map<String, String> steps = new LinkedHashMap<String, String>();
        steps.put(OpticalLoopbackConstant.STEP_UNSERSCORE + 1, "1 - Initiate loopback");
        steps.put(OpticalLoopbackConstant.STEP_UNSERSCORE + 2, "2 - Tx tuning");
        steps.put(OpticalLoopbackConstant.STEP_UNSERSCORE + 3, "3 - Loopback result");
        steps.put(OpticalLoopbackConstant.STEP_UNSERSCORE + 4, "4 - Release loopback");
        STEPS = Collections.unmodifiableMap(steps);
    }

    private FacilityLoopbackResource() {
    }

    /** @return the step names keyed STEP_1, STEP_2 ... in step order */
    public static Map<String, String> getStepConstants() {
        return STEPS;
    }
}
