/*
 * Builds a two-column table of OTS rows, where each row maps the view's first column key to a TID
 * and its second to an OTS AID. setData rebuilds the whole table from a map of TID to per-shelf
 * RTRV-OTS responses, keeping only lines that passed the check and were selected. addData adds the
 * PROVISIONED lines of one network model. Only the first column reports itself editable, and the
 * fair single-permit semaphore is left for callers to acquire, since no method here uses it.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * StepTableModel_pro - the concrete ReconfigDataModel.
 */
class StepTableModel_pro extends ReconfigDataModel {

    ReconfigController reconfigController = null;

    private String selectedChAid = null;

    public Semaphore semaphore = null;

    /**
     * The constructor.
     * @param reconfigController the controller
     * @param view the table view
     */
    StepTableModel_pro(ReconfigController reconfigController, StepTableView_pro view) {
        super(view);
        this.reconfigController = reconfigController;
        // Fair mode hands the single permit to waiting threads in the order they asked for it.
        semaphore = new Semaphore(1, true);
    }

    /**
     * Return the selected AID.
     * @return the selected AID
     */
    public String getSelectedAid() {
        return selectedChAid;
    }

    /**
     * Set the selected AID.
     * @param selectedChAid the selected AID
     */
    public void setSelectedAid(String selectedChAid) {
        this.selectedChAid = selectedChAid;
    }

    /**
     * Populate the model with the selected and successfully validated OTSs.
     */
    void setData(HashMap<String, HashMap<Integer, TL1Response>> otsDataMap) {

        // A null or empty map clears the table instead of leaving rows from an earlier call on
        // screen.
        if (otsDataMap == null || otsDataMap.isEmpty()) {
            clearTable();
            return;
        }
        ArrayList<Map<String, Object>> tableData = new ArrayList<Map<String, Object>>();
        Iterator<String> tidIter = otsDataMap.keySet().iterator();
        while (tidIter.hasNext()) {
            String aTidId = tidIter.next();
            HashMap<Integer, TL1Response> aTidDataMap = otsDataMap.get(aTidId);
            Iterator<Integer> shelfIter = aTidDataMap.keySet().iterator();
            while (shelfIter.hasNext()) {
                TL1Response aResp = aTidDataMap.get(shelfIter.next());
                // A shelf with a null response is skipped, but the other shelves of the same TID
                // are still read.
                if (aResp == null) {
                    continue;
                }
                Iterator<TL1ResponseLine> iter = aResp.getLines().iterator();
                while (iter.hasNext()) {
                    TL1ResponseLine resItem = iter.next();
                    Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
                    // A line is kept only when its slot mode is CHECK, its validation status is
                    // SUCCESS and its selected flag is TRUE. For example, a line with SUCCESS and
                    // FALSE is dropped. The two null checks come first so that the later equals
                    // calls on those parameters never run on null.
                    if (resItem.getParm(RTRV_OTS.OTS_SELECTED) == null
                            || resItem.getParm(RTRV_OTS.OTS_VALID_STATUS) == null
                            || !resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("CHECK")
                            || !resItem.getParm(RTRV_OTS.OTS_VALID_STATUS).equals("SUCCESS")
                            || !resItem.getParm(RTRV_OTS.OTS_SELECTED).equals("TRUE")) {
                        continue;
                    }
                    // Column keys are used in order, so the view must supply at least two keys:
                    // key 0 gets the TID and key 1 gets the OTS AID.
                    int colIdx = 0;
                    aRetrievedOts.put(view.getColumnKeys()[colIdx++], aTidId);
                    aRetrievedOts.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_OTS.AID));
                    tableData.add(aRetrievedOts);
                }

            }

        }
        // The rows are handed over in one call, only after every TID and shelf has been walked.
        replaceAll(tableData);

    }

    /**
     * Add the provisioned OTSs of the model to the table.
     */
    void addData(NetworkReconfigModelI reconfigModel) {
        if (reconfigModel == null) {
            return;
        }
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        // The response is looked up by its command string, and a model with no stored RTRV-OTS
        // adds no rows.
        TL1Response res = reconfigModel.getResponse("RTRV-OTS");
        if (res == null)
            return;
        Iterator iter = res.getLines().iterator();
        while (iter.hasNext()) {
            TL1ResponseLine resItem = (TL1ResponseLine) iter.next();
            Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
            // Only PROVISIONED lines become rows here, which differs from setData's CHECK, SUCCESS
            // and TRUE filter.
            if (!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("PROVISIONED")) {
                continue;
            }
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }
        // Only this model's rows are built, so callers invoke this once per network model.
        addAll(rtrvData);
    }

    /**
     * Return whether a cell is editable - only the first column is editable.
     * @param rowIndex the row index
     * @param modelKey the name of the column
     * @return true if the cell is editable
     */
    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        // An unknown key gives a null index and returns false. Only index 0, the TID column,
        // returns true.
        Integer colIdx = this.getColumnIndex(modelKey);
        if (colIdx != null && colIdx < 1) {
            return true;
        }
        return false;
    }

}
