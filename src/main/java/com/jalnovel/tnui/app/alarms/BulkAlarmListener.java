package com.jalnovel.tnui.app.alarms;

/**
 * An {@link AlarmListener} that takes the alarms of one autonomous message together, in one call
 * of {@link #alarmModelChanged(TL1Event[])}, instead of one call per alarm.
 */
public interface BulkAlarmListener extends AlarmListener
{
    /** The alarms raised or cleared by one message of the network element. */
    void alarmModelChanged(TL1Event[] newAlarms);
}
