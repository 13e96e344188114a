package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * StepTableModel_der - the concrete ReconfigDataModel.
 */
class StepTableModel_der extends ReconfigDataModel {

    ReconfigController reconfigController = null;

    /**
     * These status strings are read from resources once, when the class loads.
     */
    private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");

    private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");

    private String selectedDocAid = null;

    private String selectedDocAidTid = null;

    /**
     * The constructor.
     * @param reconfigController the controller
     * @param view the table view
     */
    StepTableModel_der(ReconfigController reconfigController, StepTableView_der view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    /**
     * Return the tool common
     * @return the common
     */
    public ReconfigToolCommon getToolCommon() {
        // This reaches the tool common through the view's step view and step model, so the view
        // must be a StepTableView_der.
        return ((StepTableView_der) getView()).stepView.getStepModel().getToolCommon();
    }

    /**
     * Return the AID of the selected Doc.
     * @return the selected AID
     */
    public String getSelectedAid() {
        return selectedDocAid;
    }

    /**
     * Set the AID of the selected Doc.
     * @param selectedDocAid the selected AID
     */
    public void setSelectedAid(String selectedDocAid) {
        this.selectedDocAid = selectedDocAid;
    }

    /**
     * Return the TID of the selected Doc.
     * @return the selected TID
     */
    public String getSelectedAidTid() {
        return selectedDocAidTid;
    }

    /**
     * Set the TID of the selected Doc.
     * @param selectedDocAidTid the selected TID
     */
    public void setSelectedAidTid(String selectedDocAidTid) {
        this.selectedDocAidTid = selectedDocAidTid;
    }

    /**
     * Populate the model with the derived OTSs of the model.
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
            // Only "DERIVED" lines become rows, with the TID in column 0 and the AID in column 1.
            if (!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED")) {
                continue;
            }
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }
        // setData replaces all rows with this model's lines. Rows for other TIDs are dropped.
        replaceAll(rtrvData);

    }

    /**
     * Add the derived OTSs of the model to the table.
     */
    void addData(NetworkReconfigModelI reconfigModel) {
        // A null model or a missing response adds nothing.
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
            if (!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED")) {
                continue;
            }
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }
        // addData appends, so responses from several TIDs accumulate. The table must be cleared
        // before a new round, otherwise the same model's rows appear twice.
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
