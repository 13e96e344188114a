package com.jalnovel.common.widgets.smtable;

import java.util.List;

/**
 * Told by an SMTable when the selection or the number of shown rows changes.
 */
public interface TableRowListener {

    /** The selected rows changed; the list holds their model indexes, in view order. */
    void rowsSelected(List<Integer> modelRowIndexes);

    /** The number of rows shown (after the filter) is now rowCount. */
    void rowsVisible(int rowCount);
}
