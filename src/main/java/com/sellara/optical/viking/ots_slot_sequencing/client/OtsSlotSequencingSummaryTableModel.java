/*
 * Serves OTS slot sequencing rows to a table widget, one row per SlotSeqData and one column per
 * display key. populateTable swaps in a new row list and tells each registered listener, which
 * then reads the rows back through getRowCount and getValueAt. getValueAt picks a field by
 * matching the column key against the label constants and reformats some values for display.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

public class OtsSlotSequencingSummaryTableModel implements TableDataModel, OtsSlotSequencingResourceAdapter {
    ArrayList<String>            columns;
    private List<SlotSeqData>    data      = new ArrayList<SlotSeqData>();
    Viking                       session;

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();


    /**
     * These strings are compared with the model key passed to getValueAt, so they must match the
     * keys the table asks for exactly.
     */
    private String AID = "Aid";
    private String LABEL = "Label";
    private String ANCHOR = "Anchor";
    private String ADDSEQ = "Add Sequence";
    private String DROPSEQ = "Drop Sequence";
    private String FIBERTYPE = "Fiber Type";
    private String OTSINSTANCE = "OTS";

    private String SHELF = "Shelf";

    protected ArrayList<String> getColumns() {
        return columns;
    }

    
    /**
     * Replaces the table contents with the given list and notifies the listeners.
     * 
     * 
     * @param parameterList -> the SlotSeqData rows to show
     */
    public void populateTable(List<SlotSeqData> parameterList) {
        // The caller's list is kept by reference, so later changes to it alter the rows shown.
        this.data = parameterList;
        // Listeners are told only after the new list is stored, so they read the new rows.
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }

    @Override
    public int getRowCount() {
        // A null list counts as zero rows.
        return this.data != null ? this.data.size() : 0;
       
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {

        // With no rows, every key gives null.
        if (this.data.size() > 0)
        {
            if (AID.equals(modelKey))
            {
                return data.get(rowIndex).getAid();
            }
            else if (LABEL.equals(modelKey))
            {
                return data.get(rowIndex).getLabel();
            }
            else if (ANCHOR.equals(modelKey))
            {
                // The 'S' between slot and subslot is shown as a dash, e.g. "1S3" becomes "1-3".
                return data.get(rowIndex).getAnchor().replaceAll("(?<=\\d)S(?=\\d)", "-");
            }
            else if (ADDSEQ.equals(modelKey))
            {
                // The '&' separators are shown as commas, e.g. "2&5&7" becomes "2,5,7".
                return data.get(rowIndex).getAddSeq().replace('&', ',');
            }
            else if (DROPSEQ.equals(modelKey))
            {
                return data.get(rowIndex).getDropSeq().replace('&', ',');
            }
            else if (FIBERTYPE.equals(modelKey))
            {
                // The stored fiber type is a key into the facility bundle, which gives the display
                // text.
                return smFacilityBundle.getStringSafely(data.get(rowIndex).getFiberType());
            }
            else if (OTSINSTANCE.equals(modelKey))
            {
                return data.get(rowIndex).getOTSInstance();
            }
            else if (SHELF.equals(modelKey))
            {
                return this.data.get(rowIndex).getShelfId();
            }

        }

        // Any key that matches no constant gives null.
        return null;
    }
    
    /**
     * @return the slot sequencing rows shown in the table
     */
    public List<SlotSeqData> getData() {
        return data;
    }

}
