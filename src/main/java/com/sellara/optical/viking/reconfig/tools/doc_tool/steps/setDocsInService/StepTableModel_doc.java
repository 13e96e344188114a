package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class defines a Table Model for use with the DOC
 * table of the 'Set DOCs In Service' step.  DOC information
 * retrieved via RTRV-DOC is managed here.
 */
class StepTableModel_doc extends ReconfigDataModel {
    /** Reference to main reconfig controller for the reconfig tool */
    ReconfigController  reconfigController = null;    
    /** This boolean defines whether all DOCs should be checked */
    private boolean     areAllDocsChecked = true;
    
    /** This String defines the TL1 returned status for an 'out-of-service' DOC */
    private static final String DOC_OOS = 
            ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS"); //$NON-NLS-1$

    /** This String defines the TL1 returned status for an 'in service' DOC */
    private static final String DOC_IS = 
            ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS"); //$NON-NLS-1$
    
    /** This String defines the selected DOC AID */
    private String selectedDocAid = null;
    /** This String defines the selected DOC AID's TID */
    private String selectedDocAidTid = null;

    
    /**
     * Constructor.  Sets up the model with the framework reference.  Note that
     * this model extends ReconfigDataModel.  In addition to
     * calling the parent constructor, other data is set up here.  See
     * parent class for more information.
     */
    StepTableModel_doc( ReconfigController reconfigController, StepTableView_doc view ) {
            // Call parent constructor
            super(view);
  
            // Novel initialization
            this.reconfigController = reconfigController;
    }
    
    
    
    /**
     * This works only when the owning view is a StepTableView_doc whose stepView and step model
     * are set.
     */
    public ReconfigToolCommon getToolCommon() {
        return ((StepTableView_doc)getView()).stepView.getStepModel().getToolCommon();
    }
    
    public String getSelectedAid() {
        return selectedDocAid;
    }
    
    /**
     * getIndexOfSelectedDoc needs both this AID and the matching TID to be set before it can find
     * a row.
     */
    public void setSelectedAid( String selectedDocAid ) {
        this.selectedDocAid = selectedDocAid;
    }
    
    public String getSelectedAidTid() {
        return selectedDocAidTid;
    }
    
    public void setSelectedAidTid( String selectedDocAidTid ) {
        this.selectedDocAidTid = selectedDocAidTid;
    }
    
