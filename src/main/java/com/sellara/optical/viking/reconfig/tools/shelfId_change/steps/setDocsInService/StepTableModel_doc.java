package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The table content for the DOCs table
 * 
 */
class StepTableModel_doc extends ReconfigDataModel
{
    ReconfigController reconfigController = null;
    
    // Are all docs checked?
    private boolean areAllDocsChecked = true;
    
    private String selectedDocAid = null;
    private String selectedDocAidTid = null;

    private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");


    /**
     * Class Constructor
     */
    StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view)
    {
        super(view);
        this.reconfigController = reconfigController;       
    }
    
    public ReconfigToolCommon getToolCommon() {
        // The view passed to the constructor must be a StepTableView_doc, or this cast fails.
        return ((StepTableView_doc)getView()).stepView.getStepModel().getToolCommon();
    }
    
    
    /**
     * Get the selected DOC AID
     */
    public String getSelectedAid() {
        return selectedDocAid;
    }
    
    public void  setSelectedAid(String selectedDocAid) {
        this.selectedDocAid = selectedDocAid;
    }


    /**
     * Get the selected DOC AID tid
     */
    public String getSelectedAidTid() {
        return selectedDocAidTid;
    } 
    
    public void  setSelectedAidTid(String selectedDocAidTid) {
        this.selectedDocAidTid = selectedDocAidTid;
    }



    /**
     * Set the table data from the provided Model Data
     */
    void setData(NetworkReconfigModelI reconfigModel)
    {
        
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();


        // DOCs
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if(res == null)
            return;
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while (iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();

            Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

            int colIdx = 0;
            // Row layout follows the view's first four column keys: TID, shelf id, DOC AID,
            // primary state.
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            // e.g. 1-2-1    strip out the shelfId
            String[] aidSplit = resItem.getParm("docaid").split("-");
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], aidSplit[1]);
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm("docaid"));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm("pst"));
    
            rtrvData.add(aRetrievedConn);
        }

        replaceAll(rtrvData);

    }

    void addData(NetworkReconfigModelI reconfigModel)
    {

        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();


        // DOCs
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if(res == null)
            return;        
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while (iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();

            Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
            
            // Check if we are using the more advanced topology analysis for deriving DOC setting
            if (getToolCommon().getUseAdvancedDoc()) {
                
                // get the list of DOC endpoints connected to the on-boundary src and dst DOCs
                ArrayList<TL1ResponseLine> topoLines = getToolCommon().getAdvancedDocEndPoints();
             
                String docAid = resItem.getParm("docaid");
                // A line without a docaid is skipped here. The later split needs one.
                if (docAid == null)
                    continue;  
                // e.g. 1-2-1    strip out the shelfId
                String[] aid = null;
                aid = docAid.split("-");
                
                // edge-case!  For DOCs on the source shelf that carry the destination shelf id,
                // match against the topology endpoints using the source shelf id in the aid instead
                if (reconfigModel.getTid().equals(getToolCommon().getSourceShelfTid())
                        && aid[1].equals(getToolCommon().getDestinationShelfId())) {
                    // The probe line carries only the docaid parameter. The table row still shows
                    // the AID as retrieved.
                    TL1ResponseLine newResItem = new TL1ResponseLine();
                    String newDocAid = aid[0] + "-" + getToolCommon().getSourceShelfId() + "-" + aid[2];
                    newResItem.addParm("docaid", newDocAid);
                    if (getToolCommon().isDocContainedInList(newResItem, topoLines))
                        ; // success
                    else
                        continue;
                }

                // filter out DOCs that are not on the topo path
                else if (!getToolCommon().isDocContainedInList(resItem, topoLines))
                    continue;
            }

            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
            // e.g. 1-2-1    strip out the shelfId
            String[] aidSplit = resItem.getParm("docaid").split("-");
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], aidSplit[1]);
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm("docaid"));
            aRetrievedConn.put(view.getColumnKeys()[colIdx++], resItem.getParm("pst"));
    
            rtrvData.add(aRetrievedConn);
        }

        // Appends, so rows from several network elements share one table and are told apart by
        // their TID.
        addAll(rtrvData);

    }



    /**
     * Are any docs in service?
     */
    boolean areAnyDocsIS() {
        Iterator<Map<String, Object>> iter = data.iterator();
        while (iter.hasNext()) {
            Map<String, Object> tableRow = iter.next();
            // Exact match on the localized status text. Every row must hold a non-null docStatus.
            // An empty table gives false.
            if (tableRow.get("docStatus").equals(DOC_IS))
                return true;
        }        
        return false;
    }
    
    
    /**
     * Are any docs out of service?
     */
    boolean areAnyDocsOOS() {
        Iterator<Map<String, Object>> iter = data.iterator();
        while (iter.hasNext()) {
            Map<String, Object> tableRow = iter.next();
            if (tableRow.get("docStatus").equals(DOC_OOS))
                return true;
        }        
        return false;
    }
    
    boolean isDocOOS(int rowIdx) {
        
        // No range check: rowIdx must be a valid row index.
        Map<String, Object> tableRow = data.get(rowIdx);
        if (tableRow.get("docStatus").equals(DOC_OOS))
            return true;
        else
            return false;
    }
    
    // Only the first column is editable
    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey) {

        Integer colIdx = getColumnIndex(modelKey);

        // First column is a checkbox
        if (colIdx != null && colIdx < 1) {
            return true;
        }
        return false;

    }   
      
    
    /**
     * Toggle the checked state of all docs
     */
    void setAllDocsChecked() {
        // Flips before writing and starts true, so the first call unchecks every row. It tracks
        // the last bulk action only.
        if (areAllDocsChecked)
            areAllDocsChecked = false;
        else
            areAllDocsChecked = true;
        
        // update the table model
        for(int rowIdx=0; rowIdx < getRowCount(); rowIdx++) {
            setValueAt(areAllDocsChecked, rowIdx, 0);
        }
    }   
    
    
    void setDocChecked(int selectedRow) {
        // -1 (no selection) and indexes past the last row are ignored. The checked cell must hold
        // a non-null Boolean.
        if (selectedRow == -1 || selectedRow >= getRowCount())
            return;
        
        // toggle the checked status for the selected row
        Object isChecked = getValueAt(selectedRow, "checked");
        if ((Boolean)isChecked) {
            setValueAt(false, selectedRow, 0);
        }   
        else {
            setValueAt(true, selectedRow, 0);
        }
        return;                 
    }
    
    boolean isDocChecked(int selectedRow) {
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
     * Get the DOC AID string for the given row index
     */
    public String getDocAid(int rowIndex) {
        return (String) getValueAt(rowIndex, getColumnIndex("docaid"));
    }

    public String getDocAidTid(int rowIndex) {
        return (String) getValueAt(rowIndex, getColumnIndex("tid"));
    }

    /**
     * Return the index of the DOC with the given AID and TID
     */
    int getIndexOfDoc(String docAid, String docAidTid) {
        for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
            String rowDocAid = (String) getValueAt(rowIdx, "docaid");
            String rowDocAidTid = (String) getValueAt(rowIdx, "tid");
            // The same DOC AID can appear under different TIDs, so both must match. Rows need
            // non-null aid and tid.
            if (rowDocAid.equals(docAid) && rowDocAidTid.equals(docAidTid)) {
                return rowIdx;
            }
        }
        return -1;
    }

    
    int getIndexOfSelectedDoc() {
        for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
            String rowDocAid = (String) getValueAt(rowIdx, "docaid");
            String rowDocAidTid = (String) getValueAt(rowIdx, "tid");
            // A null selection never equals a row value, so with nothing selected this returns -1.
            if (rowDocAid.equals(getSelectedAid()) && rowDocAidTid.equals(getSelectedAidTid())) {
                return rowIdx;
            }
        }
        return -1;
        
    }

}
