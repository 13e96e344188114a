package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.protocol.Session;

import java.awt.EventQueue;

/**
 * A single TL1 command built from its verb, AID and parameters and sent through a
 * {@link Session}. Subclasses read the reply in {@link #parse()} (the quoted lines are in
 * {@link #parsedReplies}, the reply part in {@link #response}) and react to a DENY in
 * {@link #handleError(String)}, to a timeout in {@link #handleTimeOut()} and to flow control in
 * {@link #flowControlled()}. These hooks run on the AWT event thread while {@link #replyInAwt} is
 * true (the default), otherwise on the engine's thread.
 */
public abstract class InputCommand extends Command
{
    /** The session the command is sent through. */
    protected Session session;

    /** The command text: verb, TID, AID, CTAG and parameter blocks. */
    protected TL1InputLine fullCommand;

    /** The quoted lines of the reply part being parsed. */
    protected TL1Parser parsedReplies;

    /** The reply part being handled. */
    protected Response response;

    /** True while the first reply part of the command is being parsed. */
    protected boolean firstResponse = true;

    /** The NE's comment text of the last DENY, or null. */
    protected String errorDescription;

    /** True to run the reply hooks on the AWT event thread. */
    public boolean replyInAwt = true;

    private volatile boolean inProgress = false;
    private SequentialCommandSet commandSet;

    /**
     * @param aVerb the command verb, e.g. RTRV-SNMP
     * @param aSession the session to send it through
     */
    public InputCommand(String aVerb, Session aSession)
    {
        session = aSession;
        fullCommand = new TL1InputLine(aVerb);
    }

    /**
     * For callers holding the network element as a product: the product must be the Session
     * (a Viking is both, hence the Object type, which keeps calls with a Viking unambiguous).
     */
    public InputCommand(String aVerb, Object aProduct)
    {
        this(aVerb, (Session) aProduct);
    }

    /** Sets the verb of the command. */
    public void setCommand(String aVerb)
    {
        fullCommand.setVerb(aVerb);
    }

    public void setAID(String aAid)
    {
        fullCommand.setAID(aAid);
    }

    /**
     * Sets NAME=value in a parameter block (6 is the name=value block); null removes it.
     */
    public void setParameter(int aBlock, String aName, String aValue)
    {
        fullCommand.setNamedItem(aBlock, aName, aValue);
    }

    /**
     * Sets the item at a position of a parameter block (5 positional, 7 state).
     */
    public void setParameter(int aBlock, int aIndex, String aValue)
    {
        fullCommand.setItem(aBlock, aIndex, aValue);
    }

    /**
     * Sets the time allowed for each reply part.
     *
     * @param aMinutes the time in minutes
     */
    public void setTimeOut(int aMinutes)
    {
        setTimeoutMillis(aMinutes * 60000L);
    }

    /** Sends the command through its session. */
    public void send()
    {
        inProgress = true;
        firstResponse = true;
        errorDescription = null;
        session.send(this);
    }

    /** @return true from send until the last reply part, a timeout or flow control */
    public boolean isInProgress()
    {
        return inProgress;
    }

    /** @return the NE's comment text of the last DENY, or null */
    public String getErrorDescription()
    {
        return errorDescription;
    }

    public String getCommandString(String aCtag)
    {
        if (fullCommand.getTID().isEmpty() && session != null && session.toString() != null)
            fullCommand.setTID(session.toString());
        fullCommand.setCtag(aCtag);
        return fullCommand.toString();
    }

    public String getLogString(String aCtag)
    {
        getCommandString(aCtag);
        return getStringToLog();
    }

    /** @return the command text as it is written to the log */
    protected String getStringToLog()
    {
        return fullCommand.toString();
    }

    /**
     * Takes one reply part. The hooks run on the AWT thread when replyInAwt is set.
     */
    public void received(final Response aResponse)
    {
        if (aResponse.isComplete())
            inProgress = false;
        dispatch(new Runnable()
        {
            public void run()
            {
                handleResponse(aResponse);
            }
        });
    }

    public void timedOut()
    {
        inProgress = false;
        dispatch(new Runnable()
        {
            public void run()
            {
                handleTimeOut();
                if (commandSet != null)
                    commandSet.commandTimedOut(InputCommand.this);
            }
        });
    }

    public void flowControlOccurred()
    {
        inProgress = false;
        dispatch(new Runnable()
        {
            public void run()
            {
                flowControlled();
                if (commandSet != null)
                    commandSet.commandFlowControlled(InputCommand.this);
            }
        });
    }

    private void dispatch(Runnable aTask)
    {
        if (replyInAwt && !EventQueue.isDispatchThread())
            EventQueue.invokeLater(aTask);
        else
            aTask.run();
    }

    /** DENY goes to handleError, other codes to parse; DELAY (accepted for later) to neither. */
    private void handleResponse(Response aResponse)
    {
        response = aResponse;
        if (aResponse.isDenied())
        {
            errorDescription = aResponse.getErrorText();
            String error = aResponse.getErrorCode() != null ? aResponse.getErrorCode() : aResponse.getCode();
            handleError(error);
            if (commandSet != null)
                commandSet.commandFailed(this, error);
            return;
        }
        if (!"DELAY".equals(aResponse.getCode()))
        {
            parsedReplies = new TL1Parser(true);
            parsedReplies.addVectorData(aResponse.getData());
            parse();
            firstResponse = false;
        }
        if (aResponse.isComplete() && commandSet != null)
            commandSet.commandCompleted(this);
    }

    void setCommandSet(SequentialCommandSet aSet)
    {
        commandSet = aSet;
    }

    /** Hook: reads a reply part; nothing by default. */
    protected void parse()
    {
    }

    /** Hook: the command was denied with this error code; tells the session by default. */
    protected void handleError(String error)
    {
        session.handleError(error);
    }

    /** Hook: the command was not sent because of flow control; tells the session by default. */
    protected void flowControlled()
    {
        session.handleFlowControl();
    }

    /** Hook: no reply came in time; tells the session by default. */
    protected void handleTimeOut()
    {
        session.handleTimeout();
    }

    public String toString()
    {
        return fullCommand.toString();
    }
}
