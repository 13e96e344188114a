package com.jalnovel.common.model;

/**
 * Selects the items of a model a view wants (see {@link CommonFilterModel#getData(ModelFilterI)}).
 *
 * @param <T> the item type
 */
public interface ModelFilterI<T>
{
    boolean accept(T aItem);
}
