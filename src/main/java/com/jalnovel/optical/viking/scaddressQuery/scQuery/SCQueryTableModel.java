package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.optical.viking.scaddressQuery.common.SCQuery;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryDataReadyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import javax.swing.SwingUtilities;

/**
 * The table of SC Query answers: one row per answer (time, channel, repeater, direction,
 * status, raw reply). OSIC channels (family A/C) and ISS channels (family B) share the first
 * three columns.
 */
public class SCQueryTableModel extends SCQueryDataReadyListener {
    /** Folder of the optional per-system calibration files "&lt;system&gt;_OSIC.config". */
    public static final String OME_OSIC_PATH =
            System.getProperty("user.home") + File.separator + "OSIC" + File.separator;

    private static final String[] COMMON = {"Repeater", "Description", "Direction"};
    private static final String[] OSIC = {"Status", "Response"};
    private static final String[] ISS = {"Status", "Response Level", "Response"};

    private final SCQueryModel model;
    private SCQueryView view;
    private String[] columns = concat(COMMON, OSIC);
    private final List<Object[]> rows = new ArrayList<>();
    private int[] sortColumns = {};
    private boolean[] ascending = {};

    public SCQueryTableModel(SCQueryModel aModel) {
        model = aModel;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public void setView(SCQueryView aView) {
        view = aView;
    }

    @Override
    public synchronized void dataReady(final SCQuery aData) {
        SCQueryData d = model.getSCQueryData();
        final Object[] row = new Object[columns.length];
        row[0] = aData.getRepeaterAddress();
        row[1] = d.getRepeaterDescription() == null ? "" : d.getRepeaterDescription();
        row[2] = aData.getDirection() == null ? "" : aData.getDirection();
        row[3] = aData.getStatus();
        if (columns.length == 6) {
            String raw = aData.getRawHex();
            row[4] = raw != null && raw.length() == 24 ? raw.substring(20, 24) : "";
        }
        row[columns.length - 1] = aData.getRawHex() == null ? "" : aData.getRawHex();
        Runnable add = () -> {
            rows.add(row);
            resort();
            fireTableDataChanged();
        };
        if (SwingUtilities.isEventDispatchThread()) {
            add.run();
        } else {
            SwingUtilities.invokeLater(add);
        }
    }

    public void populateOSICQueryTableColumn() {
        columns = concat(COMMON, OSIC);
        rows.clear();
        fireTableStructureChanged();
    }

    public void populateISSQueryTableColumn() {
        columns = concat(COMMON, ISS);
        rows.clear();
        fireTableStructureChanged();
    }

    /** Rows sort on the given columns in turn, each ascending or not. */
    public void sort(int[] aColumns, boolean[] anAscending) {
        sortColumns = aColumns.clone();
        ascending = anAscending.clone();
        resort();
        fireTableDataChanged();
    }

    private void resort() {
        Comparator<Object[]> c = (a, b) -> 0;
        for (int i = 0; i < sortColumns.length; i++) {
            final int col = sortColumns[i];
            final boolean up = ascending[i];
            c = c.thenComparing((a, b) -> {
                String x = col < a.length && a[col] != null ? a[col].toString() : "";
                String y = col < b.length && b[col] != null ? b[col].toString() : "";
                return up ? x.compareTo(y) : y.compareTo(x);
            });
        }
        rows.sort(c);
    }

    /** Replaces the rows; null empties the table. */
    @SuppressWarnings("unchecked")
    public void setRowDataVector(Object aRows) {
        rows.clear();
        if (aRows instanceof List) {
            for (Object r : (List<Object>) aRows) {
                rows.add(r instanceof List ? ((List<Object>) r).toArray() : (Object[]) r);
            }
        }
        fireTableDataChanged();
    }

    public void clearTableData() {
        rows.clear();
        fireTableDataChanged();
    }

    public void clearTable() {
        clearTableData();
        if (view != null) {
            view.repaintTable();
        }
    }

    public void cleanUp() {
        rows.clear();
        view = null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int aColumn) {
        return columns[aColumn];
    }

    @Override
    public Object getValueAt(int aRow, int aColumn) {
        Object[] r = rows.get(aRow);
        return aColumn < r.length && r[aColumn] != null ? r[aColumn] : "";
    }
}
