package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.util.Constant;

/** A test access mode (MONE, SPLTA ...): the TL1 MD value of a test access session. */
public class TestAccessMode extends Constant
{
    public TestAccessMode(String aKey)
    {
        super(aKey);
    }

    /** The mode of the given key among Constants.testAccessModeConstants; a new one when unknown. */
    public static TestAccessMode valueOf(String aKey)
    {
        for (TestAccessMode mode : Constants.testAccessModeConstants) {
            if (mode.getKey().equalsIgnoreCase(aKey)) {
                return mode;
            }
        }
        return new TestAccessMode(aKey);
    }
}
