package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.PropertiesI;
import java.util.ArrayList;
import java.util.List;

/**
 * The OTSs of the selected shelf (one row per OTS): its AID, configuration type, subtype and
 * slot configuration mode. Model keys are the TL1 attribute names (OTSAID, CFGTYPE, SUBTYPE,
 * SLOTCFGMODE ...).
 */
public class OtsSlotSequencingOTSSummaryTableModel implements TableDataModel {

    private List<PropertiesI> data = new ArrayList<PropertiesI>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public void populateTable(List<PropertiesI> rows) {
        data = rows == null ? new ArrayList<PropertiesI>() : new ArrayList<PropertiesI>(rows);
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    public List<PropertiesI> getData() {
        return data;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (rowIndex == null || rowIndex < 0 || rowIndex >= data.size()) {
            return null;
        }
        Object v = data.get(rowIndex).getPropertyValue(modelKey);
        return v == null ? "" : v.toString();
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    /** The OTS AID of the row (e.g. OTS-1-2). */
    public String getAid(int row) {
        return text(row, "OTSAID");
    }

    /** PROVISIONED or DERIVED. */
    public String getSlotCfgMode(int row) {
        return text(row, "SLOTCFGMODE");
    }

    public String getSubtype(Integer row) {
        return text(row, "SUBTYPE");
    }

    private String text(int row, String key) {
        Object v = getValueAt(row, key);
        return v == null ? "" : v.toString();
    }
}
