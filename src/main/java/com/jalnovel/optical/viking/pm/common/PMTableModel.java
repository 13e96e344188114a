package com.jalnovel.optical.viking.pm.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The PM counts of one PM type as a Swing table: a row per monitor type of the selected facility
 * (facility, monitor type, location, direction, current 15-min, previous 15-min, untimed, time of
 * the retrieval). One listener is told each time a retrieval replaced the rows.
 */
public class PMTableModel extends AbstractTableModel
{
    public static final String[] COLUMNS = {"Facility", "Monitor Type", "Location", "Direction",
            "Current 15-Min", "Previous 15-Min", "Untimed", "Time"};

    private final String pmType;
    private final List<TableColumn> columns = new ArrayList<TableColumn>();
    private List<String[]> rows = new ArrayList<String[]>();
    private volatile PMTableChangedListener listener;

    public PMTableModel(String aPMType)
    {
        pmType = aPMType;
        for (int i = 0; i < COLUMNS.length; i++)
        {
            TableColumn c = new TableColumn(i);
            c.setHeaderValue(COLUMNS[i]);
            columns.add(c);
        }
    }

    public String getPMType()
    {
        return pmType;
    }

    public TableColumn getColumn(int aColumn)
    {
        return columns.get(aColumn);
    }

    @Override
    public String getColumnName(int aColumn)
    {
        return COLUMNS[aColumn];
    }

    @Override
    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    @Override
    public synchronized int getRowCount()
    {
        return rows.size();
    }

    @Override
    public synchronized Object getValueAt(int aRow, int aColumn)
    {
        String v = aRow < rows.size() ? rows.get(aRow)[aColumn] : null;
        return v != null ? v : "";
    }

    /** Replaces the rows (each as the columns list them) and tells the table and the listener. */
    public void setRows(List<String[]> aRows)
    {
        synchronized (this)
        {
            rows = new ArrayList<String[]>(aRows);
        }
        fireTableDataChanged();
        PMTableChangedListener l = listener;
        if (l != null)
            l.pmTableChanged();
    }

    public void addTableListener(PMTableChangedListener aListener)
    {
        listener = aListener;
    }

    public void removeTableListener()
    {
        listener = null;
    }

    public void clearTable()
    {
        setRows(new ArrayList<String[]>());
    }

    public void cleanUp()
    {
        listener = null;
        synchronized (this)
        {
            rows = new ArrayList<String[]>();
        }
    }
}
