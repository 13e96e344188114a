package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Enumeration;

/**
 * Holds the active alarms of one Viking network element (its {@link AlarmsModel}, made of
 * {@link VikingAlarm}s, started when the mediator is made) and their counts per severity, kept
 * up to date on every change.
 */
public class VikingAlarmCountsMediator implements AlarmListener
{
    /** Indexes of {@link #getCounts()}. */
    public static final int CRITICAL = 0, MAJOR = 1, MINOR = 2, WARNING = 3;

    private final AlarmsModel dataModel;

    private final int[] counts = new int[4];

    public VikingAlarmCountsMediator(Viking aViking)
    {
        dataModel = new AlarmsModel(aViking)
        {
            protected TL1Event createEvent(TL1Line aLine, Report aReport)
            {
                if (!aLine.isQuotedLine() || aLine.getAID() == null || aLine.getAID().isEmpty())
                    return null;
                return new VikingAlarm(aLine, aReport != null && aReport.getOutputCode().startsWith(REPT_EVT));
            }
        };
        dataModel.addAlarmListener(this);
        dataModel.start();
    }

    /** @return the active alarms */
    public AlarmsModel getDataModel()
    {
        return dataModel;
    }

    /** @return the number of active alarms: critical, major, minor, warning */
    public synchronized int[] getCounts()
    {
        return counts.clone();
    }

    /** Stops following the network element's alarms. */
    public void dispose()
    {
        dataModel.stop();
    }

    private synchronized void count(TL1EventList aList)
    {
        java.util.Arrays.fill(counts, 0);
        for (Enumeration<TL1Event> e = aList.elements(); e.hasMoreElements();)
        {
            Object severity = e.nextElement().getValue(VikingAlarm.SEVERITY);
            if ("C".equals(severity))
                counts[CRITICAL]++;
            else if ("M".equals(severity))
                counts[MAJOR]++;
            else if ("m".equals(severity))
                counts[MINOR]++;
            else if ("W".equals(severity))
                counts[WARNING]++;
        }
    }

    public void alarmModelChanged(TL1Event newAlarm)
    {
        count(dataModel.getEventList());
    }

    public void alarmModelError()
    {
    }

    public void alarmModelRefreshed(TL1EventList alarmList, String updateTime)
    {
        count(alarmList);
    }
}
