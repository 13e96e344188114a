package com.sellara.optical.viking.reconfig.fwk.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs work on the Swing event thread.
 */
public final class ThreadControl {

    private ThreadControl() {
    }

    /**
     * Runs aTask on the event thread and returns when it ran: at once when called there, else
     * waiting for it.
     */
    public static void runWithAwtEventThread(Runnable aTask) {
        if (SwingUtilities.isEventDispatchThread()) {
            aTask.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(aTask);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
