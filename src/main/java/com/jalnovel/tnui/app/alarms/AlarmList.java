package com.jalnovel.tnui.app.alarms;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of alarms or events: one row per {@link TL1Event}, one column per field.
 */
public class AlarmList extends JTable
{
    private static final long serialVersionUID = 1L;

    private final String[] fields;

    private final List<TL1Event> events = new ArrayList<TL1Event>();

    /**
     * @param theFields the fields shown, one a column (their names are the column titles)
     */
    public AlarmList(String[] theFields)
    {
        fields = theFields.clone();
        setModel(new AbstractTableModel()
        {
            private static final long serialVersionUID = 1L;

            public int getRowCount()
            {
                return events.size();
            }

            public int getColumnCount()
            {
                return fields.length;
            }

            public String getColumnName(int aColumn)
            {
                return fields[aColumn];
            }

            public Object getValueAt(int aRow, int aColumn)
            {
                Object value = events.get(aRow).getValue(fields[aColumn]);
                return value == null ? "" : value;
            }
        });
        setAutoCreateRowSorter(true);
    }

    /** Shows these events (on the AWT event thread). */
    public void setEvents(List<TL1Event> theEvents)
    {
        events.clear();
        events.addAll(theEvents);
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    /** @return the events shown */
    public List<TL1Event> getEvents()
    {
        return new ArrayList<TL1Event>(events);
    }
}
