package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * <code>StepTableModel</code> This manages the table model for the step view.
 *
 */
class StepTableModel extends ReconfigDataModel
{
    ReconfigController controller = null;

    /**
     * Constructor
     * @param controller
     * @param view
     */
    StepTableModel(ReconfigController controller, StepTableView view)
    {
        super(view);
        this.controller = controller;
    }

    public ReconfigToolCommon getToolCommon()
    {
        return (ReconfigToolCommon) controller.getReconfigCommon();
    }

    /**
     * 
     * Set the data for this Model with the passed shelf list.  
     * @param shelfList
     */
    void setData(ArrayList<ReconfigShelf> shelfList)
    {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<>();
        if (shelfList == null || shelfList.size() == 0)
        {
            // Clear the table
            clearTable();
            return;
        }
        for (ReconfigShelf aShelf : shelfList)
        {
            Map<String, Object> shelfData = new HashMap<>();
            int colIdx = 0;
            // Columns are filled in order TID, shelf, IP address, so the view must define at least
            // three column keys. The last index is not incremented.
            shelfData.put(view.getColumnKeys()[colIdx++], aShelf.getTidStr());
            shelfData.put(view.getColumnKeys()[colIdx++], aShelf.getShelfIdStr());
            shelfData.put(view.getColumnKeys()[colIdx], aShelf.getIPAddress());
            rtrvData.add(shelfData);
        }
        replaceAll(rtrvData);
    }

    /**
     * Set the data for this model to that from the passed in map and filter
     * the data for selected OTSs.
     * @param otsDataMap
     * @param areFailedDisplayed if false, FAILURE items are excluded
     */
    void setData(HashMap<String, HashMap<Integer, TL1Response>> otsDataMap, boolean areFailedDisplayed)
    {
        // An empty or null map clears the table rather than keeping the previous rows.
        if(otsDataMap==null||otsDataMap.isEmpty())
        {
            // Clear the table
            clearTable();
            return;
        }
        ArrayList<Map<String, Object>> tableData = new ArrayList<>();
        // Row order follows HashMap iteration over TIDs and shelves, not any sorted order.
        Iterator<String> tidIter = otsDataMap.keySet().iterator();
        while(tidIter.hasNext())
        {
            String aTidId = tidIter.next();
            // Retrieve the shelf map for the TID
            HashMap<Integer, TL1Response> aTidDataMap = otsDataMap.get(aTidId);
            Iterator<Integer> shelfIter = aTidDataMap.keySet().iterator();
            while(shelfIter.hasNext())
            {
                TL1Response aResp = aTidDataMap.get(shelfIter.next());
                // Shelves whose stored response is null add no rows.
                if(aResp == null)
                {
                    continue;
                }
                // Display 'TRUE' OTS responses, depending on status
                Iterator<TL1ResponseLine> iter = aResp.getLines().iterator();
                while(iter.hasNext())
                {
                    TL1ResponseLine resItem = iter.next();
                    Map<String, Object> aRetrievedOts = new HashMap<>();
                    // A row is shown only for lines that are selected and already have a status.
                    // Here "TRUE" and "FAILURE" are compared case-sensitively. With
                    // areFailedDisplayed false, only FAILURE rows are dropped, so NOT VALIDATED
                    // and SUCCESS rows still appear.
                    if (resItem.getParm(RTRV_OTS.OTS_SELECTED) != null && 
                        resItem.getParm(RTRV_OTS.OTS_VALID_STATUS) != null && 
                        resItem.getParm(RTRV_OTS.OTS_SELECTED).equals("TRUE") &&
                        (areFailedDisplayed ||
                         !(resItem.getParm(RTRV_OTS.OTS_VALID_STATUS).equals("FAILURE"))
                        )
                       )
                    {
                        int colIdx = 0;
                        // Column order is TID, AID, status, matching the view's first three column
                        // keys.
                        aRetrievedOts.put(view.getColumnKeys()[colIdx++], aTidId);
                        aRetrievedOts.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_OTS.AID));
                        aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.OTS_VALID_STATUS));
                        tableData.add(aRetrievedOts);
                    }
                }
            }
        }
        replaceAll(tableData);
    }

    /**
     * 
     * @return true if the model data list is empty, false otherwise
     */
    boolean isTableEmpty()
    {
        if (data.size() == 0)
        {
            return true;
        }
        return false;
    }
}
