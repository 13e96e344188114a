package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableViewDefinition;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table of a reconfiguration step: its column keys (the keys of a row map of its
 * {@link ReconfigDataModel}) and titles, shown in a scrolled single-selection JTable (or, as a
 * TableViewDefinition, in an SMTable a step builds itself).
 */
@SuppressWarnings("serial")
public class ReconfigTableView extends JScrollPane implements TableViewDefinition {

    private final String[] columnKeys;
    private final String[] columnNames;
    private final JTable table = new JTable();

    /**
     * @param someKeys  the column keys, in order
     * @param someNames the column titles, in the same order
     */
    public ReconfigTableView(String[] someKeys, String[] someNames) {
        columnKeys = someKeys;
        columnNames = someNames;
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setFillsViewportHeight(true);
        setViewportView(table);
    }

    public String[] getColumnKeys() {
        return columnKeys;
    }

    public String getColumnName(int anIndex) {
        return columnNames[anIndex];
    }

    public String getColumnName(String aKey) {
        for (int i = 0; i < columnKeys.length; i++) {
            if (columnKeys[i].equals(aKey))
                return columnNames[i];
        }
        return aKey;
    }

    public int getColumnWidth(String aKey) {
        return 0;
    }

    public JTable getTable() {
        return table;
    }

    /** Shows aModel in the table. */
    public void setModel(TableModel aModel) {
        table.setModel(aModel);
    }

    /** Lets the user select several rows. */
    public void setMultipleSelection() {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /** The selected model rows. */
    public java.util.List<Integer> getSelectedRows() {
        java.util.List<Integer> rows = new java.util.ArrayList<Integer>();
        for (int r : table.getSelectedRows())
            rows.add(table.convertRowIndexToModel(r));
        return rows;
    }

    /** The selected model row; -1 when none. */
    public int getSelectedRow() {
        int row = table.getSelectedRow();
        return row < 0 ? -1 : table.convertRowIndexToModel(row);
    }

    /** Selects a model row; null or out of range clears the selection. */
    public void setSelectedRow(Integer aRow) {
        if (aRow == null || aRow < 0 || aRow >= table.getModel().getRowCount())
            table.clearSelection();
        else
            table.setRowSelectionInterval(aRow, aRow);
    }
}
