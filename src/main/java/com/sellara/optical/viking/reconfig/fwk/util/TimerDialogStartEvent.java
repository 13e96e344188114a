package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * Told to a {@link TimerDialogEventListener} when the reconfiguration timer dialog is started.
 */
@SuppressWarnings("serial")
public class TimerDialogStartEvent extends EventObject {

    public TimerDialogStartEvent(Object aSource) {
        super(aSource);
    }
}
