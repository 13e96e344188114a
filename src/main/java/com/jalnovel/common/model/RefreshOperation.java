package com.jalnovel.common.model;

/**
 * An operation that refreshes a model: {@link #execute()} tells the listeners it started and runs
 * {@link #doOperation()}, which the subclass fills in and which ends with one of the
 * fireOperation... events.
 */
public abstract class RefreshOperation extends Operation
{
    protected RefreshOperation(Object aSession)
    {
        super(aSession);
    }

    protected RefreshOperation(Object aSession, Object aModel)
    {
        super(aSession, aModel);
    }

    public void execute()
    {
        setCompletionTime(null);
        fireOperationStarted(getUserObject());
        doOperation();
    }

    /**
     * Does the work of the refresh.
     */
    protected abstract void doOperation();
}
