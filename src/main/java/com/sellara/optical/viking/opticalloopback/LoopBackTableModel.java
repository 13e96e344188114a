package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table model of the loopback tables (available adjacencies, loopback results): each row is a map
 * from column key (ADJ, Step, Action, Current Loopback Status ...) to its text.
 */
public class LoopBackTableModel implements TableDataModel {

    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** Shows these rows (the list is kept, not copied). */
    @SuppressWarnings("unchecked")
    public void populateTable(List<? extends Map<String, String>> rows) {
        data = (List<Map<String, String>>) rows;
        fireChanged();
    }

    /** Replaces the rows with a copy of these. */
    public void replaceAll(List<? extends Map<String, String>> rows) {
        data = new ArrayList<Map<String, String>>(rows);
        fireChanged();
    }

    public void clearTableData() {
        data.clear();
        fireChanged();
    }

    public void addRow(Map<String, String> aRow) {
        data.add(aRow);
        for (TableDataModelListener l : listeners)
            l.rowAdded(data.size() - 1);
    }

    public void updateRow(int aRow, Map<String, String> aValues) {
        if (aRow < 0 || aRow >= data.size())
            return;
        if (data.get(aRow) != aValues)
            data.get(aRow).putAll(aValues);
        for (TableDataModelListener l : listeners)
            l.rowUpdated(aRow);
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    /** @return the row whose ADJ is anAdj (any case), or -1 */
    public int getIndex(Object anAdj) {
        for (int i = 0; i < data.size(); i++)
            if (anAdj != null && anAdj.toString().equalsIgnoreCase(data.get(i).get("ADJ")))
                return i;
        return -1;
    }

    public Map<String, String> getValueAt(int aRow) {
        return data.get(aRow);
    }

    public int getRowCount() {
        return data.size();
    }

    /** @return the row's text for the key; "" when it has none */
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (rowIndex < 0 || rowIndex >= data.size())
            return "";
        String value = data.get(rowIndex).get(modelKey);
        return value != null ? value : "";
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    private void fireChanged() {
        for (TableDataModelListener l : listeners)
            l.modelChanged();
    }
}
