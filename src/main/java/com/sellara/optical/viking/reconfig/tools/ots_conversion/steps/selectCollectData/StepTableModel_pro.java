package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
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

    private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");

    private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");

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
        // One permit with fair ordering: at most one holder at a time, and waiters are served in
        // arrival order.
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
     * Populate the model with the provisioned OTSs of the model.
     */
    void setData(NetworkReconfigModelI reconfigModel) {

        // A null model or a missing RTRV-OTS response returns early and leaves the table
        // unchanged.
        if (reconfigModel == null) {
            return;
        }
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        TL1Response res = reconfigModel.getResponse("RTRV-OTS");
        if (res == null)
            return;
        Iterator iter = res.getLines().iterator();
        while (iter.hasNext()) {
            TL1ResponseLine resItem = (TL1ResponseLine) iter.next();
            Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
            // Only "PROVISIONED" lines become rows, with the TID in column 0 and the AID in column
            // 1. Row indexes into these columns are read back when a selection is saved.
            if (!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("PROVISIONED")) {
                continue;
            }
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }
        // Replaces all rows with this model's lines. Rows for other TIDs are dropped.
        replaceAll(rtrvData);

    }

    /**
     * Add the provisioned OTSs of the model to the table.
     */
    void addData(NetworkReconfigModelI reconfigModel) {
        if (reconfigModel == null) {
            return;
        }
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        TL1Response res = reconfigModel.getResponse("RTRV-OTS");
        if (res == null)
            return;
        Iterator iter = res.getLines().iterator();
        while (iter.hasNext()) {
            TL1ResponseLine resItem = (TL1ResponseLine) iter.next();
            Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
            if (!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("PROVISIONED")) {
                continue;
            }
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }
        // Appends, so responses from several TIDs accumulate. Calling this twice for the same
        // model without clearing repeats its rows.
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
        Integer colIdx = this.getColumnIndex(modelKey);
        // Only column index 0 is editable. A key with no column index is read-only.
        if (colIdx != null && colIdx < 1) {
            return true;
        }
        return false;
    }

}
