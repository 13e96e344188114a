package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;

/**
 * C65 Alarm Model: an active NE alarm shown on the shelf view; its "Object" is the NE's alarm
 * (a VikingAlarm) and "Unit Raw" the AID of the unit it is raised on.
 */
public class C65Alarm extends CAlarm {

    public C65Alarm(String key) {
        super(key);
    }
}
