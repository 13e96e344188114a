package com.jalnovel.common.widgets.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table model that keeps a copy of the rows a model hands it (setRowData) and shows one row
 * object per table row; a subclass names the columns and answers each cell from its row object.
 */
public abstract class CachedTableModel extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    private final String[] columnNames;
    private Vector<Object> rows = new Vector<Object>();

    public CachedTableModel(String[] aColumnNames)
    {
        columnNames = aColumnNames.clone();
    }

    /** Replaces the rows shown (a copy of aRows is kept) and redraws the table. */
    public void setRowData(Vector<?> aRows)
    {
        rows = aRows == null ? new Vector<Object>() : new Vector<Object>(aRows);
        fireTableDataChanged();
    }

    /** The row object at a model row. */
    public Object getRow(int aRow)
    {
        return rows.elementAt(aRow);
    }

    /** The value of one column of a row object. */
    protected abstract Object getColumnValue(Object aRow, int aColumn);

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int aColumn)
    {
        return columnNames[aColumn];
    }

    public Object getValueAt(int aRow, int aColumn)
    {
        return getColumnValue(rows.elementAt(aRow), aColumn);
    }
}
