package com.jalnovel.optical.viking.connections.crossconnects.iPTCrossConnects;

import com.jalnovel.common.widgets.table.SortedTableMap;

/**
 * The sorter of the cross-connect table: sorted columns keep unsorted rows in model order, so the
 * cross-connects onto one IPT facility stay side by side.
 */
public class IPTSortedTableMap extends SortedTableMap
{
    public IPTSortedTableMap()
    {
        super();
        setSortsOnUpdates(true);
    }
}
