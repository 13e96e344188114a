/*
 * Builds the rows of the channel table from the "RTRV-DOC-CH" TL1 response held by the
 * reconfiguration model, either replacing the current rows, appending to them, or keeping only the
 * lines whose "docAid" matches one DOC. Each response line becomes one map holding four parameters
 * under the view's column keys. The other methods read those rows back to ask about channel
 * conditions, to toggle the checkbox held in column 0, and to find rows by channel AID. The
 * checkbox state is shared between reads by the key "checked" and writes by column index 0, so the
 * two must name the same column.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StepTableModel_ch extends ReconfigDataModel
{
    ReconfigController reconfigController = null;

    // Are all channels checked?
    private boolean areAllChannelsChecked = true;

    /**
     * These texts are matched with startsWith against a row's "condition" value, so any condition
     * that merely begins with them also counts as optimized or inactive.
     */
    private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
    private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");

    /**
     * Class Constructor
     */
    StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view)
    {
        super(view);     
        this.reconfigController = reconfigController;       
    }

    
    /**
     * Rebuilds the whole table from every line of the response, with no filtering.
     */
    void setData(NetworkReconfigModelI reconfigModel)
    {
        
    		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

        

        // create the lightpath channel row data
        // Aid, NetworkTemplate, COS, circuitName
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        // With no stored response the method returns before replaceAll, so the rows already in the
        // table stay as they were.
        if(res == null)
            return;
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while (iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();

            Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

            // The first four view column keys receive ncaid, NWCTDOCTRAIL, COS and CKTID in that
            // order, so reordering the view's keys moves these values into other columns.
            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.ncaid));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.COS));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.CKTID));

            rtrvData.add(aRetrievedConn);
        }

        // replaceAll swaps in the new list, so a response with no lines leaves an empty table.
        replaceAll(rtrvData);

    }	
    
    
    /**
     * Like the single-argument setData, but it keeps only the channels whose "docAid" parameter
     * equals the given DOC AID; a null model or AID leaves the table untouched.
     */
    void setData(NetworkReconfigModelI reconfigModel, String docAid)
    {
        if (reconfigModel == null || docAid == null)
            return;

        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

        // create the lightpath channel row data
        // Aid, NetworkTemplate, COS, circuitName
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if(res == null)
            return;
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while (iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();

            // only add channels that impact the selected DOC
            if (docAid.equals(resItem.getParm("docAid")))
            {

                Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

                int colIdx = 0;
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.ncaid));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.COS));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.CKTID));

                rtrvData.add(aRetrievedConn);
            }
        }

        replaceAll(rtrvData);
    }

    /**
     * Same row building as setData, but addAll appends, so calling it once per model gathers
     * channels from several responses into one table.
     */
    void addData(NetworkReconfigModelI reconfigModel)
    {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if(res == null)
            return;
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while (iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();

            Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.ncaid));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.COS));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_DOC_CH.CKTID));

            rtrvData.add(aRetrievedConn);
        }

        addAll(rtrvData);
    }


    
    /**
     * Are any channels in the table optimized?
     */
    boolean areAnyChannelsOptimized() {
        // Every row must carry a non-null "condition" string, or the startsWith call fails; an
        // empty table returns false.
        Iterator<Map<String, Object>> iter = data.iterator();
        while (iter.hasNext()) {
            Map<String, Object> tableRow = iter.next();
            String status = (String)tableRow.get("condition");
            if (status.startsWith(DOC_CHAN_OPTIMIZED))
                return true;
        }        
        return false;
    }
    
    
    /**
     * Are any channels in the table inactive?
     */
    boolean areAnyChannelsInactive() {
        Iterator<Map<String, Object>> iter = data.iterator();
        while (iter.hasNext()) {
            Map<String, Object> tableRow = iter.next();
            String status = (String)tableRow.get("condition");
            if (status.startsWith(DOC_CHAN_INACTIVE))
                return true;
        }        
        return false;
    }
    
    
    /**
     * Toggle the checked state of all channels
     */
    void setAllChannelsChecked() {
        // The flag starts true, so the first call unchecks every row. Single-row toggles do not
        // change it, so the next call still flips from the last bulk state.
        if (areAllChannelsChecked)
            areAllChannelsChecked = false;
        else
            areAllChannelsChecked = true;
        
        // update the table model
        for(int rowIdx=0; rowIdx < getRowCount(); rowIdx++) {
            setValueAt(areAllChannelsChecked, rowIdx, 0);
        }
    }
    
    void setChannelChecked(int selectedRow) {
        // Rejects -1 (no selection) and indexes past the end; nothing changes for them.
        if (selectedRow == -1 || selectedRow >= getRowCount())
            return;
        
        // toggle the checked status for the selected row
        Object isChecked = getValueAt(selectedRow, "checked");
        // The "checked" value must be a non-null Boolean, or the cast and unboxing throw.
        if ((Boolean)isChecked) {
            setValueAt(false, selectedRow, 0);
        }   
        else {
            setValueAt(true, selectedRow, 0);
        }
        return;                 
    }
    
    boolean isChannelOptimized(int rowIdx) {       
        // Reads the backing list directly with no range check, so rowIdx must be a valid row.
        Map<String, Object> tableRow = data.get(rowIdx);
        String status = (String)tableRow.get("condition");
        if (status.startsWith(DOC_CHAN_OPTIMIZED))
            return true;
        
        return false;
   }
    
    boolean isChannelChecked(int selectedRow) {
        // Out-of-range indexes report unchecked instead of throwing.
        if (selectedRow == -1 || selectedRow >= getRowCount())
            return false;
        
        // read the checked status for the selected row
        Object isChecked = getValueAt(selectedRow, "checked");
        if ((Boolean)isChecked) {
            return true;
        }   
        else {
            return false;
        }                 
    }

    /**
     * Get the channel AID for the given row index
     */
    public String getChannelAid(int rowIndex) {
        return (String) getValueAt(rowIndex, getColumnIndex("aid"));
    }


    int getIndexOfChannel(String chAid) {
        // A linear scan that returns the first row whose "aid" equals chAid, or -1 if none does;
        // each row needs a non-null "aid".
        for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
            String rowChAid = (String) getValueAt(rowIdx, "aid");
            if (rowChAid.equals(chAid)) {
                return rowIdx;
            }
        }
        return -1;
    }
}
