package com.jalnovel.optical.viking.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task at most once per period however often it is asked for: the first request schedules
 * the task after the period, and requests that come while it is pending are folded into that run.
 * Used to turn a burst of NE change notifications into one redraw. The task runs on the limiter's
 * own daemon thread.
 */
public class TaskLimiter
{
    private final Runnable task;
    private final long period;
    private final ScheduledExecutorService executor;
    private boolean pending = false;

    /**
     * @param aName the name of the limiter's thread
     * @param aPeriodMs the delay of a run after the first request, in milliseconds
     * @param aTask what to run
     */
    public TaskLimiter(final String aName, int aPeriodMs, Runnable aTask)
    {
        task = aTask;
        period = aPeriodMs;
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, aName);
            t.setDaemon(true);
            return t;
        });
    }

    /** Asks for a run: schedules one unless one is pending already; ignored after cleanup(). */
    public synchronized void requestRun()
    {
        if (pending || executor.isShutdown())
        {
            return;
        }
        pending = true;
        executor.schedule(() -> {
            synchronized (TaskLimiter.this)
            {
                pending = false;
            }
            task.run();
        }, period, TimeUnit.MILLISECONDS);
    }

    /** Drops a pending run and stops the limiter's thread. */
    public synchronized void cleanup()
    {
        executor.shutdownNow();
        pending = false;
    }
}
