package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter.MonitorType;

/**
 * The registers of one monitor type of one facility as the NE returned them: the current and the
 * previous 15-minute value, the untimed value and its baseline (null where the NE keeps none).
 */
public class PMCount
{
    private final String aid;
    private final MonitorType monitorType;
    private final String current;
    private final String previous;
    private final String untimed;
    private final String baseline;

    public PMCount(String anAid, MonitorType aMonitorType, String aCurrent, String aPrevious, String anUntimed,
            String aBaseline)
    {
        aid = anAid;
        monitorType = aMonitorType;
        current = aCurrent;
        previous = aPrevious;
        untimed = anUntimed;
        baseline = aBaseline;
    }

    public String getAID()
    {
        return aid;
    }

    public MonitorType getMonitorType()
    {
        return monitorType;
    }

    public String getLocation()
    {
        return PMAdapter.getLocationDisplay(monitorType.getLocation());
    }

    public String getDirection()
    {
        return PMAdapter.getDirectionDisplay(monitorType.getDirection());
    }

    public String getCurrent()
    {
        return current;
    }

    public String getPrevious()
    {
        return previous;
    }

    public String getUntimed()
    {
        return untimed;
    }

    public String getBaseline()
    {
        return baseline;
    }
}
