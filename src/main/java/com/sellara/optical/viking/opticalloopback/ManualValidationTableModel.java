/*
 * Holds the ManualValidationData rows behind the available-adjacency table and answers cell
 * queries by column title. Rows arrive through populateTable or replaceAll, and each then tells
 * every registered listener that the model changed. setValueAt stores a degree chosen in the
 * Degree cell and reports that single row as updated. Only the Degree cell is editable, and only
 * in rows that have degree selection enabled.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.ArrayList;
import java.util.List;

public class ManualValidationTableModel implements EditableTableDataModel {
    /**
     * The view finds the Degree column by COLUMN.DEGREE.ordinal(), which is 1, so the order of
     * these constants must match the column order of the table's view definition.
     */
    public enum COLUMN {
        ADJ, DEGREE, FARDENDEQPT, TEST_RESULT, REASON, TIME_STAMP, TEST_STATUS, PORT_TRAIL
    };

    private static final String ADJ = "ADJ";
    private static final String DEGREE = "Degree";
    private static final String FARENDEQPT = "Far End Equipment";
    private static final String TEST_RESULT = "Test Result";
    private static final String REASON = "Reason";
    private static final String TIME_STAMP = "Time Stamp";
    private static final String TEST_STATUS = "Test Status";
    private static final String PORT_TRAIL = "Port Trail";
    private static final long serialVersionUID = -64265033752926504L;
    private List<ManualValidationData> data = new ArrayList<ManualValidationData>();

    /* The listeners wanting to get event notifications */
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Keeps the given list itself rather than a copy, so later clearTableData or replaceAll calls
     * also change the caller's list.
     */
    public void populateTable(final List<ManualValidationData> parameterList) {
        this.data = parameterList;

        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }

    }

    /**
     * Empties the list without notifying any listener, unlike replaceAll.
     */
    public void clearTableData() {
        data.clear();
    }

    /**
     * The row index is ignored, and every listener gets a whole-model change.
     */
    public void update(int rowIndex) {
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }

    }

    /**
     * Copies newData into the current list in place, so any earlier holder of that list sees the
     * new rows.
     */
    public void replaceAll(List<ManualValidationData> newData) {
        data.clear();
        data.addAll(newData);

        for (TableDataModelListener aList : listeners) {
            aList.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return (data != null ? data.size() : 0);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // Keys are the column titles, not the COLUMN names, and an unknown key returns the whole
        // row object. An out-of-range row or a null key throws inside the try, which prints a
        // message to stderr and returns null.
        try {
            if (data.size() > 0) {
                ManualValidationData mvdata = data.get(rowIndex);

                if (modelKey.equals(ADJ)) {
                    return mvdata.getAID();
                } else if (modelKey.equals(DEGREE)) {
                    return mvdata.getManualValidationDegreeColumnData();
                } else if (modelKey.equals(FARENDEQPT)) {
                    return mvdata.getFarEndEquipAdd();
                } else if (modelKey.equals(TEST_RESULT)) {
                    return mvdata.getTestResult();
                } else if (modelKey.equals(REASON)) {
                    return mvdata.getReason();
                } else if (modelKey.equals(TIME_STAMP)) {
                    return mvdata.getTimeStamp();
                } else if (modelKey.equals(TEST_STATUS)) {
                    return mvdata.getTestStatus();
                } else if (modelKey.equals(PORT_TRAIL)) {
                    return mvdata.getPortTrail();
                } else
                    return data.get(rowIndex);

            } else {
                return null;
            }
        } catch (Exception ex) {
            System.err.print("Exception in " + this.getClass().getName() + "GetValueAt method");
            return null;
        }

    }

    public ManualValidationData getValueAt(Integer rowIndex) {
        if (data.size() > 0) {
            return data.get(rowIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns the first row whose AID matches adjValue ignoring case, or -1 when no row matches or
     * the list is empty. For example, rows with AIDs "ADJ-1" and "adj-2" give index 1 for "ADJ-2".
     */
    public int getIndex(String adjValue) {
        if (data.size() > 0) {
            for (int rowIndex = 0; rowIndex < data.size(); rowIndex++) {
                if (adjValue.equalsIgnoreCase(data.get(rowIndex).getAID())) {
                    return rowIndex;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    public List<ManualValidationData> getData() {
        return this.data;
    }

    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        if (data.size() > rowIndex && (data.get(rowIndex).isDegreeSelectionEnabled())) {
            if (DEGREE.equals(modelKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an EquipmentI placed in the Degree column of an existing row is stored, but listeners
     * are told the row was updated in every case.
     */
    public void setValueAt(final Object value, final Integer rowIndex, final String modelKey) {

        if (data.size() > rowIndex && DEGREE.equals(modelKey)) {
            if (value instanceof EquipmentI)
                data.get(rowIndex).setSelectedDegree((EquipmentI) value);
        }

        for (TableDataModelListener listener : listeners) {
            listener.rowUpdated(rowIndex);
        }

    }

    public void addDataModelListener(final TableDataModelListener l) {
        listeners.add(l);

    }

}
