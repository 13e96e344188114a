package com.jalnovel.tnui.protocol;

import java.util.Calendar;

/**
 * A TL1 session with one network element: commands are sent through it, and it gives the texts
 * shown to the user when a command fails, times out or is stopped by flow control.
 */
public interface Session
{
    /**
     * Sends a command: the engine assigns its CTAG, writes it and hands every reply to
     * {@link Command#received(com.jalnovel.tnui.protocol.tl1.Response)}.
     */
    void send(Command aCommand);

    /** Tells the user that a command timed out; returns the text shown. */
    String handleTimeout();

    /** Tells the user that a command was stopped by flow control; returns the text shown. */
    String handleFlowControl();

    /** Tells the user that a command failed with the given error; returns the text shown. */
    String handleError(String aError);

    /** The connection of this session; its language engine is the TL1Engine. */
    Path getPath();

    /** The id used when registering report listeners. */
    String getId();

    /** The network element's management calendar (its time zone), or null when not known. */
    Calendar getMgmtCalendar();

    /** The TID of the network element. */
    String toString();
}
