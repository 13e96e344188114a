package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This object is the 'model' object for the 'Select Primary Shelves'
 * reconfig step. It provides methods for the view to retrieve data from and
 * store data into, as is applicable.
 */
public class StepModel {
        /** The reconfig framework object */
        private ReconfigController controller = null;
        /** Common model, shared by view & controller */
        private ReconfigToolCommon common = null;

        /**
         * Constructor
         */
        StepModel( ReconfigController controller ) {
                this.controller = controller;
                // The controller must be non-null, and its common object must be a
                // ReconfigToolCommon, or this cast throws ClassCastException.
                common = (ReconfigToolCommon)(this.controller.getReconfigCommon());
        }
        

 
        /**
         * This method returns a String[] object containing the primary
         * shelves, which are offered as source shelves. A list holding a
         * single empty string is returned when there are none.
         * @return shelf identifiers as returned by getTidShelfIdStr()
         */
        String[] getSourceShelves() {
                // Each list entry yields one identifier, in list order, so the combo index matches
                // the position in getPrimaryShelves().
                ArrayList<ReconfigShelf> primaryShelves = controller.getPrimaryShelves();
                
                // Check for the case when there are no source shelves
                if ( primaryShelves.size() == 0 ) {
                	// An empty list yields a one-element array holding "" rather than a
                	// zero-length array, so callers always receive at least one entry.
                	String[] sourceShelves = {""};
                	return sourceShelves;
                }
                
                // Build a list of String which represent source shelves
                String[] sourceShelves = new String[primaryShelves.size()];
                // The array is sized to the full list, but shelfIdx advances only for non-null
                // shelves. With 3 entries where one is null, the last slot stays null.
                int shelfIdx = 0;
                Iterator<ReconfigShelf> iter = primaryShelves.iterator();
                while ( iter.hasNext() ) {
                	ReconfigShelf reconfigShelf = iter.next();
                	if ( reconfigShelf != null ) {
                		sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
                		shelfIdx ++;
                	}
                }
                
                return sourceShelves;
        }
        
        
        
        
        /**
         * This method returns a String[] object containing the standalone
         * shelves, which are offered as destination shelves. A list holding a
         * single empty string is returned when there are none.
         * @return shelf identifiers as returned by getTidShelfIdStr()
         */
        String[] getDestinationShelves() {
                // Each list entry yields one identifier, in list order, matching the order of
                // getStandaloneShelves().
                ArrayList<ReconfigShelf> saShelves = controller.getStandaloneShelves();
                
                // Check for the case when there are no destination shelves
                if ( saShelves.size() == 0 ) {
                	// An empty list yields a one-element array holding "", the same as for source
                	// shelves.
                	String[] destShelves = {""};
                	return destShelves;
                }
                
                // Build a list of String which represent destination shelves
                String[] destShelves = new String[saShelves.size()];
                // A null shelf is skipped, so with nulls in the list the trailing array slots
                // remain null.
                int shelfIdx = 0;
                Iterator<ReconfigShelf> iter = saShelves.iterator();
                while ( iter.hasNext() ) {
                	ReconfigShelf reconfigShelf = iter.next();
                	if ( reconfigShelf != null ) {
                		destShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
                		shelfIdx ++;
                	}
                }
                
                return destShelves;
        }
        

        

        
        
        /**
         * Looks up the shelf by the identifier that getSourceShelves() produced. An unmatched
         * identifier leaves the common model's source shelf as it was.
         */
        void setSourceShelf( String tidShelfIdStr ) {
        	// Grab source shelf
        	ReconfigShelf sourceShelf = controller.getReconfigShelf( tidShelfIdStr );
        	if ( sourceShelf == null ) {
        		return;
        	}
        	
        	// Set it in the common model
        	common.setSourceShelf( sourceShelf );
        }       
        
        
        
 
        /**
         * An unmatched identifier returns early, so the previously chosen destination shelf in the
         * common model is kept.
         */
        void setDestShelf( String tidShelfIdStr ) {
        	// Grab destination shelf
        	ReconfigShelf destShelf = controller.getReconfigShelf( tidShelfIdStr );
        	if ( destShelf == null ) {
        		return;
        	}
        	
        	// Set it in the common model
        	common.setDestShelf( destShelf );
        }      

}
