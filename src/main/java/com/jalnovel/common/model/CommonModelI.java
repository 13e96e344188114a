package com.jalnovel.common.model;

import java.util.Collection;

/**
 * A model of items read from the network element, with its listeners and populated state.
 *
 * @param <T> the item type
 * @param <C> the change description
 * @param <M> the model type
 */
public interface CommonModelI<T, C, M> extends ModelSynchNoteI<C, M>
{
    Collection<T> getData();

    boolean isPopulated();

    void dispose();
}
