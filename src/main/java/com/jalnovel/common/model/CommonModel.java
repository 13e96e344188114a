package com.jalnovel.common.model;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the models that hold data read from the network element. It keeps the model's
 * {@link ModelListenerI} listeners, its populated state and its refresh and modified times, and
 * runs operations for the model: {@link #execute(Operation)} makes the model the operation's
 * listener, and the model hands each event on to the {@link CommandListenerI} registered for the
 * operation's class with {@link #addCommandListener(Class, CommandListenerI)}.
 *
 * @param <T> the item type
 * @param <S> the session type
 * @param <C> the change description handed to {@link ModelListenerI#modelChanged}
 * @param <M> the model type handed to the listeners
 */
public abstract class CommonModel<T, S, C, M> implements CommonModelI<T, C, M>, ModelOperationI
{
    /** The session the model reads from; may be null when the subclass keeps its own. */
    protected S session;

    private final List<ModelListenerI<C, M>> modelListeners = new CopyOnWriteArrayList<ModelListenerI<C, M>>();

    private final Map<Class<?>, List<CommandListenerI>> commandListeners = new ConcurrentHashMap<Class<?>, List<CommandListenerI>>();

    /** True once the model holds the data read from the network element. */
    protected volatile boolean populated = false;

    private volatile Date refreshTime;

    private volatile Date modifiedTime;

    protected CommonModel()
    {
    }

    protected CommonModel(S aSession)
    {
        session = aSession;
    }

    public abstract Collection<T> getData();

    // ---- model listeners

    public void addModelListener(ModelListenerI<C, M> aListener)
    {
        if (aListener != null && !modelListeners.contains(aListener))
            modelListeners.add(aListener);
    }

    public void removeModelListener(ModelListenerI<C, M> aListener)
    {
        modelListeners.remove(aListener);
    }

    @SuppressWarnings("unchecked")
    private M self()
    {
        return (M) this;
    }

    public void fireModelChanged(C aChange)
    {
        for (ModelListenerI<C, M> listener : modelListeners)
            listener.modelChanged(self(), aChange);
    }

    public void fireModelRefreshed(Object aData)
    {
        for (ModelListenerI<C, M> listener : modelListeners)
            listener.modelRefreshed(self(), aData);
    }

    public void fireModelError(Object aError)
    {
        for (ModelListenerI<C, M> listener : modelListeners)
            listener.modelError(self(), aError);
    }

    public void fireModelDisposed(Object aData)
    {
        for (ModelListenerI<C, M> listener : modelListeners)
            listener.modelDisposed(self(), aData);
    }

    // ---- state

    public boolean isPopulated()
    {
        return populated;
    }

    public void setModelPopulated(boolean aPopulated)
    {
        populated = aPopulated;
    }

    /**
     * Blocks the calling thread (never the event thread) until the model is populated, for at
     * most a minute.
     */
    public void waitTillModelPopulated()
    {
        long end = System.currentTimeMillis() + 60000;
        while (!populated && System.currentTimeMillis() < end)
        {
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public Date getRefreshTime()
    {
        return refreshTime;
    }

    public void setRefreshTime(Date aTime)
    {
        refreshTime = aTime;
    }

    public Date getModifiedTime()
    {
        return modifiedTime;
    }

    public void setModifiedTime(Date aTime)
    {
        modifiedTime = aTime;
    }

    // ---- operations

    /**
     * Registers a listener for the events of the operations of the given class that this model
     * runs.
     */
    public void addCommandListener(Class<?> aOperationClass, CommandListenerI aListener)
    {
        List<CommandListenerI> list = commandListeners.computeIfAbsent(aOperationClass,
                k -> new CopyOnWriteArrayList<CommandListenerI>());
        if (aListener != null && !list.contains(aListener))
            list.add(aListener);
    }

    public void removeCommandListener(Class<?> aOperationClass, CommandListenerI aListener)
    {
        List<CommandListenerI> list = commandListeners.get(aOperationClass);
        if (list != null)
            list.remove(aListener);
    }

    /**
     * Runs the operation with this model as its listener.
     */
    public void execute(Operation aOperation)
    {
        aOperation.add(this);
        aOperation.execute();
    }

    private List<CommandListenerI> listenersFor(Operation aOperation)
    {
        List<CommandListenerI> list = aOperation == null ? null : commandListeners.get(aOperation.getClass());
        return list != null ? list : java.util.Collections.<CommandListenerI>emptyList();
    }

    public void operationStarted(Operation operation, Object userData)
    {
        for (CommandListenerI listener : listenersFor(operation))
            listener.operationStarted(operation, userData);
    }

    public void operationProgress(Operation operation, String progress, Object userData)
    {
        for (CommandListenerI listener : listenersFor(operation))
            listener.operationProgress(operation, progress, userData);
    }

    public void operationCompleted(Operation operation, Object userData)
    {
        if (operation != null)
            operation.remove(this);
        for (CommandListenerI listener : listenersFor(operation))
            listener.operationCompleted(operation, userData);
    }

    public void operationFailed(Operation operation, OperationError error, Object userData)
    {
        if (operation != null)
            operation.remove(this);
        for (CommandListenerI listener : listenersFor(operation))
            listener.operationFailed(operation, error, userData);
    }

    public void operationCancelled(Operation operation, Object userData)
    {
        if (operation != null)
            operation.remove(this);
        for (CommandListenerI listener : listenersFor(operation))
            listener.operationCancelled(operation, userData);
    }

    /**
     * Tells the listeners the model is gone and drops them.
     */
    public void dispose()
    {
        fireModelDisposed(null);
        cleanUp();
    }

    /**
     * Drops the listeners and the registered command listeners.
     */
    public void cleanUp()
    {
        modelListeners.clear();
        commandListeners.clear();
    }
}
