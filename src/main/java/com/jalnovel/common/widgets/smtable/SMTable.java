package com.jalnovel.common.widgets.smtable;

import com.jalnovel.common.widgets.table.IdComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * A Swing table that shows the rows of a TableDataModel in the columns a TableViewDefinition
 * names. A click on a header sorts by that column (IdComparator unless a comparator is given for
 * the column); a TableFilterPredicate hides the rows it refuses. Selections and row counts are
 * reported to TableRowListeners as model row indexes. Cells of an EditableTableDataModel can be
 * edited where the model allows it.
 */
public class SMTable {

    private final TableDataModel dataModel;
    private final TableViewDefinition view;
    /** The model keys of the columns, in display order. */
    private final String[] keys;
    private final Adapter adapter = new Adapter();
    private final TableRowSorter<Adapter> sorter;
    private final JTable table;
    private final JScrollPane scrollPane;
    private final List<TableRowListener> rowListeners = new CopyOnWriteArrayList<TableRowListener>();

    /**
     * @param aView        the columns; null shows none (callers pass null when their definition
     *                     could not be read)
     * @param aModel       the rows
     * @param someComparators per model key, the comparator to sort that column by; null or a
     *                     missing key sorts with IdComparator
     */
    public SMTable(TableViewDefinition aView, TableDataModel aModel,
            Map<String, ? extends Comparator<?>> someComparators) {
        view = aView;
        dataModel = aModel;
        String[] viewKeys = aView == null ? null : aView.getColumnKeys();
        keys = viewKeys == null ? new String[0] : viewKeys.clone();
        sorter = new TableRowSorter<Adapter>(adapter);
        table = new JTable(adapter);
        scrollPane = new JScrollPane(table);

        Comparator<Object> idOrder = new IdComparator<Object>();
        for (int i = 0; i < keys.length; i++) {
            Comparator<?> given = someComparators == null ? null : someComparators.get(keys[i]);
            sorter.setComparator(i, given != null ? given : idOrder);
            int width = view.getColumnWidth(keys[i]);
            if (width > 0) {
                table.getColumnModel().getColumn(i).setPreferredWidth(width);
            }
        }
        table.setRowSorter(sorter);
        table.setFillsViewportHeight(true);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    fireRowsSelected();
                }
            }
        });
        if (dataModel != null) {
            dataModel.addDataModelListener(new ModelListener());
        }
    }

    /** The component to place in a container: the table inside its scroll pane. */
    public JComponent getComponent() {
        return scrollPane;
    }

    /** The Swing table itself. */
    public JTable getTable() {
        return table;
    }

    /** The model indexes of the selected rows, in view order. */
    public List<Integer> getSelectedModelRows() {
        int[] viewRows = table.getSelectedRows();
        List<Integer> modelRows = new ArrayList<Integer>(viewRows.length);
        for (int viewRow : viewRows) {
            modelRows.add(table.convertRowIndexToModel(viewRow));
        }
        return modelRows;
    }

    /** Selects the rows with the given model indexes that are shown; others are ignored. */
    public void setSelectedModelRows(List<Integer> modelRows) {
        table.clearSelection();
        if (modelRows == null) {
            return;
        }
        for (Integer modelRow : modelRows) {
            if (modelRow == null || modelRow < 0 || modelRow >= adapter.getRowCount()) {
                continue;
            }
            int viewRow = table.convertRowIndexToView(modelRow);
            if (viewRow >= 0) {
                table.addRowSelectionInterval(viewRow, viewRow);
            }
        }
    }

    /** Clears the selection. */
    public void clearSelection() {
        table.clearSelection();
    }

    /** The number of rows shown, that is the rows the filter lets through. */
    public int getVisibleRowCount() {
        return table.getRowCount();
    }

    /** Shows only the rows aFilter accepts; null shows every row. */
    public void setFilter(final TableFilterPredicate aFilter) {
        if (aFilter == null) {
            sorter.setRowFilter(null);
        } else {
            sorter.setRowFilter(new RowFilter<Adapter, Integer>() {
                public boolean include(Entry<? extends Adapter, ? extends Integer> entry) {
                    return aFilter.accept(dataModel, entry.getIdentifier());
                }
            });
        }
        fireRowsVisible();
    }

    public void addTableRowListener(TableRowListener l) {
        rowListeners.add(l);
    }

    public void removeTableRowListener(TableRowListener l) {
        rowListeners.remove(l);
    }

    private void fireRowsSelected() {
        List<Integer> selected = getSelectedModelRows();
        for (TableRowListener l : rowListeners) {
            l.rowsSelected(selected);
        }
    }

    private void fireRowsVisible() {
        int count = getVisibleRowCount();
        for (TableRowListener l : rowListeners) {
            l.rowsVisible(count);
        }
    }

    /** Runs aTask on the Swing thread: at once when called there, else later. */
    private static void onSwingThread(Runnable aTask) {
        if (SwingUtilities.isEventDispatchThread()) {
            aTask.run();
        } else {
            SwingUtilities.invokeLater(aTask);
        }
    }

    /** The data model seen as a Swing table model over the view's columns. */
    private class Adapter extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

        public int getRowCount() {
            return dataModel == null ? 0 : dataModel.getRowCount();
        }

        public int getColumnCount() {
            return keys.length;
        }

        public String getColumnName(int column) {
            return view.getColumnName(keys[column]);
        }

        public Object getValueAt(int row, int column) {
            // A model changed off the Swing thread may have fewer rows until its queued change
            // reaches the table: such a row paints empty and is repainted then.
            if (row >= dataModel.getRowCount()) {
                return null;
            }
            return dataModel.getValueAt(row, keys[column]);
        }

        public boolean isCellEditable(int row, int column) {
            return dataModel instanceof EditableTableDataModel
                    && ((EditableTableDataModel) dataModel).isCellEditable(row, keys[column]);
        }

        public void setValueAt(Object value, int row, int column) {
            ((EditableTableDataModel) dataModel).setValueAt(value, row, keys[column]);
        }
    }

    /**
     * Passes the data model's changes on to the Swing table. A single-row change is passed as
     * such only when the row counts agree with it; otherwise the whole table is refreshed.
     */
    private class ModelListener implements TableDataModelListener {

        /** The model row count the Swing table was last told about. */
        private int knownRows = adapter.getRowCount();

        public void modelChanged() {
            onSwingThread(new Runnable() {
                public void run() {
                    knownRows = adapter.getRowCount();
                    adapter.fireTableDataChanged();
                    fireRowsVisible();
                }
            });
        }

        public void rowAdded(final Integer modelRowIndex) {
            onSwingThread(new Runnable() {
                public void run() {
                    int rows = adapter.getRowCount();
                    boolean single = rows == knownRows + 1;
                    knownRows = rows;
                    if (modelRowIndex != null && modelRowIndex >= 0 && modelRowIndex < rows
                            && single) {
                        adapter.fireTableRowsInserted(modelRowIndex, modelRowIndex);
                    } else {
                        adapter.fireTableDataChanged();
                    }
                    fireRowsVisible();
                }
            });
        }

        public void rowRemoved(final Integer modelRowIndex) {
            onSwingThread(new Runnable() {
                public void run() {
                    int rows = adapter.getRowCount();
                    boolean single = rows == knownRows - 1;
                    knownRows = rows;
                    if (modelRowIndex != null && modelRowIndex >= 0 && modelRowIndex <= rows
                            && single) {
                        adapter.fireTableRowsDeleted(modelRowIndex, modelRowIndex);
                    } else {
                        adapter.fireTableDataChanged();
                    }
                    fireRowsVisible();
                }
            });
        }

        public void rowUpdated(final Integer modelRowIndex) {
            onSwingThread(new Runnable() {
                public void run() {
                    int rows = adapter.getRowCount();
                    boolean same = rows == knownRows;
                    knownRows = rows;
                    if (modelRowIndex != null && modelRowIndex >= 0 && modelRowIndex < rows
                            && same) {
                        adapter.fireTableRowsUpdated(modelRowIndex, modelRowIndex);
                    } else {
                        adapter.fireTableDataChanged();
                    }
                    fireRowsVisible();
                }
            });
        }
    }
}
