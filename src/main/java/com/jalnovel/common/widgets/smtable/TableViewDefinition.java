package com.jalnovel.common.widgets.smtable;

/**
 * Which columns an SMTable shows, in which order, with which titles and widths. A column is
 * named by its model key, the key the TableDataModel's getValueAt reads.
 */
public interface TableViewDefinition {

    /** The model keys of the shown columns, in display order. */
    String[] getColumnKeys();

    /** The header text of the column with model key aKey. */
    String getColumnName(String aKey);

    /** The preferred width of the column with model key aKey; 0 or less leaves the default. */
    int getColumnWidth(String aKey);
}
