package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A {@link CommonModel} whose views ask for part of its data through a {@link ModelFilterI}, and
 * that tells which operations would read that part from the network element.
 *
 * @param <T> the item type
 * @param <C> the change description
 * @param <F> the filter detail the subclass uses (unused here)
 * @param <S> the session type
 * @param <M> the model type
 */
public abstract class CommonFilterModel<T, C, F, S, M> extends CommonModel<T, S, C, M>
{
    /** True while the model reads its data from the network element. */
    protected volatile boolean retrieveInProgress = false;

    protected CommonFilterModel()
    {
    }

    protected CommonFilterModel(S aSession)
    {
        super(aSession);
    }

    /**
     * The items the filter accepts (all items for a null filter).
     */
    public Collection<T> getData(ModelFilterI<T> aFilter)
    {
        List<T> result = new ArrayList<T>();
        for (T item : getData())
            if (aFilter == null || aFilter.accept(item))
                result.add(item);
        return result;
    }

    /**
     * The operations that read the part of the data the filter selects.
     */
    public abstract ArrayList getRetrieveOperations(ModelFilterI aFilter);

    /**
     * Shows the part of the data the filter selects: when the model is not populated yet, or when
     * forced, runs the operations that read it (their completion refreshes the views); otherwise
     * tells the listeners at once. The key names the view asking (unused here).
     */
    public void applyFilter(Object aKey, ModelFilterI aFilter, boolean aForced)
    {
        if (aForced || !isPopulated())
        {
            ArrayList operations = getRetrieveOperations(aFilter);
            if (operations != null && !operations.isEmpty())
            {
                retrieveInProgress = true;
                for (Object operation : operations)
                    execute((Operation) operation);
                return;
            }
        }
        fireModelRefreshed(getData(aFilter));
    }

    public boolean isRetrievalInProgress()
    {
        return retrieveInProgress;
    }

    public void setRetrievalInProgress(boolean aInProgress)
    {
        retrieveInProgress = aInProgress;
    }
}
