package com.sellara.optical.viking.tcmapplication.common;

/** Tandem connection monitoring (TCM) of an ODU: the kinds of TCM point and the levels 1 to 6. */
public class TCMInfo
{
    /** The kind of TCM point: trail termination, monitoring and tandem connection termination. */
    public enum TCMType
    {
        TTP, MCTP, TCTP
    }

    /** The TCM level (TCM1 .. TCM6 of the ODU overhead). */
    public enum TCMLevel
    {
        TCM1, TCM2, TCM3, TCM4, TCM5, TCM6;

        /** The level number, 1 to 6. */
        public int getLevel()
        {
            return ordinal() + 1;
        }
    }

    private TCMInfo()
    {
    }
}
