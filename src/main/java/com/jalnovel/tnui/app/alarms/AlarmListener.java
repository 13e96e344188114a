package com.jalnovel.tnui.app.alarms;

/**
 * Told by an {@link AlarmsModel} of its changes: an alarm raised or cleared, a failed
 * retrieval, or the whole list retrieved again.
 */
public interface AlarmListener
{
    /** An alarm was raised or cleared (a cleared alarm is no longer in the model's list). */
    void alarmModelChanged(TL1Event newAlarm);

    /** The alarms could not be retrieved; the list may be out of date. */
    void alarmModelError();

    /**
     * The alarms were retrieved again.
     *
     * @param alarmList the alarms now held
     * @param updateTime the time of the retrieval, as shown to the user
     */
    void alarmModelRefreshed(TL1EventList alarmList, String updateTime);
}
