package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;
import java.util.ArrayList;
import java.util.List;

/**
 * The add/drop order of the selected slot sequence: row n holds the n-th card of the add sequence
 * and the n-th card of the drop sequence (model keys "Order", "Add", "Drop").
 */
public class DetailPanelTableModel implements TableDataModel {

    private List<EquipmentI> add = new ArrayList<EquipmentI>();
    private List<EquipmentI> drop = new ArrayList<EquipmentI>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** aSequences: the add sequence first, then the drop sequence (as SlotSeqData orders them). */
    public void populateTable(List<List<EquipmentI>> aSequences) {
        add = aSequences != null && aSequences.size() > 0 && aSequences.get(0) != null ? aSequences.get(0) : new ArrayList<EquipmentI>();
        drop = aSequences != null && aSequences.size() > 1 && aSequences.get(1) != null ? aSequences.get(1) : new ArrayList<EquipmentI>();
        fire();
    }

    public void clearTable() {
        add = new ArrayList<EquipmentI>();
        drop = new ArrayList<EquipmentI>();
        fire();
    }

    private void fire() {
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return Math.max(add.size(), drop.size());
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if ("Order".equals(modelKey)) {
            return rowIndex + 1;
        }
        List<EquipmentI> list = "Add".equals(modelKey) ? add : "Drop".equals(modelKey) ? drop : null;
        if (list == null || rowIndex >= list.size() || list.get(rowIndex) == null) {
            return "";
        }
        return list.get(rowIndex).getAID();
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }
}
