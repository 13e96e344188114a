package com.jalnovel.common.widgets.table;

import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;

/**
 * A JTable over a BasicTableModel: it uses the model's columns, sorts through the model's
 * SortedTableMap (first by the model's initial sort column), shows the column tooltips in the
 * header and reports its selection as model rows.
 */
public class BasicTable extends JTable {

    private static final long serialVersionUID = 1L;

    public BasicTable() {
        super();
    }

    public BasicTable(BasicTableModel aModel) {
        super(aModel, aModel.getColumnModel());
        SortedTableMap map = aModel.getSortedTableMap();
        setRowSorter(map);
        int sortColumn = aModel.getInitialSortColumn();
        if (sortColumn >= 0 && sortColumn < aModel.getColumnCount()) {
            map.setSortKeys(Collections.singletonList(
                    new RowSorter.SortKey(sortColumn, SortOrder.ASCENDING)));
        }
    }

    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            private static final long serialVersionUID = 1L;

            public String getToolTipText(MouseEvent e) {
                int viewColumn = columnAtPoint(e.getPoint());
                if (viewColumn >= 0 && getModel() instanceof BasicTableModel) {
                    int modelColumn = getColumnModel().getColumn(viewColumn).getModelIndex();
                    return ((BasicTableModel) getModel()).getColumnToolTip(modelColumn);
                }
                return super.getToolTipText(e);
            }
        };
    }

    /** The model indexes of the selected rows, in view order. */
    public int[] getSelectedModelRows() {
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = convertRowIndexToModel(rows[i]);
        }
        return rows;
    }
}
