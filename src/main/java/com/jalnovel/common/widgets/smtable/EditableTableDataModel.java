package com.jalnovel.common.widgets.smtable;

/**
 * A TableDataModel whose cells the user may edit in the SMTable that shows it.
 */
public interface EditableTableDataModel extends TableDataModel {

    /** Whether the cell of row rowIndex, column modelKey may be edited. */
    boolean isCellEditable(Integer rowIndex, String modelKey);

    /** Stores the value the user entered in the cell of row rowIndex, column modelKey. */
    void setValueAt(Object value, Integer rowIndex, String modelKey);
}
