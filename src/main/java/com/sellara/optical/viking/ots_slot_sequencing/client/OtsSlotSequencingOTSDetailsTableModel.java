/*
 * Turns the properties of one object into name/value rows for a table and tells each registered
 * listener every time the rows are rebuilt. populateTable replaces all rows, and getValueAt maps a
 * row index and a column key to a cell. Anything that is not a PropertiesI, null included, leaves
 * the table empty.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.PropertiesI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** The attributes of the selected OTS, one row per attribute (model keys "Parameter" and "Value"). */
public class OtsSlotSequencingOTSDetailsTableModel implements TableDataModel {

    public static final String PARAMETER = "Parameter";
    public static final String VALUE = "Value";

    private final List<String[]> rows = new ArrayList<String[]>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** Shows the attributes of the OTS (a PropertiesI); null empties the table. */
    public void populateTable(Object ots) {
        // Rows are cleared first so nothing carries over; listeners are told even when the new
        // input yields no rows.
        rows.clear();
        if (ots instanceof PropertiesI) {
            PropertiesI p = (PropertiesI) ots;
            List<String> names = new ArrayList<String>();
            for (Enumeration<?> e = p.propertyNames(); e.hasMoreElements();) {
                names.add(String.valueOf(e.nextElement()));
            }
            // Sorting by name gives a stable alphabetical order whatever order propertyNames
            // returns.
            Collections.sort(names);
            for (String n : names) {
                Object v = p.getPropertyValue(n);
                // A null property value shows as an empty cell.
                rows.add(new String[] {n, v == null ? "" : v.toString()});
            }
        }
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A null or out-of-range index gives null instead of an exception; for example, index 3
        // with three rows gives null.
        if (rowIndex == null || rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }
        // Any key other than the two column keys gives null.
        return PARAMETER.equals(modelKey) ? rows.get(rowIndex)[0] : VALUE.equals(modelKey) ? rows.get(rowIndex)[1] : null;
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }
}
