package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link StepTableModel_doc} contains methods for retrieving data from the connection doc model.
 */
@SuppressWarnings("serial")
class StepTableModel_doc extends ReconfigDataModel
{
    ReconfigController reconfigController = null;
    
    /**
     * Starts true, so the first call to setAllDocsChecked unchecks every row.
     */
    private boolean areAllDocsChecked = true;
    
    /**
     * Compared with equals against a row's "docStatus" value, so unlike channel conditions the
     * status must match exactly.
     */
    private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
    
    private String selectedDocAid = null;
    /**
     * The tid is kept with the aid because the same doc aid can appear under several network
     * elements once addData has appended their rows.
     */
    private String selectedDocAidTid = null;

    /**
     * {@link StepTableModel_doc} constructor
     * 
     * @param reconfigController -- {@link ReconfigController} for the tool
     * @param view -- {@link StepTableView_doc} for the doc data table
     */
    StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view)
    {
        super(view);
        this.reconfigController = reconfigController;
    }
    
    public ReconfigToolCommon getToolCommon()
    {
    	// The view must be a StepTableView_doc; tool-wide settings are reached through its step
    	// view.
    	return (((StepTableView_doc)this.getView()).stepView.getStepModel().getToolCommon());
    }
    
    /**
     * Gets the selected aid from the doc table model.
     * 
     * @return
     */
    public String getSelectedAid()
    {
    	return selectedDocAid;
    }
    
    /**
     * Sets the selected aid from the doc table model.
     * 
     * @param selectedDocAid
     */
    public void setSelectedAid(String selectedDocAid)
    {
    	this.selectedDocAid = selectedDocAid;
    }
    
    /**
     * Gets the selected AidTid from the doc table model.
     * 
     * @return
     */
    public String getSelectedAidTid()
    {
    	return selectedDocAidTid;
    }
    
    /**
     * Sets the selected AidTid from the doc table model.
     * 
     * @param selectedDocAidTid
     */
    public void setSelectedAidTid(String selectedDocAidTid)
    {
    	this.selectedDocAidTid = selectedDocAidTid;
    }
    
    /**
     * Retrieves doc data from {@link NetworkReconfigModelI} and maps it to the table model.
     */
    void setData(NetworkReconfigModelI reconfigModel)
    {
        // There is no null check on reconfigModel, so a null model throws. A missing RTRV-DOC
        // response keeps the old rows.
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        //Retrieve data
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if (res == null) return;
        
        //map data
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while(iter.hasNext())
        {
            Map<String,Object> aRetrievedConn = new HashMap<String, Object>();
            TL1ResponseLine resItem = iter.next();
            
            int colIdx = 0;
            // The tid comes from the model, not from the response line, so every row from one call
            // gets the same tid.
            aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid());
            colIdx++;
            // docaid must contain a "-". Only the second field goes in this column, so for an aid
            // of the form A-B-C the column holds B. An aid without a dash throws
            // ArrayIndexOutOfBoundsException.
            String[] aidSplit = resItem.getParm("docaid").split("-");
            aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]);
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst"));
            rtrvData.add(aRetrievedConn);
        }
        
        replaceAll(rtrvData);
    }
    
    /**
     * Retrieves doc data from {@link NetworkReconfigModelI} and maps it to the table model.
     */
    void addData(NetworkReconfigModelI reconfigModel)
    {
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        //Retrieve data
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if (res == null) return;
        
        //map data
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while(iter.hasNext())
        {
            Map<String,Object> aRetrievedConn = new HashMap<String, Object>();
            TL1ResponseLine resItem = iter.next();
            
            // With advanced docs enabled, lines not found among the advanced end points are
            // skipped before any column is filled.
            if (getToolCommon().getUseAdvancedDoc() == true)
            {
            	ArrayList<TL1ResponseLine> topoLines = getToolCommon().getAdvancedDocEndPoints();
            	
            	if (getToolCommon().isDocContainedInList(resItem, topoLines) == false)
            	{
            		continue;
            	}
            }
            
            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid());
            colIdx++;
            String[] aidSplit = resItem.getParm("docaid").split("-");
            aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]);
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst"));
            rtrvData.add(aRetrievedConn);
        }
        
        // Appends instead of replacing, so rows from several network elements can share one table.
        addAll(rtrvData);
    }

    /**
     * Returns true if any docs have an out-of-service status.
     */
    boolean areAnyDocsOOS()
    {
    	Iterator<Map<String, Object>> iter = data.iterator();
        while(iter.hasNext())
        {
        	Map<String, Object> tableRow = iter.next();
        	Object docStatus = tableRow.get("docStatus");
    		// Every row needs a non-null "docStatus", or equals throws. An empty table returns
    		// false.
    		if (docStatus.equals(DOC_OOS) == true)
    		{
    			return true;
    		}
        }
        return false;
    }
    
    /**
     * Returns true if any docs have an in-service status.
     */
    boolean areAnyDocsIS()
    {
    	Iterator<Map<String, Object>> iter = data.iterator();
    	while(iter.hasNext())
    	{
    		Map<String, Object> tableRow = iter.next();
    		Object docStatus = tableRow.get("docStatus");
    		if (docStatus.equals(DOC_IS) == true)
    		{
    			return true;
    		}
    	}
        return false;
    }
    
    /**
     * Returns true if the given row has an out-of-service status.
     * 
     * @param rowIdx
     */
    boolean isDocOOS(int rowIdx)
    {
        // There is no range check here, so rowIdx must be a valid row.
        Map<String, Object> tableRow = data.get(rowIdx);
        Object docStatus = tableRow.get("docStatus");
    	if (docStatus.equals(DOC_OOS) == true)
    	{
    		return true;
    	}
    	return false;
    }

    /**
     * Sets the first column to be editable by the user.
     * 
     * @param rowIndex
     * @param modelKey
     * @return
     */
    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey)
    {
        Integer colIdx = getColumnIndex(modelKey);
        // Only the checkbox column 0 is editable; unknown keys are read-only.
        if (colIdx != null && colIdx<1) return true;
        return false;
    }
    
    /**
     * Sets all documents to checked/unchecked.
     */
    void setAllDocsChecked()
    {
    	if (areAllDocsChecked == true)
    		areAllDocsChecked = false;
    	else
    		areAllDocsChecked = true;
    	
        //Set all docs
        for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
        {
        	this.setValueAt(areAllDocsChecked, rowIdx, 0);
        }
    }
    
    /**
     * Toggles the checked status of the target doc.
     * 
     * @param selectedRow 
     */
    void setDocChecked(int selectedRow)
    {
        // -1 means no selection, and indices past the end are ignored. The "checked" value is
        // unboxed, so it must be a non-null Boolean.
        if (selectedRow == -1) return;
        if(selectedRow >= getRowCount()) return;
        
    	Object isChecked = getValueAt(selectedRow, "checked");
    	
    	if ((Boolean)isChecked == true)
    	{
    		setValueAt(false, selectedRow, 0);
    	}
    	else
    	{
    		setValueAt(true, selectedRow, 0);
    	}
    }
    
    /**
     * Returns the target docs checked status.
     * 
     * @param selectedRow 
     */
    boolean isDocChecked(int selectedRow)
    {
        if (selectedRow == -1) return false;
        if(selectedRow >= getRowCount()) return false;
        
    	Object isChecked = getValueAt(selectedRow, "checked");
    	
    	if ((Boolean)isChecked == true)
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Returns the aid of the given row
     * 
     * @return
     */
    public String getDocAid(int rowIndex)
    {
    	return (String)getValueAt(rowIndex, getColumnIndex("docaid"));
    }
    
    /**
     * Returns the aid tid of the given row
     * 
     * @return
     */
    public String getDocAidTid(int rowIndex)
    {
    	return (String)getValueAt(rowIndex, getColumnIndex("tid"));
    }
    
    /**
     * Searches table for the target doc and returns 
     * the row array index.
     * 
     * @param docAid 
     * @param docAidTid 
     */
    int getIndexOfDoc(String docAid, String docAidTid)
    {
    	for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
    	{
    		String rowDocAid = (String)this.getValueAt(rowIdx, "docaid");
    		String rowDocAidTid = (String)this.getValueAt(rowIdx, "tid");
    		// Both aid and tid must match, because the same aid can repeat across network
    		// elements.
    		if (rowDocAid.equals(docAid) && rowDocAidTid.equals(docAidTid))
    			return rowIdx;
    	}
    	return -1;
    }
    
    /**
     * Searches table for the selected doc and returns 
     * the row array index.
     * 
     * @return
     */
    int getIndexOfSelectedDoc()
    {
    	for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
    	{
    		String rowDocAid = (String)this.getValueAt(rowIdx, "docaid");
    		String rowDocAidTid = (String)this.getValueAt(rowIdx, "tid");
    		// With no selected aid or tid, nothing matches and -1 is returned.
    		if (rowDocAid.equals(getSelectedAid()) && rowDocAidTid.equals(getSelectedAidTid()))
    			return rowIdx;
    	}
    	return -1;
    }
}
