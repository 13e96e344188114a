package com.jalnovel.common.model;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Base of every operation a model runs against the network element (a TL1 command, a chain or a
 * batch of them). It keeps its session, model, user object and {@link CommandListenerI}
 * listeners, and tells those listeners when it starts, progresses and ends. With
 * {@link #setResponseInAwt()} the listeners are called on the Swing event thread.
 */
public abstract class Operation
{
    /** The session the operation runs on (for TL1, a {@code Session}). */
    protected Object session;

    /** The model the operation works for; may be null. */
    protected Object model;

    private final List<CommandListenerI> listeners = new CopyOnWriteArrayList<CommandListenerI>();

    /** The object handed to the listeners with each event. */
    protected Object userObject;

    private volatile boolean responseInAwt = false;

    private volatile Date completionTime;

    protected Operation()
    {
        this(null, null);
    }

    protected Operation(Object aSession)
    {
        this(aSession, null);
    }

    protected Operation(Object aSession, Object aModel)
    {
        session = aSession;
        model = aModel;
    }

    /**
     * Runs the operation; its end is told to the listeners.
     */
    public abstract void execute();

    /**
     * Cancels the operation: the listeners are told it was cancelled.
     */
    public void cancel()
    {
        fireOperationCancelled(userObject);
        cleanUp();
    }

    /**
     * Adds a listener; a listener already added is not added twice. A null listener is ignored.
     */
    public void add(CommandListenerI aListener)
    {
        if (aListener != null && !listeners.contains(aListener))
            listeners.add(aListener);
    }

    public void remove(CommandListenerI aListener)
    {
        listeners.remove(aListener);
    }

    public Object getSession()
    {
        return session;
    }

    public Object getModel()
    {
        return model;
    }

    /**
     * Sets the object handed to the listeners with each event.
     */
    public void setUserObject(Object aUserObject)
    {
        userObject = aUserObject;
    }

    public Object getUserObject()
    {
        return userObject;
    }

    /**
     * The kind of run the caller tagged this operation with: its user object when that is a
     * String (e.g. "RETRIEVE", "cancel"), otherwise null.
     */
    public String getOperationType()
    {
        Object type = userObject;
        return type instanceof String ? (String) type : null;
    }

    /**
     * From now on the listeners are called on the Swing event thread.
     */
    public void setResponseInAwt()
    {
        responseInAwt = true;
    }

    public boolean isResponseInAwt()
    {
        return responseInAwt;
    }

    /**
     * The time the operation ended (completed or failed); null while it runs.
     */
    public Date getCompletionTime()
    {
        return completionTime;
    }

    protected void setCompletionTime(Date aTime)
    {
        completionTime = aTime;
    }

    /**
     * Runs the given listener work now, or on the Swing event thread when the operation was asked
     * to answer there.
     */
    protected void notifyListeners(Runnable aWork)
    {
        if (responseInAwt && !SwingUtilities.isEventDispatchThread())
            SwingUtilities.invokeLater(aWork);
        else
            aWork.run();
    }

    protected void fireOperationStarted(final Object aUserData)
    {
        notifyListeners(new Runnable() {
            public void run()
            {
                for (CommandListenerI listener : listeners)
                    listener.operationStarted(Operation.this, aUserData);
            }
        });
    }

    protected void fireOperationProgress(final String aProgress, final Object aUserData)
    {
        notifyListeners(new Runnable() {
            public void run()
            {
                for (CommandListenerI listener : listeners)
                    listener.operationProgress(Operation.this, aProgress, aUserData);
            }
        });
    }

    protected void fireOperationCompleted(final Object aUserData)
    {
        if (completionTime == null)
            completionTime = new Date();
        notifyListeners(new Runnable() {
            public void run()
            {
                for (CommandListenerI listener : listeners)
                    listener.operationCompleted(Operation.this, aUserData);
            }
        });
    }

    protected void fireOperationFailed(final OperationError aError, final Object aUserData)
    {
        if (completionTime == null)
            completionTime = new Date();
        notifyListeners(new Runnable() {
            public void run()
            {
                for (CommandListenerI listener : listeners)
                    listener.operationFailed(Operation.this, aError, aUserData);
            }
        });
    }

    protected void fireOperationCancelled(final Object aUserData)
    {
        notifyListeners(new Runnable() {
            public void run()
            {
                for (CommandListenerI listener : listeners)
                    listener.operationCancelled(Operation.this, aUserData);
            }
        });
    }

    /**
     * Drops what the operation held once its end was told; subclasses clear their own data and
     * call super.
     */
    protected void cleanUp()
    {
    }
}
