package com.jalnovel.common.widgets.smtable;

/**
 * The rows an SMTable shows. A row is read cell by cell through the model key of a column (the
 * keys a TableViewDefinition names); the model tells its listeners when rows change.
 */
public interface TableDataModel {

    /** The number of rows the model holds. */
    int getRowCount();

    /** The value of row rowIndex for the column whose model key is modelKey. */
    Object getValueAt(Integer rowIndex, String modelKey);

    /** Registers a listener told of added, changed and removed rows. */
    void addDataModelListener(TableDataModelListener l);
}
