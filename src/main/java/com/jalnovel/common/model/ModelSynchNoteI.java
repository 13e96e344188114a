package com.jalnovel.common.model;

/**
 * A model that tells its {@link ModelListenerI} listeners of its changes.
 *
 * @param <C> the change description
 * @param <M> the model type
 */
public interface ModelSynchNoteI<C, M>
{
    void addModelListener(ModelListenerI<C, M> aListener);

    void removeModelListener(ModelListenerI<C, M> aListener);

    void fireModelChanged(C aChange);

    void fireModelRefreshed(Object aData);

    void fireModelError(Object aError);

    void fireModelDisposed(Object aData);
}
