package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class defines a Table Model for use with the DOC channel
 * table of the 'Set DOCs In Service' step.  Channel information
 * retrieved via RTRV-DOC-CH is managed here.
 */
class StepTableModel_ch extends ReconfigDataModel {
    /** Reference to main reconfig controller for the reconfig tool */
    ReconfigController  reconfigController = null;    
    /** This boolean defines whether all channels should be checked */
    private boolean     areAllChannelsChecked = true;
    
    /** This String defines the TL1 returned condition for an 'optimized' DOC channel */
    private static final String DOC_CHAN_OPTIMIZED = 
            ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized"); //$NON-NLS-1$
    /** This String defines the TL1 returned condition for an 'inactive' DOC channel */
    private static final String DOC_CHAN_INACTIVE = 
            ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive"); //$NON-NLS-1$
    
    /**
     * Constructor.  Sets up the model with the framework reference.  Note that
     * this model extends ReconfigDataModel.  In addition to
     * calling the parent constructor, other data is set up here.  See
     * parent class for more information.
     */
    StepTableModel_ch( ReconfigController reconfigController, StepTableView_ch view ) {
            // Call parent constructor
            super(view);
  
            // Novel initialization
            this.reconfigController = reconfigController;
    }
    
    
    
    /**
     * This method replaces the table contents with the channels of the
     * RTRV-DOC-CH response.  The items use the mapping defined by
     * the associated view.
     */
    void setData( NetworkReconfigModelI reconfigModel ) {
            // Save off data retrieved here
            ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();           
            
            // Convert TL1 responses through model mapping.
            TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
            // reconfigModel must be present. A missing RTRV-DOC-CH response returns without
            // changing the table.
            if ( res == null ) {
                    return;
            }
            Iterator<TL1ResponseLine> iter = res.getLines().iterator();
            while ( iter.hasNext() ) {
                    TL1ResponseLine resItem = iter.next();
                    Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                    // Column key i receives the i-th parameter (ncaid, NWCTDOCTRAIL, COS, CKTID),
                    // so the view must define at least four keys in that order.
                    int colIdx = 0;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
                    // Each response line becomes exactly one row, with no filtering or
                    // de-duplication.
                    rtrvData.add( aRetrievedConn );
            }
            
            // Store data into control via a custom method
            replaceAll( rtrvData );
    }

    /**
     * A null model, a null DOC AID or a missing response returns early and leaves the existing
     * rows untouched.
     */
    void setData( NetworkReconfigModelI reconfigModel, String docAid ) {
    	if ( reconfigModel == null || docAid == null ) {
    		return;
    	}
    	
        // Save off data retrieved here
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();           
        
        // Convert TL1 responses through model mapping.
        TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
        if ( res == null ) {
        	return;
        }
        Iterator<TL1ResponseLine> iter = res.getLines().iterator();
        while ( iter.hasNext() ) {
            // Lines whose "docAid" parameter is absent never match, since equals against null is
            // false. If no line matches, replaceAll empties the table.
            TL1ResponseLine resItem = iter.next();
            // Only consider those matching the input DOC AID
            if ( docAid.equals(resItem.getParm("docAid")) ) {
            	Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                int colIdx = 0;
                aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
                colIdx ++;
                aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
                colIdx ++;
                aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
                colIdx ++;
                aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
                rtrvData.add( aRetrievedConn );
            }
        }
        
        // Store data into control via a custom method
        replaceAll( rtrvData );
}
    
    
    
