package com.jalnovel.common.model;

import java.util.Collection;

/**
 * A {@link CommonModel} kept for one product session; the subclass holds its own data and says
 * what {@link #getData()} returns.
 */
public abstract class DataModel extends CommonModel
{
    protected DataModel(Object aSession)
    {
        super(aSession);
    }

    public abstract Collection getData();
}
