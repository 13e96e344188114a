package com.jalnovel.common.widgets.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Base of the table models a BasicTable shows. A subclass adds its columns (title, width,
 * tooltip, value class), sets the comparator a column sorts by and answers getValue for a cell.
 * A column added with width 0 is hidden.
 */
public abstract class BasicTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final SortedTableMap sortedMap;
    private final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private final List<String> toolTips = new ArrayList<String>();
    private final List<Class<?>> columnClasses = new ArrayList<Class<?>>();
    /** Comparators set before the row map was attached to this model. */
    private final Map<Integer, Comparator<?>> comparators = new LinkedHashMap<Integer, Comparator<?>>();

    public BasicTableModel() {
        this(new SortedTableMap());
    }

    /** aMap is the row map the table will sort with; it is attached when the table asks for it. */
    public BasicTableModel(SortedTableMap aMap) {
        sortedMap = aMap;
    }

    /** The value of a cell, by model row and model column. */
    public abstract Object getValue(int row, int column);

    public Object getValueAt(int row, int column) {
        return getValue(row, column);
    }

    /** Adds a column with the default width. */
    public void addColumn(String aTitle) {
        addColumn(aTitle, null, Object.class, -1);
    }

    /** Adds a column aWidth pixels wide; 0 hides it. */
    public void addColumn(String aTitle, int aWidth) {
        addColumn(aTitle, null, Object.class, aWidth);
    }

    /** Adds a column with a header tooltip and the class of its values. */
    public void addColumn(String aTitle, String aToolTip, Class<?> aClass) {
        addColumn(aTitle, aToolTip, aClass, -1);
    }

    /** Adds a column aWidth pixels wide (0 hides it) with a header tooltip and the class of its values. */
    public void addColumn(String aTitle, String aToolTip, Class<?> aClass, int aWidth) {
        TableColumn column = new TableColumn(columnModel.getColumnCount());
        column.setHeaderValue(aTitle);
        if (aWidth == 0) {
            column.setMinWidth(0);
            column.setMaxWidth(0);
            column.setPreferredWidth(0);
            column.setResizable(false);
        } else if (aWidth > 0) {
            column.setPreferredWidth(aWidth);
        }
        columnModel.addColumn(column);
        toolTips.add(aToolTip);
        columnClasses.add(aClass == null ? Object.class : aClass);
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public String getColumnName(int column) {
        Object title = getColumn(column).getHeaderValue();
        return title == null ? "" : title.toString();
    }

    public Class<?> getColumnClass(int column) {
        return columnClasses.get(column);
    }

    /** The header tooltip of a model column, or null. */
    public String getColumnToolTip(int column) {
        return toolTips.get(column);
    }

    /** The column with model index column. */
    public TableColumn getColumn(int column) {
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn candidate = columnModel.getColumn(i);
            if (candidate.getModelIndex() == column) {
                return candidate;
            }
        }
        return columnModel.getColumn(column);
    }

    /** The columns, for the table that shows this model. */
    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    /** Sorts the model column column with aComparator. */
    public void setComparator(int column, Comparator<?> aComparator) {
        comparators.put(column, aComparator);
        if (sortedMap.getModel() != null) {
            sortedMap.setComparator(column, aComparator);
        }
    }

    /** The model column the table is first sorted by; -1 (the default) for none. */
    public int getInitialSortColumn() {
        return -1;
    }

    /** The row map sorting this model, attached to it on the first call. */
    public SortedTableMap getSortedTableMap() {
        if (sortedMap.getModel() == null) {
            sortedMap.setModel(this);
            for (Map.Entry<Integer, Comparator<?>> entry : comparators.entrySet()) {
                sortedMap.setComparator(entry.getKey(), entry.getValue());
            }
        }
        return sortedMap;
    }
}
