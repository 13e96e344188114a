package com.sellara.common.widgets.javafx.smfxtable;

/**
 * Which columns a SiteManagerFxTable shows, in which order, with which titles and widths. A
 * column is named by its key, which becomes the column's id.
 */
public interface FxTableViewDefinition {

    /** The keys of the shown columns, in display order. */
    String[] getColumnKeys();

    /** The header text of the column with key aKey. */
    String getColumnName(String aKey);

    /** The preferred width of the column with key aKey; 0 or less leaves the default. */
    int getColumnWidth(String aKey);
}
