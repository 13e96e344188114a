/*
 * Table model listing each RTRV-OTS line in DERIVED slot config mode, one row per line with the
 * model's TID and the line's AID. setData replaces all rows with those from one model, while
 * addData appends them; StepModel calls addData as each model's retrieve completes. It also holds
 * a selected DOC AID and its TID.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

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
 * The model representing the
 * derived OTS's on all the logged
 * in models.
 */
class StepTableModel_der extends ReconfigDataModel
{
    ReconfigController reconfigController = null;

    private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");

    /**
     * Each setter below changes only its own field, so the selected AID and its TID stay in step
     * only if callers set both.
     */
    private String selectedDocAid = null;
    private String selectedDocAidTid = null;

    /**
     * Build base
     * Data model
     *
     * @param reconfigController
     * @param view
     */
    StepTableModel_der(ReconfigController reconfigController, StepTableView_der view)
    {
        super(view);
        this.reconfigController = reconfigController;
    }

    public ReconfigToolCommon getToolCommon()
    {
        // Reaches the tool common data through the view, its step view and that view's step model;
        // the view must be a StepTableView_der or the cast throws.
        return ((StepTableView_der)this.getView()).stepView.getStepModel().getToolCommon();
    }

    /**
     * Gets the current selected DOC AID.</p>
     *
     * @return the selected AID
     */
    public String getSelectedAid()
    {
        return selectedDocAid;
    }

    /**
     * Sets the  current selected DOC AID.</p>
     *
     * @param aid
     */
    public void setSelectedAid(String aid)
    {
        this.selectedDocAid = aid;
    }

    /**
     * Gets the current selected DOC AID's TID.</p>
     *
     * @return the TID of the selected AID
     */
    public String getSelectedAidTid()
    {
        return selectedDocAidTid;
    }

    /**
     * Sets the current selected DOC AID's TID.</p>
     *
     * @param tid
     */
    public void setSelectedAidTid(String tid)
    {
        this.selectedDocAidTid = tid;
    }

    /**
     * Builds the model data
     *
     * @param reconfigModel
     */
    void setData(NetworkReconfigModelI reconfigModel)
    {
        if(reconfigModel == null)
            return;

        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        // With no stored RTRV-OTS response, the method returns and the existing rows are left
        // unchanged.
        TL1Response res = reconfigModel.getResponse("RTRV-OTS");

        if(res == null)
            return;

        Iterator<TL1ResponseLine> iter = res.getLines().iterator();

        while(iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();
            Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
            // The comparison is case-sensitive, so a line whose mode is "derived" is skipped.
            if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED"))
                continue;

            // Column key 0 receives the TID and key 1 the AID, so the view must define at least
            // two column keys.
            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }

        // All rows are replaced, so rows from other models are dropped.
        this.replaceAll(rtrvData);
    }

    /**
     * Adds data from the model
     * to the table.</p>
     *
     * @param reconfigModel
     */
    void addData(NetworkReconfigModelI reconfigModel)
    {
        if(reconfigModel == null)
            return;

        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        TL1Response res = reconfigModel.getResponse("RTRV-OTS");

        if(res == null)
            return;

        Iterator<TL1ResponseLine> iter = res.getLines().iterator();

        while(iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();
            Map<String, Object> aRetrievedOts = new HashMap<String, Object>();
            if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED"))
                continue;

            int colIdx = 0;
            aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
            rtrvData.add(aRetrievedOts);
        }

        // Rows are appended, so calling this twice for the same model lists its OTSs twice.
        this.addAll(rtrvData);
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey)
    {
        Integer colIdx = getColumnIndex(modelKey);

        // Only column index 0 is editable; for example index 0 gives true and index 1 gives false,
        // and an unknown key with a null index gives false.
        if((colIdx!= null) && (colIdx < 1))
        {
            return true;
        }

        return false;
    }
}
