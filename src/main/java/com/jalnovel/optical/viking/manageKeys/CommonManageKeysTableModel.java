package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.table.BasicTableModel;

/**
 * Base of the tables of the Manage Keys tabs: one row per key pair, the shelf AID first.
 */
public abstract class CommonManageKeysTableModel extends BasicTableModel {

    private static final long serialVersionUID = 1L;

    /** The column of the AID. */
    protected static final int SHELF_COL = 0;
}
