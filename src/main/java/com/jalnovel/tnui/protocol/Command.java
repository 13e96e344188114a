package com.jalnovel.tnui.protocol;

import com.jalnovel.tnui.protocol.tl1.Response;

/**
 * A command sent through a {@link Session}. The engine asks it for its text once it has a CTAG,
 * hands it each reply part and tells it when no reply came in time or when it could not be sent.
 */
public abstract class Command
{
    /** Time allowed for the first or next reply in milliseconds; 0 uses the engine's setting. */
    private long timeoutMillis = 0;

    /**
     * @param aCtag the correlation tag the engine gave this command
     * @return the full command text, ';' included
     */
    public abstract String getCommandString(String aCtag);

    /** Called for each reply part (a '>' part, then the final ';' part). */
    public abstract void received(Response aResponse);

    /**
     * The text written to the log for this command; by default the command itself. Commands that
     * carry secrets give another text.
     */
    public String getLogString(String aCtag)
    {
        return getCommandString(aCtag);
    }

    /** Called by the engine when no reply came in time. */
    public void timedOut()
    {
        handleTimeOut();
    }

    /** Called by the engine when it could not send the command (flow control). */
    public void flowControlOccurred()
    {
        flowControlled();
    }

    /** Hook: no reply came in time. */
    protected void handleTimeOut()
    {
    }

    /** Hook: the command was not sent because of flow control. */
    protected void flowControlled()
    {
    }

    public long getTimeoutMillis()
    {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long aTimeout)
    {
        timeoutMillis = aTimeout;
    }
}
