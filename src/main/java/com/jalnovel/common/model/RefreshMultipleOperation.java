package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a list of operations as one: at most {@link #setParallelOperations(int) n} at a time (all at
 * once by default), in list order, and optionally stopping at the first failure
 * ({@link #setAbortOnFailure(boolean)}). Failures are gathered in {@link #failedOperations}. When
 * all have ended, {@link #allOperationsCompleted()} runs: it calls {@link #fireModelEvent(boolean)}
 * and tells the listeners the whole ended: completed (with null, or with the
 * {@link OperationErrorHash} of the failures when some failed) or failed when none completed.
 */
public class RefreshMultipleOperation extends RefreshOperation implements CommandListenerI
{
    /** The failed operations, each mapped to its {@link OperationError}. */
    protected OperationErrorHash failedOperations = new OperationErrorHash();

    /** True once at least one operation completed. */
    protected boolean atLeastOneOperationComplete = false;

    /** True once a failure stopped the remaining operations (abort on failure). */
    protected boolean operationAborted = false;

    private final List<Operation> operations = new ArrayList<Operation>();

    private int parallelOperations = 0;

    private boolean abortOnFailure = false;

    /** Index of the next operation to start. */
    private int next = 0;

    /** Operations started and not yet ended. */
    private int running = 0;

    public RefreshMultipleOperation(Object aSession)
    {
        super(aSession);
    }

    public RefreshMultipleOperation(Object aSession, Object aModel)
    {
        super(aSession, aModel);
    }

    /**
     * Replaces the operations to run (the next {@link #doOperation()} runs these).
     */
    public synchronized void setOperations(Collection<? extends Operation> aOperations)
    {
        operations.clear();
        if (aOperations != null)
            operations.addAll(aOperations);
        next = 0;
    }

    public synchronized void addOperation(Operation aOperation)
    {
        if (aOperation != null)
            operations.add(aOperation);
    }

    /**
     * How many operations the current list holds.
     */
    public synchronized int getNumberOfOperations()
    {
        return operations.size();
    }

    public synchronized List<Operation> getOperations()
    {
        return new ArrayList<Operation>(operations);
    }

    /**
     * How many operations may run at once; 0 or less runs all at once.
     */
    public void setParallelOperations(int aCount)
    {
        parallelOperations = aCount;
    }

    public void setAbortOnFailure(boolean aAbort)
    {
        abortOnFailure = aAbort;
    }

    public void execute()
    {
        synchronized (this)
        {
            failedOperations = new OperationErrorHash();
            atLeastOneOperationComplete = false;
            operationAborted = false;
        }
        super.execute();
    }

    /**
     * Starts the operations of the current list.
     */
    protected void doOperation()
    {
        synchronized (this)
        {
            next = 0;
            running = 0;
        }
        if (operations.isEmpty())
        {
            allOperationsCompleted();
            return;
        }
        startNext();
    }

    /** Starts as many waiting operations as the limit allows. */
    private void startNext()
    {
        while (true)
        {
            Operation op;
            synchronized (this)
            {
                if (operationAborted || next >= operations.size())
                    return;
                if (parallelOperations > 0 && running >= parallelOperations)
                    return;
                op = operations.get(next++);
                running++;
            }
            op.add(this);
            op.execute();
        }
    }

    /** One operation ended: start the next, or end the whole when none is left. */
    private void operationEnded(Operation aOperation)
    {
        if (aOperation != null)
            aOperation.remove(this);
        boolean allDone;
        synchronized (this)
        {
            running--;
            allDone = running <= 0 && (operationAborted || next >= operations.size());
        }
        if (allDone)
            allOperationsCompleted();
        else
            startNext();
    }

    public void operationStarted(Operation operation, Object userData)
    {
        fireOperationProgress(String.valueOf(operation), userData);
    }

    public void operationProgress(Operation operation, String progress, Object userData)
    {
        fireOperationProgress(progress, userData);
    }

    public void operationCompleted(Operation operation, Object userData)
    {
        synchronized (this)
        {
            atLeastOneOperationComplete = true;
            // An operation that completed with partial failures hands them over.
            if (userData instanceof OperationErrorHash)
                failedOperations.putAll((OperationErrorHash) userData);
        }
        operationEnded(operation);
    }

    public void operationFailed(Operation operation, OperationError error, Object userData)
    {
        synchronized (this)
        {
            failedOperations.put(operation, error);
            if (abortOnFailure)
                operationAborted = true;
        }
        operationEnded(operation);
    }

    public void operationCancelled(Operation operation, Object userData)
    {
        synchronized (this)
        {
            failedOperations.put(operation, new OperationError(null, "Operation cancelled: " + operation));
            operationAborted = true;
        }
        operationEnded(operation);
    }

    /**
     * All operations of the list ended: tells the model hook and the listeners.
     */
    protected void allOperationsCompleted()
    {
        fireModelEvent(atLeastOneOperationComplete);
        final OperationErrorHash failures = failedOperations;
        final boolean someCompleted = atLeastOneOperationComplete;
        notifyListeners(new Runnable() {
            public void run()
            {
                if (failures.isEmpty())
                    fireOperationCompleted(null);
                else if (someCompleted)
                    fireOperationCompleted(failures);
                else
                {
                    Object first = failures.values().iterator().next();
                    OperationError error = first instanceof OperationError ? (OperationError) first
                            : new OperationError(null, String.valueOf(first));
                    fireOperationFailed(error, failures);
                }
                cleanUp();
            }
        });
    }

    /**
     * Hook for the subclass to tell its model; newState is true when at least one operation
     * completed.
     */
    protected void fireModelEvent(boolean newState)
    {
    }
}
