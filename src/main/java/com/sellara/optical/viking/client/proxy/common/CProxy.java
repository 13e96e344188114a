package com.sellara.optical.viking.client.proxy.common;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Product-neutral part of the bridge from the NE session models to the shelf model: makes the
 * model elements that do not depend on the product.
 */
public class CProxy {

    private static final AtomicLong ALARM_ID = new AtomicLong();

    protected CProxy() {
    }

    /** A new alarm key, unique in this run ("ALARM-1", "ALARM-2" ...). */
    public static String createAlarmKey() {
        return "ALARM-" + ALARM_ID.incrementAndGet();
    }

    /**
     * A new alarm of that severity raised on the given unit: its AID (a CAID) is kept as the
     * alarm's "Unit Raw", anything else as its "Object".
     */
    public static CAlarm createAlarm(CAlarm.Severity severity, Object unit) {
        CAlarm alarm = new CAlarm(createAlarmKey());
        alarm.setSeverity(severity);
        alarm.addProperty(unit instanceof CAID ? "Unit Raw" : "Object", unit);
        return alarm;
    }
}
