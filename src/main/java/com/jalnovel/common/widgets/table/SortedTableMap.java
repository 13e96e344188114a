package com.jalnovel.common.widgets.table;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The mapping between the rows a BasicTable shows and the rows of its BasicTableModel, in the
 * order of the column the user sorts by (with the comparators the model sets per column).
 */
public class SortedTableMap extends TableRowSorter<TableModel> {

    public SortedTableMap() {
        super();
    }
}
