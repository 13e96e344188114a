package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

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

/**
 * Table model for the channels of a DOC, built from the RTRV-DOC-CH response; each row maps the
 * view's column keys to the values of one response line.
 */
class StepTableModel_ch extends ReconfigDataModel {
    ReconfigController reconfigController = null;
    private boolean areAllChannelsChecked = true; 

    private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
    private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");
  
    StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view) {
        super(view);
        this.reconfigController = reconfigController;
	} // end constructor
			
    /**
     * Set the data model. This can take some time depending on how much data
     * needs to be copied. 
     * @param reconfigModel
     */
    void setData(NetworkReconfigModelI reconfigModel) {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if (res == null)
        	return;
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			
			int colIdx = 0;
			// The values go to the view's column keys by position, so the order of these puts must
			// match the order of getColumnKeys(); reordering the view's columns without changing
			// this list puts values under the wrong keys.
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID)); 
			
			rtrvData.add(aRetrievedConn);
        } // end while 
		// Replaces all existing rows, so calling it with an empty response leaves an empty table.
		replaceAll(rtrvData);

   } // end setData()
    
    
    /**
     * Set the data model. This can take some time depending on how much data
     * needs to be copied. 
     * @param reconfigModel
     */
    void setData(NetworkReconfigModelI reconfigModel, String docAid) {
    	// A null model or DOC AID leaves the current rows unchanged rather than clearing them.
    	if (reconfigModel == null || docAid == null)
    		return;
    	
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if (res == null)
        	return;
    
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			
			// Keeps only the channels of the given DOC; a line with no docAid value never matches
			// and is skipped.
			if (docAid.equals(resItem.getParm("docAid"))) {
				Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
				int colIdx = 0;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid)); colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL)); colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS)); colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID)); 

				rtrvData.add(aRetrievedConn);
			}

        } // end while 
		replaceAll(rtrvData);

   } // end setData()
    
   /**
     * Add the data model rows. This can take some time depending on how much data
     * needs to be copied. 
     * @param reconfigModel
     */
    void addData(NetworkReconfigModelI reconfigModel) {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if (res == null)
        	return;
        
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			
			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS)); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID)); 

			rtrvData.add(aRetrievedConn);
        } // end while 
		// Appends rather than replaces, so calling this for several models collects all of their
		// channels in one table.
		addAll(rtrvData);


   } // end addData()
    
   /**
    * See if any of the channels in the table is already optimized.
    * @return
    */
   boolean areAnyChannelsOptimized() {
	   Iterator<Map<String, Object>>iter = data.iterator();
	   while(iter.hasNext()) {
		   Map<String, Object> tableRow = iter.next();
		   // A prefix match, so a condition that carries extra text after the optimized label
		   // still counts; every row's condition value must be a String.
		   if (   ((String)tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED) ) {
			   return true;
		   }
	   }

	   return false;
   } // end areAnyChannelsOptimized() 
   
   /**
    * See if any of the channels in the table are inactive.
    * @return
    */
   boolean areAnyChannelsInactive() {
	   Iterator<Map<String, Object>>iter = data.iterator();
	   while(iter.hasNext()) {
		   Map<String, Object> tableRow = iter.next();
		   if ( ((String)tableRow.get("condition")).startsWith(DOC_CHAN_INACTIVE) ) {
			   return true;
		   }
	   }

	   return false;
   } // end areAnyChannelsInactive() 

   
   /**
    * Set the check box for all channels.
    */
   void setAllChannelsChecked() {
    	// The flag starts true, so the first call unchecks every row and each later call flips all
    	// rows the other way; it does not follow rows toggled one by one.
    	if (areAllChannelsChecked == true) {
    		areAllChannelsChecked = false;
    	} else {
    		areAllChannelsChecked = true;
    	}
    	

    	for (int rowIdx  = 0; rowIdx < getRowCount(); rowIdx++) {
     		setValueAt(areAllChannelsChecked, rowIdx, 0);
    	} // end for 
    } // end setAllChannelsChecked
   
   
   /**
    * Set the check box value for the specified channel.
    * @param selectedRow
    */
   void setChannelChecked(int selectedRow) {
    	// -1 means no row is selected; both it and any index past the last row are ignored.
    	if (selectedRow == -1 || selectedRow >= getRowCount()) {
    		return;
    	}
    	
    	// get the current check value and reverse it 
    	Object isChecked = getValueAt(selectedRow, "checked");
    	if ( ((Boolean)isChecked) == true) {
    		setValueAt(Boolean.valueOf(false), selectedRow, 0);
    	} else {
    		setValueAt(Boolean.valueOf(true), selectedRow, 0);
    	}
    } // end setChannelChecked()
   
   /**
    * Indicates if the channel at specified row is optimized. 
    * @param rowIdx
    * @return
    */
   boolean isChannelOptimized(int rowIdx) {
	    // No range check here, so the caller must pass an existing row index.
	    Map<String, Object>tableRow = data.get(rowIdx);
		if ( ((String)tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED) ) {
		   return true;
		}

	   return false;

   } // end  isChannelOptimized()

   /**
    * Indicates if the channel at the specified row is checked. 
    * @param selectedRow
    * @return
    */
   boolean isChannelChecked(int selectedRow) {
    	// An unselected or out-of-range row reads as unchecked instead of failing.
    	if (selectedRow == -1 || selectedRow >= getRowCount()) {
    		return false;
    	}
    	
    	// get the "checked" value. True / False
    	Object isChecked = getValueAt(selectedRow, "checked");
    	if ( ((Boolean)isChecked) == true) {
    		return true;
    	} 

       	return false;

   } // end isChannelChecked()
	
    public String getChannelAid(int rowIndex) {
		return (String)getValueAt(rowIndex, getColumnIndex("aid"));
	}


	/**
	 * Find the row index in the table for the specified Channel AID.
	 * @param chAid
	 * @return
	 */
	int getIndexOfChannel(String chAid) {
    	for (int rowIdx  = 0; rowIdx < getRowCount(); rowIdx++) {
    		String rowChAid = (String)getValueAt(rowIdx, "aid");
    		// Returns the first matching row, or -1 when no row has this AID.
    		if (rowChAid.equals(chAid)) {
    			return rowIdx;
    		}
    	} // end for rowIdx
 	   return -1;
    } // end getIndexOfChannel()


    
}
