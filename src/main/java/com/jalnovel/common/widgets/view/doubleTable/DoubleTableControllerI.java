package com.jalnovel.common.widgets.view.doubleTable;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * The controller of a two-table view: an upper (summary) table whose selected row is detailed
 * in the lower table, with a refresh panel. The facility controllers show their data through it.
 */
public interface DoubleTableControllerI {

    /** The view holding both tables. */
    JComponent getView();

    /** The upper (summary) table. */
    JTable getUpperTable();

    /** The lower (detail) table. */
    JTable getLowerTable();

    /** The refresh panel of the view. */
    JRefreshPanel getRefreshPanel();
}
