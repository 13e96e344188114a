package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * Told to a {@link TimerDialogEventListener} when the reconfiguration timer dialog is cancelled.
 */
@SuppressWarnings("serial")
public class TimerDialogCancelEvent extends EventObject {

    public TimerDialogCancelEvent(Object aSource) {
        super(aSource);
    }
}