    /**
     * This method replaces the table contents with the DOCs of the
     * RTRV-DOC response.  The items use the mapping defined by
     * the associated view.
     */
    void setData( NetworkReconfigModelI reconfigModel ) {
            // Save off data retrieved here
            ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();           
            
            // Convert TL1 responses through model mapping.
            TL1Response res = reconfigModel.getResponse("RTRV-DOC");
            // A missing RTRV-DOC response leaves the current rows in place.
            if ( res == null ) {
            	return;
            }

            Iterator<TL1ResponseLine> iter = res.getLines().iterator();
            while ( iter.hasNext() ) {
                    TL1ResponseLine resItem = iter.next();
                    Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                    int colIdx = 0;
                    // Every row gets the TID of the model it came from, which lets rows from
                    // different nodes share one table.
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], reconfigModel.getTid());
                    colIdx ++;
                    // Second '-' separated field of the DOC AID
                    String aidSplit[] = resItem.getParm("docaid").split("-");
                    // For a DOC AID like "DOC-1-2" this stores "1". An AID without a '-' throws
                    // ArrayIndexOutOfBoundsException.
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], aidSplit[1]);
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm("pst"));
                    rtrvData.add( aRetrievedConn );
            }
            
            // Store data into control via a custom method
            replaceAll( rtrvData );
    }
    
    
    

    /**
     * This method adds the DOCs of the RTRV-DOC response
     * to the table model.  The items use the mapping defined by
     * the associated view.
     */
    void addData( NetworkReconfigModelI reconfigModel ) {
            // Save off data retrieved here
            ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();           
            
            // Convert TL1 responses through model mapping.
            TL1Response res = reconfigModel.getResponse("RTRV-DOC");
            if ( res == null ) {
            	return;
            }

            Iterator<TL1ResponseLine> iter = res.getLines().iterator();
            while ( iter.hasNext() ) {
                    TL1ResponseLine resItem = iter.next();
                    // The map is created before the advanced-DOC filter, so a skipped line simply
                    // discards it.
                    Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                    
                    // Check if we are only to display advanced DOCs
                    if ( getToolCommon().getUseAdvancedDoc() ) {
                    		// With advanced DOC enabled, only lines that isDocContainedInList
                    		// finds among the advanced end points are added. The common object is
                    		// fetched on every iteration.
                    		ArrayList<TL1ResponseLine> topoLines = getToolCommon().getAdvancedDocEndPoints();
                    		// If this is not in the advanced DOC list, don't display it
                    		if ( !(getToolCommon().isDocContainedInList(resItem, topoLines)) ) {
                    			continue;
                    		}
                    }
                    
                    
                    int colIdx = 0;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], reconfigModel.getTid());
                    colIdx ++;
                    // Second '-' separated field of the DOC AID
                    String aidSplit[] = resItem.getParm("docaid").split("-");
                    // Same derivation as in setData: the second '-' separated field, which needs
                    // at least one '-' in the AID.
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], aidSplit[1]);
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm("pst"));
                    // Rows are appended without de-duplication, so repeated calls list the same
                    // DOC more than once.
                    rtrvData.add( aRetrievedConn );
            }
            
            // Store data into control via a custom method
            addAll( rtrvData );
    }
    
    
    
    /**
     * This method returns a boolean value indicating whether any DOC
     * in the model is 'in-service'.
     */
    boolean areAnyDocsIS() {
            Iterator<Map<String, Object>> iter = data.iterator();
            while ( iter.hasNext() ) {
                    // See if this DOC is in-service
                    Map<String, Object> tableRow = iter.next();
                    // Unlike the channel conditions, status is compared exactly. A null
                    // "docStatus" in any scanned row throws.
                    if ( tableRow.get("docStatus").equals(DOC_IS) ) {
                            return true;
                    }
            }
            return false;
    }

    
    /**
     * This method returns a boolean value indicating whether any DOC
     * in the model is 'out-of-service'.
     */
    boolean areAnyDocsOOS() {
        Iterator<Map<String, Object>> iter = data.iterator();
        while ( iter.hasNext() ) {
                // See if this DOC has been marked as out-of-service
                Map<String, Object> tableRow = iter.next();
                // Exact equality again, so a status string with extra text is not treated as
                // out-of-service.
                if ( tableRow.get("docStatus").equals(DOC_OOS) ) {
                        return true;
                }
        }
        return false;
    }
    

    
    /**
     * This method returns a boolean value indicating whether the specified
     * DOC is 'out of service' or not.
     * @param rowIdx Table row index
     */
    boolean isDocOOS( int rowIdx ) {
        // There is no range check, so rowIdx must index an existing row, and that row needs a
        // non-null "docStatus".
        Map<String, Object> tableRow = data.get(rowIdx);
    	if ( tableRow.get("docStatus").equals(DOC_OOS) ) {
            return true;
		}
		return false;
    }
    

    @Override
    public boolean isCellEditable( Integer rowIndex, String modelKey ) {
        // Only column index 0 is editable, whatever the row. An unknown key gives a null index and
        // is treated as not editable.
        Integer colIdx = getColumnIndex(modelKey);
        // Allow checkbox edit
        if ( (colIdx != null) && (colIdx<1) ) {
            return true;
        }
        return false;
    }
    
    
    
    
    /**
     * This method toggles the common checked state and applies it
     * to all DOCs.
     */
    void setAllDocsChecked() {
            // Toggle state, then set to all
            if (areAllDocsChecked == true) {
                            // The flag starts true, so the first call unchecks all DOCs. Checking
                            // single rows does not update it.
                            areAllDocsChecked = false;                 
            } else {
                            areAllDocsChecked = true;
            }
            for( int rowIdx = 0; rowIdx < getRowCount(); rowIdx++  ) {
                    setValueAt(areAllDocsChecked, rowIdx, 0);
            }
    }

    
    /**
     * This method toggles the checked state of the specified row/DOC.
     * @param selectedRow
     */
    void setDocChecked( int selectedRow ) {
            // Ignore an invalid selection
            if ( (selectedRow != -1) && (selectedRow < getRowCount()) ) {                   
                    // Only -1 counts as no selection. The "checked" cell must hold a non-null
                    // Boolean.
                    Object isChecked = getValueAt( selectedRow, "checked");
                    if ( ((Boolean)isChecked).booleanValue() ) {
                            setValueAt(false, selectedRow, 0);
                    } else {
                            setValueAt(true, selectedRow, 0);
                    }
            }
    }

    
    /**
     * This method returns a boolean value indicating whether the
     * specified row/DOC has been checked.
     * 
     * @param selectedRow
     */
    boolean isDocChecked( int selectedRow ) {
            // Check if this is an invalid selection
            if ( (selectedRow != -1) && (selectedRow < getRowCount()) ) {                   
                    // Out-of-range rows report unchecked rather than throwing.
                    Object isChecked = getValueAt( selectedRow, "checked");
                    if ( ((Boolean)isChecked).booleanValue() ) {
                            return true;
                    } else {
                            return false;
                    }
            } else {
                    return false;
            }
    }
    
    
    /**
     * This method returns the DOC AID associated with a specific
     * row in the model.
     * 
     * @param rowIndex Row index
     * @return String value
     */
    public String getDocAid( int rowIndex ) {
            // The cell is cast to String, so the "docaid" column must hold the full DOC AID.
            return (String)(getValueAt( rowIndex, getColumnIndex("docaid")));
    }
    
    
    /**
     * This method returns the DOC AID's TID associated with a specific
     * row in the model.
     * 
     * @param rowIndex Row index
     * @return String value
     */
    public String getDocAidTid( int rowIndex ) {
        // The TID cell holds the value stored from reconfigModel.getTid() when the row was added.
        return (String)(getValueAt( rowIndex, getColumnIndex("tid")));
    }
    
    
    
    

    
    
    /**
     * This method returns the row index associated with a specific
     * DOC AID.
     * 
     * @param docAid AID of interest
     * @param docAidTid TID of specified DOC AID
     * @return Integer index value, or -1 for invalid.
     */
    int getIndexOfDoc( String docAid, String docAidTid ) {
            // Search DOC AID for a row index match
            for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
                    // Grab the DOC AID
                    String rowDocAid = (String)(getValueAt( rowIdx, "docaid"));
                    // Grab the DOC AID's TID
                    String rowDocAidTid = (String)(getValueAt( rowIdx, "tid"));
                    // See if these match
                    if ( rowDocAid.equals(docAid) && rowDocAidTid.equals(docAidTid) ) {
                            // Both AID and TID must match, so the same DOC AID on two nodes
                            // resolves to different rows. Rows with a null AID or TID throw.
                            return rowIdx;
                    }
            }
            
            // If here, there was no match
            return -1;
    }
    
    
    /**
     * This method returns the row index associated with the selected DOC.
     * 
     * @return Integer index value, or -1 for invalid.
     */
    int getIndexOfSelectedDoc() {
            // Search DOC AID for a row index match
            for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
                    // Grab the DOC AID
                    String rowDocAid = (String)(getValueAt( rowIdx, "docaid"));
                    // Grab the DOC AID's TID
                    String rowDocAidTid = (String)(getValueAt( rowIdx, "tid"));
                    // See if these match
                    if ( rowDocAid.equals(getSelectedAid()) && rowDocAidTid.equals(getSelectedAidTid()) ) {
                            // While no selection has been set, the null AID or TID never matches,
                            // so the method returns -1.
                            return rowIdx;
                    }
            }
            
            // If here, there was no match
            return -1;
    }

}
