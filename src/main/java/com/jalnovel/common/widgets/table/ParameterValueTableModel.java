package com.jalnovel.common.widgets.table;

import java.util.Vector;

import com.jalnovel.common.widgets.WidgetResourceAdapter;

/**
 * A two-column table of {parameter, value} rows, e.g. the details of the selected item of a
 * summary table.
 */
public class ParameterValueTableModel extends BasicTableModel {

    private static final long serialVersionUID = 1L;

    private Vector<?> rows = new Vector<Object>();

    private Object tableMap;

    public ParameterValueTableModel() {
        addColumn(WidgetResourceAdapter.widgetResources.getStringSafely("ParameterValueTableModel.parameter"));
        addColumn(WidgetResourceAdapter.widgetResources.getStringSafely("ParameterValueTableModel.value"));
    }

    /** The rows, each an Object[] {parameter, value}; shown at once. */
    public void setRowData(Vector<?> theRows) {
        rows = theRows == null ? new Vector<Object>() : theRows;
        fireTableDataChanged();
    }

    /** The map the rows stem from (null: none), kept for whoever set it. */
    public void setTableMap(Object aMap) {
        tableMap = aMap;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValue(int row, int column) {
        Object r = rows.get(row);
        if (r instanceof Object[])
            return column < ((Object[]) r).length ? ((Object[]) r)[column] : null;
        if (r instanceof java.util.List)
            return column < ((java.util.List<?>) r).size() ? ((java.util.List<?>) r).get(column) : null;
        return column == 0 ? r : null;
    }
}
