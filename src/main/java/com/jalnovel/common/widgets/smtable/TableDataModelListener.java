package com.jalnovel.common.widgets.smtable;

/**
 * Told by a TableDataModel when its rows change. Row indexes are model indexes.
 */
public interface TableDataModelListener {

    /** Any number of rows may have changed, been added or removed. */
    void modelChanged();

    /** A row was added at modelRowIndex. */
    void rowAdded(Integer modelRowIndex);

    /** The row at modelRowIndex was removed. */
    void rowRemoved(Integer modelRowIndex);

    /** The values of the row at modelRowIndex changed. */
    void rowUpdated(Integer modelRowIndex);
}
