package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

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
 * Table model for the DOCs of one or more nodes, built from the RTRV-DOC response, with a check
 * box column and a remembered selected DOC AID and TID.
 */
class StepTableModel_doc extends ReconfigDataModel {
    ReconfigController reconfigController = null;
    private boolean areAllDocsChecked = true; 

    private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
  
    private String selectedDocAid = null;
    private String selectedDocAidTid = null;
    
	StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view) {
        super(view);
        this.reconfigController = reconfigController;
	} // end constructor


	public ReconfigToolCommon getToolCommon() {
		// Only works when the view passed to the constructor is a StepTableView_doc.
		return ((StepTableView_doc)getView()).stepView.getStepModel().getToolCommon();
	}
	
	public String getSelectedAid() {
		return selectedDocAid;
	}

	public void setSelectedAid(String selectedDocAid) {
		this.selectedDocAid = selectedDocAid;
	}
	public String getSelectedAidTid() {
		return selectedDocAidTid;
	}

	public void setSelectedAidTid(String selectedDocAidTid) {
		this.selectedDocAidTid = selectedDocAidTid;
	}
    /**
     * Set the data model. This can take some time depending on how much data
     * needs to be copied. 
     * @param reconfigModel
     */
    void setData(NetworkReconfigModelI reconfigModel) {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if (res == null)
        	return;
        
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			
			int colIdx = 0;
		   	// The TID comes from the model, not from the response line, so every row added by one
		   	// call carries the same TID.
		   	aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid()); colIdx++;
			// Only the second "-" separated part of the DOC AID is shown in this column; for
			// example "A-7-1" gives "7". An AID with no "-" has no second part and this line
			// fails.
			String aidSplit[] = resItem.getParm("docaid").split("-");			
			aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid")); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst")); 

			rtrvData.add(aRetrievedConn);
        } // end while 
		replaceAll(rtrvData);

    } // end setData()
    
    
    void addData(NetworkReconfigModelI reconfigModel) {
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        
        TL1Response res = reconfigModel.getResponse("RTRV-DOC");
        if (res == null)
        	return;
        
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
           	// With advanced DOC handling on, only DOCs found among the advanced end points are
           	// added; the others are skipped before any column is filled.
           	if (getToolCommon().getUseAdvancedDoc()) {
           		ArrayList<TL1ResponseLine> topoLines = getToolCommon().getAdvancedDocEndPoints();            	
        		if (!getToolCommon().isDocContainedInList(resItem, topoLines)) {
               		continue;
        		}
           	}
			
			int colIdx = 0;
		   	aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid()); colIdx++;
			String aidSplit[] = resItem.getParm("docaid").split("-");			
			aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid")); colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst")); 

			rtrvData.add(aRetrievedConn);
        } // end while 
		// Appends rather than replaces, so DOCs from several nodes can share one table; the same
		// AID may then appear under different TIDs.
		addAll(rtrvData);


   } // end addData()


   /**
    * See if any of the Docs in the table are IS 
    * @return
    */
   boolean areAnyDocsIS() {
	   Iterator<Map<String, Object>>iter = data.iterator();
	   while(iter.hasNext()) {
		   Map<String, Object> tableRow = iter.next();
		   // An exact match on the status text, unlike the prefix match used for channel
		   // conditions.
		   if (   tableRow.get("docStatus").equals(DOC_IS) ) {
			   return true;
		   }
	   }

	   return false;
   } // end areAnyDocsIS() 
  
   /**
    * See if any of the Docs in the table are OOS 
    * @return
    */
   boolean areAnyDocsOOS() {
	   Iterator<Map<String, Object>>iter = data.iterator();
	   while(iter.hasNext()) {
		   Map<String, Object> tableRow = iter.next();
		   if (   tableRow.get("docStatus").equals(DOC_OOS) ) {
			   return true;
		   }
	   }

	   return false;
   } // end areAnyDocsOOS() 
   
   /**
    * Indicates if the doc at specified row is OOS. 
    * @param rowIdx
    * @return
    */
   boolean isDocOOS(int rowIdx) {
	    // No range check here, so the caller must pass an existing row index.
	    Map<String, Object>tableRow = data.get(rowIdx);
		if ( tableRow.get("docStatus").equals(DOC_OOS) ) {
		   return true;
		}

	   return false;

   } // end  isDocOOS()

	@Override
	public boolean isCellEditable(Integer rowIndex, String modelKey) {
		// Only the column at index 0 is editable; an unknown key gives a null index and is
		// read-only.
		Integer colIdx = getColumnIndex(modelKey);
		// If the column index of the model key is less than 1			
	   	if (colIdx != null && colIdx < 1) {
	   		// Only the first (check box) column is editable. 
			return true;
		} else {
			return false;
		} 
	}	
	
   /**
    * Set the check box for all docs.
    */
   void setAllDocsChecked() {
    	// The flag starts true, so the first call unchecks every row and each later call flips all
    	// rows the other way; it does not follow rows toggled one by one.
    	if (areAllDocsChecked == true) {
    		areAllDocsChecked = false;
    	} else {
    		areAllDocsChecked = true;
    	}
    	

    	for (int rowIdx  = 0; rowIdx < getRowCount(); rowIdx++) {
    		setValueAt(areAllDocsChecked, rowIdx, 0);
    	} // end for 
    } // end setAllDocsChecked
   
   
   /**
    * Set the check box value for the specified doc.
    * @param selectedRow
    */
   void setDocChecked(int selectedRow) {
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
    } // end setDocChecked()
   

   /**
    * Indicates if the doc at the specified row is checked. 
    * @param selectedRow
    * @return
    */
   boolean isDocChecked(int selectedRow) {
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

   } // end isDocChecked()
	
    public String getDocAid(int rowIndex) {
		return (String)getValueAt(rowIndex, getColumnIndex("docaid"));
	}


    public String getDocAidTid(int rowIndex) {
		return (String)getValueAt(rowIndex, getColumnIndex("tid"));
	}

	/**
	 * Find the row index in the table for the specified DOC AID and TID.
	 * @param docAid
	 * @param docAidTid
	 * @return
	 */
	int getIndexOfDoc(String docAid, String docAidTid) {
    	for (int rowIdx  = 0; rowIdx < getRowCount(); rowIdx++) {
    		String rowDocAid = (String)getValueAt(rowIdx, "docaid");
    		String rowDocAidTid = (String)getValueAt(rowIdx, "tid");
    		// Both AID and TID must match, because rows added from different nodes can share an
    		// AID.
    		if ((rowDocAid.equals(docAid)) && (rowDocAidTid.equals(docAidTid))) {
    			return rowIdx;
    		}
    	} // end for rowIdx
 	   return -1;
    } // end getIndexOfDoc()
	
	/**
	 * Find the row index in the table for the selected DOC AID and TID.
	 * @return
	 */
	int getIndexOfSelectedDoc() {
    	for (int rowIdx  = 0; rowIdx < getRowCount(); rowIdx++) {
    		String rowDocAid = (String)getValueAt(rowIdx, "docaid");
    		String rowDocAidTid = (String)getValueAt(rowIdx, "tid");
    		// With no selected AID or TID set, nothing matches and -1 is returned.
    		if ((rowDocAid.equals(getSelectedAid())) && (rowDocAidTid.equals(getSelectedAidTid()))) {
    			return rowIdx;
    		}
    	} // end for rowIdx
 	   return -1;
    } // end getIndexOfSelectedDoc()


}
