package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Rows of a reconfiguration step table: each row a map from the view's column keys to the
 * cell values. Subclasses fill it from TL1 responses with {@link #replaceAll} / {@link #addAll}
 * and say which cells are editable (a Boolean column shows as a check box).
 */
@SuppressWarnings("serial")
public class ReconfigDataModel extends AbstractTableModel implements EditableTableDataModel {

    /** The table that shows the rows. */
    protected ReconfigTableView view;

    /** The rows. */
    protected ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<TableDataModelListener>();

    /**
     * @param aView the {@link ReconfigTableView} the rows are shown in; the model sets itself on it
     */
    public ReconfigDataModel(Object aView) {
        view = (ReconfigTableView) aView;
        view.setModel(this);
    }

    public ReconfigTableView getView() {
        return view;
    }

    public int getRowCount() {
        return data.size();
    }

    public int getColumnCount() {
        return view.getColumnKeys().length;
    }

    @Override
    public String getColumnName(int aColumn) {
        return view.getColumnName(aColumn);
    }

    @Override
    public Class<?> getColumnClass(int aColumn) {
        for (Map<String, Object> row : data) {
            Object value = row.get(view.getColumnKeys()[aColumn]);
            if (value != null)
                return value.getClass();
        }
        return Object.class;
    }

    public Object getValueAt(int aRow, int aColumn) {
        if (aRow < 0 || aRow >= data.size())
            return null;
        return data.get(aRow).get(view.getColumnKeys()[aColumn]);
    }

    /** The value of the row's cell under aKey; null when empty. */
    public Object getValueAt(Integer aRow, String aKey) {
        if (aRow == null || aRow < 0 || aRow >= data.size())
            return null;
        return data.get(aRow).get(aKey);
    }

    public void setValueAt(Object aValue, Integer aRow, String aKey) {
        int column = getColumnIndex(aKey);
        if (column >= 0)
            setValueAt(aValue, aRow.intValue(), column);
    }

    public void addDataModelListener(TableDataModelListener aListener) {
        listeners.add(aListener);
    }

    /** The column of aKey; -1 when the view has none. */
    public Integer getColumnIndex(String aKey) {
        String[] keys = view.getColumnKeys();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(aKey))
                return i;
        }
        return -1;
    }

    /** Whether the user may edit the cell; none by default. */
    public boolean isCellEditable(Integer aRow, String aKey) {
        return false;
    }

    @Override
    public boolean isCellEditable(int aRow, int aColumn) {
        return isCellEditable(Integer.valueOf(aRow), view.getColumnKeys()[aColumn]);
    }

    @Override
    public void setValueAt(Object aValue, int aRow, int aColumn) {
        if (aRow < 0 || aRow >= data.size())
            return;
        data.get(aRow).put(view.getColumnKeys()[aColumn], aValue);
        fireTableCellUpdated(aRow, aColumn);
        for (TableDataModelListener l : listeners)
            l.rowUpdated(aRow);
    }

    /** Replaces every row. */
    public void replaceAll(Collection<? extends Map<String, Object>> someRows) {
        data = new ArrayList<Map<String, Object>>(someRows);
        changed();
    }

    /** Appends rows. */
    public void addAll(Collection<? extends Map<String, Object>> someRows) {
        data.addAll(someRows);
        changed();
    }

    /** Removes every row. */
    public void clearTable() {
        data = new ArrayList<Map<String, Object>>();
        changed();
    }

    private void changed() {
        Runnable r = () -> {
            fireTableDataChanged();
            for (TableDataModelListener l : listeners)
                l.modelChanged();
        };
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }
}
