package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.product.Product;

/**
 * Applies the autonomous reports a model registered for (with
 * {@link AutoEventHandler#registerForEvents}) to that model. The handler makes one delegate per
 * registration, on the first matching report, and calls {@link #setProduct}, then
 * {@link #setCaller}, then for each report {@link #setData} and {@link #update}.
 */
public interface ModelEventDelegateI
{
    /** The product (session) the reports come from. */
    void setProduct(Product aProduct);

    /** The object that registered, as given to {@link EventRequestCriteria#setCaller}. */
    void setCaller(Object aCaller);

    /** The report to apply next. */
    void setData(AutoEventReport aReport);

    /** Applies the report last given to {@link #setData}. */
    void update();
}
