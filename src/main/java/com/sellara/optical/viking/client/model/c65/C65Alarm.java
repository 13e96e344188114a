package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.jalnovel.tnui.app.alarms.TL1Event;

/**
 * C65 Alarm Model: an active NE alarm shown on the shelf view; its "Object" is the NE's alarm
 * (a VikingAlarm) and "Unit Raw" the AID of the unit it is raised on.
 */
public class C65Alarm extends CAlarm {

    public C65Alarm(String key) {
        super(key);
    }

    /** Equal when both stand for the same NE condition (unit, condition type, location, direction). */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof C65Alarm)) {
            return false;
        }
        Object mine = getProperty(CStatic.OBJECT);
        Object theirs = ((C65Alarm) other).getProperty(CStatic.OBJECT);
        if (mine instanceof TL1Event && theirs instanceof TL1Event) {
            return ((TL1Event) mine).getKey().equals(((TL1Event) theirs).getKey());
        }
        return this == other;
    }

    @Override
    public int hashCode() {
        Object mine = getProperty(CStatic.OBJECT);
        return mine instanceof TL1Event ? ((TL1Event) mine).getKey().hashCode() : System.identityHashCode(this);
    }
}
