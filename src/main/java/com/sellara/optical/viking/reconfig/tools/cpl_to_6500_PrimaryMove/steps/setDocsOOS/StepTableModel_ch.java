package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * {@link StepTableModel_ch} contains methods for retrieving data from the connection network model.
 */
@SuppressWarnings("serial")
class StepTableModel_ch extends ReconfigDataModel
{
    ReconfigController reconfigController = null;
    
    /**
     * Starts true, so the first call to setAllChannelsChecked unchecks every row rather than
     * checking them.
     */
    private boolean areAllChannelsChecked = true;
    
    /**
     * These resource strings are matched as prefixes of a row's "condition" value, so a status
     * followed by extra text still counts.
     */
    private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
    private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");
    
    private String selectedChAid = null;
    
    public Semaphore semaphore = null;

    /**
     * {@link StepTableModel_ch} constructor
     * 
     * @param reconfigController -- {@link ReconfigController} for the tool
     * @param view -- {@link StepTableView_ch} for the channel data table
     */
    StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view)
    {
        super(view);
        this.reconfigController = reconfigController;
        
        // One permit with fairness on: only one holder at a time, and waiting threads get the
        // permit in the order they asked for it.
        semaphore = new Semaphore(1, true);
    }
    
    /**
     * Gets the selected aid from the channel table model.
     * 
     * @return
     */
    public String getSelectedAid()
    {
    	return selectedChAid;
    }
    
    /**
     * Sets the selected aid from the channel table model.
     * 
     * @param selectedChAid
     */
    public void setSelectedAid(String selectedChAid)
    {
    	this.selectedChAid = selectedChAid;
    }
    
    /**
     * Retrieves channel data from {@link NetworkReconfigModelI} and maps it to the table model.
     */
    void setData(NetworkReconfigModelI reconfigModel)
    {
        // A null model leaves the current rows untouched rather than clearing the table.
        if (reconfigModel == null) return;
        
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        //Retrieve data
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        // A missing RTRV-DOC-CH response also keeps the old rows; only a response with zero lines
        // empties the table.
        if (res == null) return;
        
        //map data
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while(iter.hasNext())
        {
            Map<String,Object> aRetrievedConn = new HashMap<String, Object>();
            TL1ResponseLine resItem = iter.next();
            
            // Fields are stored under the view's column keys by position: key 0 gets ncaid, 1
            // NWCTDOCTRAIL, 2 COS and 3 CKTID. Reordering the view's keys changes which field each
            // column shows.
            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
            rtrvData.add(aRetrievedConn);
        }
        
        replaceAll(rtrvData);
    }
    
    /**
     * Retrieves channel data of the given doc from {@link NetworkReconfigModelI} and maps it to the table model.
     */
    void setData(NetworkReconfigModelI reconfigModel, String docAid)
    {
        if (reconfigModel == null || docAid == null) return;
        
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        //Retrieve data
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if (res == null) return;
        
        //map data
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while(iter.hasNext())
        {
            TL1ResponseLine resItem = iter.next();
            // Only lines whose docAid matches exactly are kept; if none match, replaceAll leaves
            // the table empty.
            if (docAid.equals(resItem.getParm("docAid")))
            {
                Map<String,Object> aRetrievedConn = new HashMap<String, Object>();
                
                int colIdx = 0;
                aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
                colIdx++;
                aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
                colIdx++;
                aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
                colIdx++;
                aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
                rtrvData.add(aRetrievedConn);
            }
        }
        
        replaceAll(rtrvData);
    }
    
    /**
     * Retrieves channel data from {@link NetworkReconfigModelI} and maps it to the table model.
     */
    void addData(NetworkReconfigModelI reconfigModel)
    {
        // Unlike setData there is no null check on reconfigModel, so callers must pass a model.
        // Rows are appended, so two calls with the same response duplicate them.
        ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        //Retrieve data
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if (res == null) return;
        
        //map data
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while(iter.hasNext())
        {
            Map<String,Object> aRetrievedConn = new HashMap<String, Object>();
            TL1ResponseLine resItem = iter.next();
            
            int colIdx = 0;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
            colIdx++;
            aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
            rtrvData.add(aRetrievedConn);
        }
        
        addAll(rtrvData);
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
        // Only column 0, the checkbox column, is editable. An unknown key gives a null index and
        // is read-only.
        if (colIdx != null && colIdx<1) return true;
        return false;
    }
    
    /**
     * Sets all channels to checked/unchecked.
     */
    void setAllChannelsChecked()
    {
    	// The flag flips on every call and ignores per-row toggles, so after rows are changed one
    	// at a time, a call may set them all to the value most already had.
    	if (areAllChannelsChecked == true)
    		areAllChannelsChecked = false;
    	else
    		areAllChannelsChecked = true;
    	
        //Set all channels
        for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
        {
        	this.setValueAt(areAllChannelsChecked, rowIdx, 0);
        }
    }
    
    /**
     * Toggles the checked status of the target channel.
     * 
     * @param selectedRow 
     */
    void setChannelChecked(int selectedRow)
    {
        // -1 means no selection, and indices past the end are ignored as well. The "checked" value
        // is unboxed, so it must be a non-null Boolean.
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
     * Returns the target channel checked status.
     * 
     * @param selectedRow 
     */
    boolean isChannelChecked(int selectedRow)
    {
        // Uses the same guards as setChannelChecked, but returns false instead of doing nothing.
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
     * Returns true if any channels have an optimized status.
     */
    boolean areAnyChannelsOptimized()
    {
    	// Returns on the first match, and an empty table gives false. Every row needs a non-null
    	// "condition" string, or startsWith throws.
    	Iterator<Map<String, Object>> iter = data.iterator();
        while(iter.hasNext())
        {
        	Map<String, Object> tableRow = iter.next();
        	String docStatus = (String)tableRow.get("condition");
    		if (docStatus.startsWith(DOC_CHAN_OPTIMIZED) == true)
    		{
    			return true;
    		}
        }
        return false;
    }
    
    /**
     * Returns true if any channels have an inactive status.
     */
    boolean areAnyChannelsInactive()
    {
    	Iterator<Map<String, Object>> iter = data.iterator();
        while(iter.hasNext())
        {
        	Map<String, Object> tableRow = iter.next();
        	String docStatus = (String)tableRow.get("condition");
    		if (docStatus.startsWith(DOC_CHAN_INACTIVE) == true)
    		{
    			return true;
    		}
        }
        return false;
    }
    
    /**
     * Returns true if the given row has an optimized status.
     * 
     * @param rowIdx
     */
    boolean isChannelOptimized(int rowIdx)
    {
        // There is no range check here, unlike setChannelChecked, so rowIdx must be a valid row.
        Map<String, Object> tableRow = data.get(rowIdx);
        String docStatus = (String)tableRow.get("condition");
    	if (docStatus.startsWith(DOC_CHAN_OPTIMIZED) == true)
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns the aid of the given row
     * 
     * @return
     */
    public String getChannelAid(int rowIndex)
    {
    	return (String)getValueAt(rowIndex, getColumnIndex("aid"));
    }
    
    /**
     * Searches table for the target channel and returns 
     * the row array index.
     * 
     * @param chAid 
     */
    int getIndexOfChannel(String chAid)
    {
    	// If an aid appears twice, the first matching row wins; -1 means the aid is absent. Rows
    	// need a non-null aid.
    	for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
    	{
    		String rowChAid = (String)this.getValueAt(rowIdx, "aid");
    		if (rowChAid.equals(chAid) == true)
    			return rowIdx;
    	}
    	return -1;
    }
    
    /**
     * Searches table for the selected channel and returns 
     * the row array index.
     * 
     * @return
     */
    int getIndexOfSelectedCh()
    {
    	// With no selection (a null aid) nothing matches, and -1 is returned.
    	for (int rowIdx=0; rowIdx < this.getRowCount(); rowIdx++)
    	{
    		String rowDocAid = (String)this.getValueAt(rowIdx, "aid");
    		if (rowDocAid.equals(getSelectedAid()) == true)
    			return rowIdx;
    	}
    	return -1;
    }
    
    /**
     * Counting semaphore built on wait/notify: take blocks while signals equals the bound, and
     * release blocks until a take has happened. notify wakes only one waiting thread.
     */
    public class BoundedSemaphore
    {
        private int signals = 0;
        private int bound   = 0;
        
        public BoundedSemaphore(int upperBound)
        {
            this.bound   = upperBound;
        }

        public synchronized void take() throws InterruptedException
        {
            while(this.signals == bound) wait();
                this.signals++;
            this.notify();
        }

        public synchronized void release() throws InterruptedException
        {
            while(this.signals == 0) wait();
                 this.signals--;
            this.notify();
        }
    }
}
