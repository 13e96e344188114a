package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * Told to a {@link TimerDialogEventListener} when the reconfiguration timer dialog expires.
 */
@SuppressWarnings("serial")
public class TimerDialogExpireEvent extends EventObject {

    public TimerDialogExpireEvent(Object aSource) {
        super(aSource);
    }
}
