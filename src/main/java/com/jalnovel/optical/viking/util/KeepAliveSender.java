package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.Viking;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps a network element's TL1 session from timing out while a long file transfer runs: between
 * start and stop it sends RTRV-HDR every minute on that session.
 */
public final class KeepAliveSender {

    private static final long PERIOD_MILLIS = 60_000L;

    private static final KeepAliveSender INSTANCE = new KeepAliveSender();

    private final Map<Viking, Timer> timers = new HashMap<Viking, Timer>();

    private KeepAliveSender() {
    }

    public static KeepAliveSender getInstance() {
        return INSTANCE;
    }

    /** Starts sending keep-alives on aProduct's session (once, however often called). */
    public synchronized void start(final Viking aProduct) {
        if (aProduct == null || timers.containsKey(aProduct)) {
            return;
        }
        Timer timer = new Timer("keep-alive " + aProduct.getId(), true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BasicTL1Operation op = new BasicTL1Operation(aProduct);
                op.setCommand("RTRV-HDR");
                op.execute();
            }
        }, PERIOD_MILLIS, PERIOD_MILLIS);
        timers.put(aProduct, timer);
    }

    /** Stops the keep-alives on aProduct's session. */
    public synchronized void stop(Viking aProduct) {
        Timer timer = timers.remove(aProduct);
        if (timer != null) {
            timer.cancel();
        }
    }
}
