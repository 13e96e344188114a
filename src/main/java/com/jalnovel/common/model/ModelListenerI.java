package com.jalnovel.common.model;

/**
 * Listener of a model: told when its data changed (with a change description of type C), was
 * refreshed from the network element, hit an error, or was disposed.
 *
 * @param <C> the change description handed to {@link #modelChanged}
 * @param <M> the model type
 */
public interface ModelListenerI<C, M>
{
    void modelChanged(M aModel, C aChange);

    void modelRefreshed(M aModel, Object aData);

    void modelError(M aModel, Object aError);

    void modelDisposed(M aModel, Object aData);
}
