package com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.Map;

/**
 * The OTM Flags table: one row a layer; column LAYER names it, every other column (a flag) holds
 * the value retrieved for &lt;layer&gt;&lt;flag&gt; ("-" when the NE did not report it).
 */
public class OtmFlagsTableModel implements TableDataModel {

    public static final String LAYER = "LAYER";

    private final Map<String, String> data;
    private final String[] rows;

    /**
     * @param aData the flags keyed &lt;layer&gt;&lt;flag&gt;
     * @param aColumns the flags (the view's columns after LAYER)
     * @param aRows the layers, in row order
     */
    public OtmFlagsTableModel(Map<String, String> aData, String[] aColumns, String[] aRows) {
        data = aData;
        rows = aRows;
    }

    public int getRowCount() {
        return rows.length;
    }

    public Object getValueAt(Integer aRow, String aKey) {
        if (LAYER.equals(aKey)) {
            return rows[aRow];
        }
        String value = data.get(rows[aRow] + aKey);
        return value == null ? "-" : value;
    }

    /** The values do not change while the dialog is shown. */
    public void addDataModelListener(TableDataModelListener aListener) {
    }
}
