/*
 * Keeps the table rows as its own sorted copy of the list given to populateTable, and answers cell
 * lookups by row index and column key. populateTable swaps in the new rows first and then tells
 * each registered listener, so a listener reading during modelChanged already sees the sorted
 * rows.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;

/**
 * The rows of the co-routed SNC table: one CRSNC a row in id order, "ID" its AID and the other
 * columns (and filters) its TL1 parameters ("pst" the primary state).
 */
public class CoroutedSNCTableModel implements TableDataModel {

    private List<CoroutedSNCData> data = new ArrayList<CoroutedSNCData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public void populateTable(List<CoroutedSNCData> aRows) {
        // A null argument yields an empty table. Copying means the sort below never reorders the
        // caller's list.
        data = aRows == null ? new ArrayList<CoroutedSNCData>() : new ArrayList<CoroutedSNCData>(aRows);
        Collections.sort(data, new IdComparator());
        // Loops over a snapshot, so a listener that registers another listener inside modelChanged
        // does not disturb the loop.
        for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
            l.modelChanged();
        }
    }

    public List<CoroutedSNCData> getData() {
        return data;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public Object getValueAt(Integer aRow, String aKey) {
        // A row at or past the end yields null. For example, row 3 of a three-row table gives
        // null.
        if (aRow == null || aRow >= data.size()) {
            return null;
        }
        CoroutedSNCData d = data.get(aRow);
        // Only the key "ID" maps to the AID. Every other column key is read as a property of the
        // row.
        return "ID".equals(aKey) ? d.getAid() : d.getProperty(aKey);
    }

    @Override
    public void addDataModelListener(TableDataModelListener aListener) {
        listeners.add(aListener);
    }
}
