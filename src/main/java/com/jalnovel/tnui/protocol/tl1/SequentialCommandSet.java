package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends its commands one after the other: each is sent once the previous one has completed.
 * An error, a timeout or flow control on a command stops the set and is reported to the
 * matching method; {@link #completed()} is called once the last command has completed.
 * The callbacks run on the thread of the command's own callbacks.
 */
public abstract class SequentialCommandSet
{
    protected Session session;
    private final List<InputCommand> commands = new ArrayList<InputCommand>();
    private int current = -1;

    public SequentialCommandSet(Session aSession)
    {
        session = aSession;
    }

    /** Adds a command at the end of the set. */
    public void add(InputCommand aCommand)
    {
        aCommand.setCommandSet(this);
        commands.add(aCommand);
    }

    /** @return the number of commands in the set */
    public int size()
    {
        return commands.size();
    }

    /** Sends the first command; with no commands the set is completed at once. */
    public synchronized void send()
    {
        current = -1;
        sendNext();
    }

    private void sendNext()
    {
        current++;
        if (current < commands.size())
            commands.get(current).send();
        else
            completed();
    }

    /** @return true while the command is the one being run */
    private boolean isCurrent(InputCommand aCommand)
    {
        return current >= 0 && current < commands.size() && commands.get(current) == aCommand;
    }

    synchronized void commandCompleted(InputCommand aCommand)
    {
        if (isCurrent(aCommand))
            sendNext();
    }

    synchronized void commandFailed(InputCommand aCommand, String aError)
    {
        if (isCurrent(aCommand))
        {
            current = commands.size();
            handleError(aCommand, aError);
        }
    }

    synchronized void commandTimedOut(InputCommand aCommand)
    {
        if (isCurrent(aCommand))
        {
            current = commands.size();
            handleTimeout(aCommand);
        }
    }

    synchronized void commandFlowControlled(InputCommand aCommand)
    {
        if (isCurrent(aCommand))
        {
            current = commands.size();
            flowControlled(aCommand);
        }
    }

    /** Every command of the set has completed. */
    protected abstract void completed();

    /** The command was not sent because of flow control; the set stops. */
    public abstract void flowControlled(InputCommand command);

    /** The command was denied with the error code; the set stops. */
    public abstract void handleError(InputCommand command, String error);

    /** The command got no reply in time; the set stops. */
    public abstract void handleTimeout(InputCommand command);
}