    /**
     * This method adds the channels of the RTRV-DOC-CH response
     * to the table model.  The items use the mapping defined by
     * the associated view.
     */
    void addData( NetworkReconfigModelI reconfigModel ) {
            // Save off data retrieved here
            ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();           
            
            // Convert TL1 responses through model mapping.
            TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
            // A missing response returns without changing the table.
            if ( res == null ) {
        		return;
        	}
            
            // Rows are appended to the existing ones, so calling this twice with the same response
            // duplicates every channel.
            Iterator<TL1ResponseLine> iter = res.getLines().iterator();
            while ( iter.hasNext() ) {
                    TL1ResponseLine resItem = iter.next();
                    Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
                    int colIdx = 0;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
                    colIdx ++;
                    aRetrievedConn.put( view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
                    rtrvData.add( aRetrievedConn );
            }
            
            // Store data into control via a custom method
            addAll( rtrvData );
    }
    
    
    
    /**
     * This method returns a boolean value indicating whether any channel
     * in the model has been 'completed'/'optimized'.
     */
    boolean areAnyChannelsOptimized() {
            // An empty table returns false.
            Iterator<Map<String, Object>> iter = data.iterator();
            while ( iter.hasNext() ) {
                    // See if this channel has been optimized
                    Map<String, Object> tableRow = iter.next();
                    // The match is by prefix, so a condition that continues past the resource text
                    // still counts. A row without a String "condition" throws here.
                    if ( ((String)(tableRow.get("condition"))).startsWith(DOC_CHAN_OPTIMIZED) ) {
                            return true;
                    }
            }
            return false;
    }

    
    /**
     * This method returns a boolean value indicating whether any channel
     * in the model has been marked as 'inactive'.
     */
    boolean areAnyChannelsInactive() {
            Iterator<Map<String, Object>> iter = data.iterator();
            while ( iter.hasNext() ) {
                    // See if this channel has been marked as inactive
                    Map<String, Object> tableRow = iter.next();
                    // As with the optimized check, this is a prefix match, and it needs a non-null
                    // "condition" in every row scanned.
                    if ( ((String)(tableRow.get("condition"))).startsWith(DOC_CHAN_INACTIVE) ) {
                            return true;
                    }
            }
            return false;
    }
    
    
    /**
     * This method toggles the common checked state and applies it
     * to all channels.
     */
    void setAllChannelsChecked() {
            // Toggle state, then set to all
            if (areAllChannelsChecked == true) {
                            // The flag starts true, so the first call unchecks every row. The flag
                            // is not derived from the rows, so toggling single rows does not
                            // change what the next call applies.
                            areAllChannelsChecked = false;                 
            } else {
                            areAllChannelsChecked = true;
            }
            for( int rowIdx = 0; rowIdx < getRowCount(); rowIdx++  ) {
                    // Column 0 is written here, while single-row reads use the "checked" key. Both
                    // must refer to the same column.
                    setValueAt(areAllChannelsChecked, rowIdx, 0);
            }
    }

    
    /**
     * This method toggles the checked state of the specified row/channel.
     * @param selectedRow
     */
    void setChannelChecked(int selectedRow) {
            // Ignore an invalid selection
            if ( (selectedRow != -1) && (selectedRow < getRowCount()) ) {                   
                    // Only -1 is treated as no selection. The cell must hold a Boolean, since null
                    // or any other type throws.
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
     * specified channel has been 'completed'/'optimized'.
     *
     * @param rowIdx
     */
    boolean isChannelOptimized( int rowIdx ) {
            // See if this channel has been optimized
            Map<String, Object> tableRow = data.get(rowIdx);
            // There is no range check here, so rowIdx must be a valid index into data.
            if ( ((String)(tableRow.get("condition"))).startsWith(DOC_CHAN_OPTIMIZED) ) {
                    return true;
            }
            
            return false;
    }

    
    /**
     * This method returns a boolean value indicating whether the
     * specified row/channel has been checked.
     * 
     * @param selectedRow
     */
    boolean isChannelChecked( int selectedRow ) {
            // Check if this is an invalid selection
            if ( (selectedRow != -1) && (selectedRow < getRowCount()) ) {                   
                    // Out-of-range rows report unchecked instead of throwing.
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
     * This method returns the channel AID associated with a specific
     * row in the model.
     * 
     * @param rowIndex Row index
     * @return String value
     */
    public String getChannelAid( int rowIndex ) {
            // The row value is cast to String, so the "aid" column must hold Strings.
            return (String)(getValueAt( rowIndex, getColumnIndex("aid")));
    }
    
    
    /**
     * This method returns the row index associated with a specific
     * channel AID.
     * 
     * @param chAid AID of interest
     * @return Integer index value, or -1 for invalid.
     */
    int getIndexOfChannel( String chAid ) {
            // Search channel AID for a row index match
            for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
                    // Grab the channel AID
                    String rowChAid = (String)(getValueAt( rowIdx, "aid"));
                    // See if these match
                    if ( rowChAid.equals(chAid) ) {
                            // The first match wins, so a duplicated AID always resolves to its
                            // lowest row. A null chAid never matches.
                            return rowIdx;
                    }
            }
            
            // If here, there was no match
            return -1;
    }
}
