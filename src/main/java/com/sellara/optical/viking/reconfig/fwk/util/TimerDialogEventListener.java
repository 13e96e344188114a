package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listens to the reconfiguration timer dialog: a {@link TimerDialogStartEvent} when it opens, a
 * {@link TimerDialogCancelEvent} when the user closes it early, a {@link TimerDialogExpireEvent}
 * when its time runs out.
 */
public abstract class TimerDialogEventListener implements EventListener {

    public abstract void handleTimerDialogEvent(EventObject anEvent);
}
