package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.optical.viking.pm.common.PMCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The values of the monitor types of the facilities as the monitoring retrieved them, the newest
 * last, at most {@link #MAX_SAMPLES} per monitor type: the history the counts were seen with.
 */
public class FacilityHistoryModel
{
    public static final int MAX_SAMPLES = 96;

    private final FacilityPMModel pmModel;
    private final Map<String, LinkedList<String>> samples = new HashMap<String, LinkedList<String>>();

    public FacilityHistoryModel(FacilityPMModel aPMModel)
    {
        pmModel = aPMModel;
    }

    public FacilityPMModel getPMModel()
    {
        return pmModel;
    }

    /** Adds the current value of each count to the history of its facility and monitor type. */
    public synchronized void record(List<PMCount> aCounts)
    {
        for (PMCount c : aCounts)
        {
            LinkedList<String> list = samples.computeIfAbsent(key(c.getAID(), c.getMonitorType().getName()),
                    k -> new LinkedList<String>());
            list.addLast(c.getCurrent());
            if (list.size() > MAX_SAMPLES)
                list.removeFirst();
        }
    }

    /** @return the values seen for a monitor type of a facility, oldest first */
    public synchronized List<String> getHistory(String anAid, String aMonitorType)
    {
        LinkedList<String> list = samples.get(key(anAid, aMonitorType));
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public synchronized void clear()
    {
        samples.clear();
    }

    private static String key(String anAid, String aMonitorType)
    {
        return anAid + "|" + aMonitorType;
    }
}
