/*
 * Keeps the saved state of a multi-step reconfiguration tool and builds the TL1 line lists that
 * its DOC steps use. initializeState must run first. It picks the data directory and then either
 * resumes from the saved XML state and network files or archives them and starts from a bundled
 * default. It then replays each step's saved status into the controller and reloads the source
 * shelf and the DOC filter flag. After that, each setter updates the shared state DOM and rewrites
 * the state file at once. The list helpers read responses from the network model of the source
 * TID: one trims connection lines to one entry per connection, and another follows neighbor chains
 * in RTRV-TOPO-OST data out to their end points, caching the result until cleared.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Instance state is mostly empty until initializeState runs; the setters and list helpers rely on
 * the stateData and file path that it sets.
 */
public class ReconfigToolCommon implements ReconfigCommonI {

    // SOME DEFINITIONS
    private static final String tl1Delimiter = "-";

    // RESOURCES AND REFERENCES
    private ResourceAdapter commonResources = new ResourceAdapter( "reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader() );
    /**
     * The tool bundle gives the data directory, tool ID and step tooltip text. The shared bundle
     * above gives the Storage.* keys under which flags are saved in the state DOM. Both are loaded
     * through the class loader of ReconfigStateStorage.
     */
    private ResourceAdapter toolResources = new ResourceAdapter( "reconfig.tools.doc_tool.general", ReconfigStateStorage.class.getClassLoader() );
    /**
     * Set once by the constructor; all step status, popups and log writes go through it.
     */
    private ReconfigController reconfigController = null;

    // MISC DATA
    // state data
    ReconfigStateStorageI stateData = null;
    /**
     * Set by initializeState; every setter writes the DOM to this path, so none may run before
     * initializeState.
     */
    String reconfigStateDataPath = null;
    String directoryName = null;
    /**
     * Restored from the saved TID and shelf ID on resume, or set through setSourceShelf.
     */
    private ReconfigShelf sourceShelf = null;

    // tool specific persistant data
    private boolean areConnectionsSavedInFile = false;
    /**
     * In-memory copies of flags that are also saved as TRUE/FALSE attributes in the state DOM;
     * each setter updates both together.
     */
    private boolean areConnectionsRetrieved = false;
    private boolean areConnectionsDeleted = false;
    private boolean areConnectionsRecreated = false;

    private boolean isReconfigAlarmSet = false;
    private boolean isReconfigAlarmCleared = false;
    private boolean isPrimaryshipMoved = false;

    /**
     * Turns the DOC filter on; reloaded from state during step restore, and chooses the text
     * returned by getDocFilterString.
     */
    private boolean useAdvancedDoc = false;
    private boolean docDataSaved = false;

    // in memory data
    ArrayList<PhotonicConnectionDataI> retrievedConnections = null;
    /**
     * Caches filled on first use by the getters below and dropped by clearPersistantDocLists; a
     * null result is not kept, so a failed lookup is tried again on the next call.
     */
    ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
    ArrayList<TL1ResponseLine> persitantAllDocEntries = null;

    /**
     * Only keeps the controller; no file or state is touched until initializeState.
     */
    public ReconfigToolCommon( ReconfigController reconfigScheduler ) {
        reconfigController = reconfigScheduler;
    }

    /**
     * Initialize tool state
     */
    public void initializeState() {
        // A trailing separator is added so the data directory name can be appended directly.
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        if ( !userConfigDir.endsWith( File.separator ) ) {
            userConfigDir = userConfigDir + File.separator;
        }

        String toolDataDirectory = toolResources.getStringSafely( "Directory.Data" );
        String toolID = toolResources.getStringSafely( "Tool.ID" );
        directoryName = userConfigDir + toolDataDirectory;
        File tempFile = new File( directoryName );
        // Creates the data directory and any missing parents; an existing directory is left as is.
        tempFile.mkdirs();

        String stateFileName = "reconfigStateData.xml";
        String dataFileName = "reconfigNetworkData.xml";

        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

        File reconfigStateData = new File( reconfigStateDataPath );
        File reconfigNetworkData = new File( reconfigNetworkDataPath );
        boolean decision = false;

        // The user is asked to resume only when both files exist; if either is missing, decision
        // stays false and the tool starts over.
        if ( reconfigStateData.exists() && reconfigNetworkData.exists() ) {
            decision = reconfigController.isYesNoPopUpButton( "Reconfig In Progress\n Would you like to continue?", "Restart Reconfig" );
        }

        if ( decision ) {
            // load state data from last tool use
            stateData = ReconfigStateStorage.getInstance( toolID );
            // Resume path: the state DOM is read from the saved file and the network model is
            // rebuilt from saved network storage.
            stateData.initNetworkStorageFile( reconfigStateDataPath );
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel( toolID, ReconfigController.getReconfigNetworkStorage( toolID ) );

            // load saved network data into dom
            networkReconfigModel.initializeDomToSavedData();
        } else {
            // archive old data and start anew
            archiveDataAndState();
            // load new state data from the default tool initial state file
            stateData = ReconfigStateStorage.getInstance( toolID );

            // Fresh start: any old files have already been renamed to timestamped backups, and
            // state is loaded from the bundled default state resource, not from disk.
            String reconfigStateXmlFile = new String( "reconfig/xml/reconfigDocToolState.xml" );
            stateData.initNetworkStorageFileResource( reconfigStateXmlFile );

            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel( toolID, ReconfigController.getNewReconfigNetworkStorage( toolID ) );

            // The new DOM is written at once so a network data file exists for a later resume.
            // Then the controller's model data for this tool ID is cleared.
            networkReconfigModel.initializeDom();
            networkReconfigModel.writeDomToFile();

            reconfigController.clearReconfigModelData( toolID );
        }

        // Restore the status of each step, starting with the last one
        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // The current step is saved as a decimal string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int currStepIdx = Integer.parseInt( currStepIdxStr );
        int stepIdx;
        String stepState;

        String prevStepNotComplStr = toolResources.getStringSafely( "ToolTip.PrevStepNotCompl" );

        // Steps are restored from the last index downwards, one block per index, and the method
        // returns once the index falls below zero. Example: with 3 steps, indices 2, 1 and 0 are
        // restored and the method returns before the fourth block.
        stepIdx = ( ReconfigToolSteps.getNumberOfSteps() - 1 );

        if ( stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );
        // PASS and FAIL restore the step's status with a recovery message. Any other state, such
        // as INIT, clears the step and blocks it unless it is the saved current step.
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );

            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }

        if ( --stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );

            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }

        if ( --stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );

            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }

        if ( --stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );

            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }

        // Reached only when the tool has at least four steps; otherwise docDataSaved keeps its
        // default false.
        getDocDataSavedAttributes();

        if ( --stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );
        // The filter flag is read before this step's status is set, so setCommonInfo below shows
        // the restored filter text.
        getAdvancedDocAttributes();
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );

            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }
        reconfigController.setCommonInfo( getDocFilterString() );

        if ( --stepIdx == -1 ) {
            return;
        }

        stepState = stateData.getStepState( stepIdx );

        // The shelf ID holds the string NULL until a source shelf is chosen; any other value must
        // parse as an integer for the shelf lookup.
        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();
        ReconfigShelf tempSourceShelf = null;

        if ( !fromNeShelfId.equals( "NULL" ) ) {
            tempSourceShelf = reconfigController.getReconfigShelf( fromNeTid, Integer.parseInt( fromNeShelfId ) );
        }

        // A passed or failed source step needs a live shelf for the saved TID and shelf ID. If the
        // controller has none, the user is told to log in and the window is closed. A passed step
        // also unblocks the step after it.
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
            if ( tempSourceShelf != null ) {
                sourceShelf = tempSourceShelf;
            } else {
                reconfigController.showPopUp( "Please Login to source shelf and relaunch tool!" );
                reconfigController.getFrame().closeWindow();
            }

            reconfigController.unblockStep( stepIdx + 1 );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
            // source NE must have an associated shelf object, or we shut down the tool
            if ( tempSourceShelf != null ) {
                sourceShelf = tempSourceShelf;
            } else {
                reconfigController.showPopUp( "Please Login to source shelf and relaunch tool!" );
                reconfigController.getFrame().closeWindow();
            }
        } else {
            // An unfinished step drops any source shelf, so it must be chosen again.
            reconfigController.stepClear( stepIdx );
            sourceShelf = null;
            // block this step unless it is the current one
            if ( stepIdx != currStepIdx ) {
                reconfigController.blockStep( stepIdx, prevStepNotComplStr );
            }
        }

        if ( --stepIdx == -1 ) {
            return;
        }

        // Unlike the higher indices, this index is never blocked when its state is neither PASS
        // nor FAIL.
        stepState = stateData.getStepState( stepIdx );
        if ( stepState.equals( "PASS" ) ) {
            reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
        } else if ( stepState.equals( "FAIL" ) ) {
            reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
        } else {
            reconfigController.stepClear( stepIdx );
        }

        // The saved current step is selected only after every status is in place.
        String currentStep = stateData.getCurrentReconfigStep();
        reconfigController.setCurrentStep( Integer.parseInt( currentStep ) );
    }

    /**
     * Example: status PASS on a step titled X gives "Step X - recovery status: PASS".
     */
    private String getStepRecoveryString( String statusStr, int stepIdx ) {
        return ( "Step " + reconfigController.getStepTitle( stepIdx ) + " - recovery status: " + statusStr );
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI#archiveDataAndState()
     */
    public void archiveDataAndState() {
        // The timestamp runs from two-digit year down to seconds, and both backups and the
        // archived log share the same suffix.
        DateFormat dateFormat = new SimpleDateFormat( "yyMMddHHmmss" );
        Date date = new Date();
        String dateStr = dateFormat.format( date );

        // This local path hides the field and is built from directoryName, so initializeState must
        // have set that first. renameTo on a missing file returns false and moves nothing.
        String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
        String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_" + dateStr + ".xml";

        File stateData = new File( reconfigStateDataPath );
        File stateDataBackup = new File( reconfigStateDataPathBackup );

        if ( stateData != null && stateDataBackup != null ) {
            stateData.renameTo( stateDataBackup );
        }

        String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
        String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_" + dateStr + ".xml";

        File networkData = new File( reconfigNetworkDataPath );
        File networkDataBackup = new File( reconfigNetworkDataPathBackup );

        if ( networkData != null && networkDataBackup != null ) {
            networkData.renameTo( networkDataBackup );
        }

        // The log file is archived under the same timestamp suffix as the two data files.
        reconfigController.getReconfigLogFile().archiveFile( dateStr );
    }

    /**
     * Sets the source shelf and stores its tid and shelf id in the state data.
     * 
     * @param sourceShelf The source shelf reference.
     */
    public void setSourceShelf( ReconfigShelf sourceShelf ) {
        this.sourceShelf = sourceShelf;
        stateData.setFromNeTid( sourceShelf.getTidStr() );
        stateData.setFromNeShelfID( sourceShelf.getShelfIdStr() );
        // Written to disk at once so that a resume can look the shelf up again by TID and shelf
        // ID.
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    /**
     * Returns the source shelf. It may be null.
     * 
     * @return Returns the source shelf reference.
     */
    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    /**
     * Destination shelf is not supported in this tool; the call is only logged.
     * 
     * @param destShelf The destination shelf.
     */
    public void setDestShelf( ReconfigShelf destShelf ) {
        reconfigController.writeReconfigLogToFile( "SetDestShelf called. Destination not supported in this tool." );
    }

    /**
     * Destination shelf is not supported in this tool; the call is logged.
     * 
     * @return Always null.
     */
    public ReconfigShelf getDestShelf() {
        reconfigController.writeReconfigLogToFile( "GetDestShelf called. Destination not supported in this tool." );
        return null;
    }

    /**
     * Gets the source shelf tid from the state data.
     * 
     * @return The source shelf tid.
     */
    public String getSourceShelfTid() {
        return stateData.getFromNeTid();
    }

    /**
     * Gets the source shelf id from the state data.
     * 
     * @return The source shelf id.
     */
    public String getSourceShelfId() {
        return stateData.getFromNeShelfID();
    }

    /**
     * Blocks every step from index 1 up with the previous-step tooltip, leaving only the first
     * step open.
     */
    private void blockStepsWithNoStateData() {
        String prevStepNotComplStr = toolResources.getStringSafely( "ToolTip.PrevStepNotCompl" );

        for ( int idx = 1; idx < ReconfigToolSteps.getNumberOfSteps(); idx++ ) {
            reconfigController.blockStep( idx, prevStepNotComplStr );
        }
    }

    /**
     * Each step setter records PASS, FAIL or INIT in the DOM and rewrites the whole state file;
     * initializeState reads these values back on resume.
     */
    public void setStepSuccess( int index ) {
        stateData.setStepState( index, "PASS" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public void setStepFailed( int index ) {
        stateData.setStepState( index, "FAIL" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public void setStepInit( int index ) {
        stateData.setStepState( index, "INIT" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public String getStepState( int index ) {
        return stateData.getStepState( index );
    }

    public String getSelectedStepState() {
        // Uses the step the controller has selected, which may differ from the saved current step.
        return stateData.getStepState( reconfigController.getSelectedStepIndex() );
    }

    public void setSelectedStep( int index ) {
        // Saved as a decimal string; initializeState parses it back and selects that step last.
        stateData.setCurrentReconfigStep( Integer.toString( index ) );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    /**
     * Each flag setter stores TRUE or FALSE under a key named in the shared bundle and rewrites
     * the state file, so the field and the file always agree after the call.
     */
    public void setConnectionsSaved( boolean areSaved ) {
        areConnectionsSavedInFile = areSaved;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.AreConnectionsSavedInFile" ), areSaved ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean areConnectionsSaved() {
        return areConnectionsSavedInFile;
    }

    public void setConnectionsRetrieved( boolean areRetrieved ) {
        areConnectionsRetrieved = areRetrieved;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.AreConnectionsRetrieved" ), areRetrieved ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean areConnectionsRetrieved() {
        return areConnectionsRetrieved;
    }

    public void setConnectionsDeleted( boolean areDeleted ) {
        areConnectionsDeleted = areDeleted;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.AreConnectionsDeleted" ), areDeleted ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean areConnectionsDeleted() {
        return areConnectionsDeleted;
    }

    public void setConnectionsRecreated( boolean areRecreated ) {
        areConnectionsRecreated = areRecreated;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.AreConnectionsRecreated" ), areRecreated ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean areConnectionsRecreated() {
        return areConnectionsRecreated;
    }

    public void setReconfigAlarm( boolean isAlarmSet ) {
        isReconfigAlarmSet = isAlarmSet;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.IsReconfigAlarmSet" ), isAlarmSet ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean isReconfigAlarmSet() {
        return isReconfigAlarmSet;
    }

    /**
     * Saved under its own key, separate from the alarm-set flag, so both can be true at once.
     */
    public void clearedReconfigAlarm( boolean isAlarmCleared ) {
        isReconfigAlarmCleared = isAlarmCleared;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.IsReconfigAlarmCleared" ), isAlarmCleared ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean isReconfigAlarmCleared() {
        return isReconfigAlarmCleared;
    }

    public void setPrimaryshipMoved( boolean isMoved ) {
        isPrimaryshipMoved = isMoved;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.IsPrimaryshipMoved" ), isMoved ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public boolean isPrimaryshipMoved() {
        return isPrimaryshipMoved;
    }

    public ResourceAdapter getCommonResources() {
        return commonResources;
    }

    public ResourceAdapter getToolResources() {
        return toolResources;
    }

    // Utilities
    private boolean areCrsOchAidsPaired( String firstAid, String secondAid ) {
        // Both AIDs must split into exactly five fields; any other count means no pair.
        String[] firstAidArr = firstAid.split( tl1Delimiter );
        String[] secondAidArr = secondAid.split( tl1Delimiter );

        if ( ( firstAidArr.length != 5 ) || ( secondAidArr.length != 5 ) ) {
            return false;
        }

        // Fields 0, 1, 2 and 4 must match and field 0 must be OCH, while field 3 may differ.
        // Example: OCH-1-3-1-2 and OCH-1-3-2-2 are paired; OCH-1-3-1-2 and OCH-1-4-1-2 are not.
        if ( firstAidArr[0].equals( "OCH" ) // Same type
                && firstAidArr[0].equals( secondAidArr[0] )
                // Same shelf
                && firstAidArr[1].equals( secondAidArr[1] )
                // Same Slot
                && firstAidArr[2].equals( secondAidArr[2] )
                // Same Path Index
                && firstAidArr[4].equals( secondAidArr[4] ) ) {
            return true;
        }

        return false;
    }

    /**
     * True when any line's fromaid equals the aid exactly; an empty list gives false.
     */
    private boolean isCrsOchAidDefinedInList( String aid, ArrayList<TL1ResponseLine> list ) {
        Iterator<TL1ResponseLine> listIter = list.iterator();
        TL1ResponseLine line;

        while ( listIter.hasNext() ) {
            line = listIter.next();

            if ( line.getParm( "fromaid" ).equals( aid ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the aid against each line's toaid with the pairing rule, not exact equality; an
     * empty list gives false.
     */
    private boolean isCrsOchAidPairedInList( String aid, ArrayList<TL1ResponseLine> list ) {
        Iterator<TL1ResponseLine> listIter = list.iterator();
        TL1ResponseLine line;

        while ( listIter.hasNext() ) {
            line = listIter.next();

            if ( areCrsOchAidsPaired( aid, line.getParm( "toaid" ) ) ) {
                return true;
            }
        }

        return false;
    }

    // This is meant to take the RTRV-CRS-OCH list and boil it down to a
    // list with one entry from-aid per connection in topology view
    public ArrayList<TL1ResponseLine> getCrsOchSendCmdList( ArrayList<TL1ResponseLine> inList ) {
        // Lines are kept in input order. A line is dropped if it is marked DERIVED, if its fromaid
        // is already in the output, or if it is 2WAY and its fromaid pairs with the toaid of a
        // kept line. Example: line A from OCH-1-3-1-2 to OCH-1-3-2-2 is kept, and a later 2WAY
        // line from OCH-1-3-2-2 is dropped.
        ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();
        Iterator<TL1ResponseLine> inListIter = inList.iterator();
        TL1ResponseLine line;

        while ( inListIter.hasNext() ) {
            line = inListIter.next();

            // Is the line derived and not supposed to be in the final list that we send. OR
            // Is 'fromaid' already in outList OR
            // Is it a 2-way connection and fromaid is paired with another fromaid in outList
            if ( line.getParm( "DERIVED" ).equals( "TRUE" ) || isCrsOchAidDefinedInList( line.getParm( "fromaid" ), outList )
                    || ( line.getParm( "cct" ).equals( "2WAY" ) && isCrsOchAidPairedInList( line.getParm( "fromaid" ), outList ) ) ) {
                // Do Nothing
            } else {
                outList.add( line );
            }
        }

        return outList;
    }

    /**
     * Only the exact string TRUE reads as true; any other value, including other casing, gives
     * false.
     */
    private void getRetrieveConnectionsAttributes() {
        String connectionsRetrieved = stateData.getAttribute( commonResources.getStringSafely( "Storage.AreConnectionsRetrieved" ) );
        if ( connectionsRetrieved.equals( "TRUE" ) ) {
            areConnectionsRetrieved = true;
        } else {
            areConnectionsRetrieved = false;
        }

        String connectionsSaved = stateData.getAttribute( commonResources.getStringSafely( "Storage.AreConnectionsSavedInFile" ) );
        if ( connectionsSaved.equals( "TRUE" ) ) {
            areConnectionsSavedInFile = true;
        } else {
            areConnectionsSavedInFile = false;
        }

        String reconfigAlarmActive = stateData.getAttribute( commonResources.getStringSafely( "Storage.IsReconfigAlarmSet" ) );
        if ( reconfigAlarmActive.equals( "TRUE" ) ) {
            isReconfigAlarmSet = true;
        } else {
            isReconfigAlarmSet = false;
        }
    }

    /**
     * Loads the recreate flag and the alarm-cleared flag with the same exact-TRUE rule.
     */
    private void getRecreateConnectionsAttributes() {
        String connectionsRecreated = stateData.getAttribute( commonResources.getStringSafely( "Storage.AreConnectionsRecreated" ) );
        if ( connectionsRecreated.equals( "TRUE" ) ) {
            areConnectionsRecreated = true;
        } else {
            areConnectionsRecreated = false;
        }

        String reconfigAlarmActive = stateData.getAttribute( commonResources.getStringSafely( "Storage.IsReconfigAlarmCleared" ) );
        if ( reconfigAlarmActive.equals( "TRUE" ) ) {
            isReconfigAlarmCleared = true;
        } else {
            isReconfigAlarmCleared = false;
        }
    }

    private void getDeleteConnectionsAttributes() {
        String connectionsDeleted = stateData.getAttribute( commonResources.getStringSafely( "Storage.AreConnectionsDeleted" ) );
        if ( connectionsDeleted.equals( "TRUE" ) ) {
            areConnectionsDeleted = true;
        } else {
            areConnectionsDeleted = false;
        }
    }

    /**
     * Called from initializeState before the filter text is passed to setCommonInfo.
     */
    private void getAdvancedDocAttributes() {
        String advancedDoc = stateData.getAttribute( commonResources.getStringSafely( "Storage.UseAdvancedDoc" ) );
        if ( advancedDoc.equals( "TRUE" ) ) {
            useAdvancedDoc = true;
        } else {
            useAdvancedDoc = false;
        }
    }

    /**
     * Drops both caches so the next getter call rebuilds them from the current model.
     */
    public void clearPersistantDocLists() {
        persitantAllDocEntries = null;
        persitantAdvancedDocEndPoints = null;
    }

    /**
     * Built lazily; while the lookup returns null nothing is cached, so each call tries again.
     */
    public ArrayList<TL1ResponseLine> getAllDocEntries() {
        if ( persitantAllDocEntries == null ) {
            persitantAllDocEntries = findAllDocEntries();
        }

        return persitantAllDocEntries;
    }

    private ArrayList<TL1ResponseLine> findAllDocEntries() {
        String tid = getSourceShelfTid();
        // The model is chosen by the source TID in state data, so a source shelf must have been
        // saved first.
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel( tid );
        TL1Response topoRes = reconfigModel.getResponse( "RTRV-TOPO-OST" );

        if ( topoRes == null ) {
            reconfigController.showStatusMessage( "Error: Find All Docs, no topology data is available in model" );
            return null;
        }

        return topoRes.getLines();
    }

    /**
     * Built lazily like getAllDocEntries; a null from a failed search is not cached.
     */
    public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
        if ( persitantAdvancedDocEndPoints == null ) {
            persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
        }

        return persitantAdvancedDocEndPoints;
    }

    /**
     * Finds the end points of the DOC chains that pass through this NE's site. Each failure shows
     * a popup or fails the step and returns null, not a partial list.
     */
    private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {
        String siteId = null;
        ArrayList<TL1ResponseLine> sourcePointLines = new ArrayList<TL1ResponseLine>();
        ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine>();

        String tid = getSourceShelfTid();
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel( tid );

        TL1Response topoRes = reconfigModel.getResponse( "RTRV-TOPO-OST" );

        if ( topoRes == null ) {
            reconfigController.showPopUp( "Doc topology is not available. "
                    + "If this is expected you can proceed "
                    + "by turning the DOC filter off and then " + "clicking the 'Confirm completion' button.", "WARNING." );

            return null;
        }

        // The site ID comes from the first RTRV-SHELF line only. A missing response, an empty
        // response or a line without SITEID fails the step.
        TL1Response shelfRes = reconfigModel.getResponse( "RTRV-SHELF" );
        if ( shelfRes == null ) {
            reconfigController.stepFailure( "RTRV-SHELF: Data is not available. Please see log file." );
            return null;
        }

        Iterator<TL1ResponseLine> shelfIter = shelfRes.getLines().iterator();
        TL1ResponseLine shelfLine;

        if ( shelfIter.hasNext() ) {
            shelfLine = shelfIter.next();
            siteId = shelfLine.getParm( "SITEID" );
        } else {
            reconfigController.stepFailure( "RTRV-SHELF: Entries are not available. Please see log file." );
            return null;
        }

        if ( siteId == null ) {
            reconfigController.stepFailure( "RTRV-SHELF: No Site ID data is available." );
            return null;
        }

        // Get Source Points
        ArrayList<TL1ResponseLine> allLines = topoRes.getLines();
        // Source points are topology lines whose TID and SITE both equal this NE's TID and site
        // ID.
        Iterator<TL1ResponseLine> iter = allLines.iterator();
        TL1ResponseLine line;

        while ( iter.hasNext() ) {
            line = iter.next();

            if ( line.getParm( "TID" ).equals( reconfigModel.getTid() ) && line.getParm( "SITE" ).equals( siteId ) ) {
                sourcePointLines.add( line );
            }
        }

        Iterator<TL1ResponseLine> sourceIterator = sourcePointLines.iterator();
        Neighbor nb;

        // Each source point is traced in both directions. A side with no neighbor makes the source
        // point itself an end point, and a traced side adds the line where its chain ends. The
        // contains check keeps each end point once.
        while ( sourceIterator.hasNext() ) {
            line = sourceIterator.next();

            // A source point with no neighbor at all fails the whole search.
            if ( line.getParm( "NEIGHBOR1" ) == null && line.getParm( "NEIGHBOR2" ) == null ) {
                reconfigController.stepFailure( "DOC filter, DOC topology neighbor information invalid. " + "Please see log file!" );
                reconfigController.writeReconfigLogToFile( "Error: Advanced Topology, both neighbors are null.\n" + "Site = " + line.getParm( "SITE" ) + " TID = " + line.getParm( "TID" ) + " SHELF = " + line.getParm( "SHELF" ) );
                reconfigController.writeReconfigLogToFile( "Current DOC topology not supported. Turn off DOC filter to proceed manually." );

                return null;
            }

            if ( line.getParm( "NEIGHBOR1" ) != null ) {
                allLines = topoRes.getLines();

                // The trace starts at the source, with NEIGHBOR1 as the next hop and NEIGHBOR2
                // behind it.
                nb = new Neighbor( line );
                nb.next = line.getParm( "NEIGHBOR1" );
                nb.prev = line.getParm( "NEIGHBOR2" );

                // follow the neighbor chain until it ends (the hop count ends a closed ring)
                int hops = 0;
                // The loop stops when findNeighbour returns false or after allLines.size() hops.
                // Example: in a closed ring of 4 lines, each hop succeeds, hops reaches 4, the
                // loop exits with no end found, and the step fails.
                while ( findNeighbour( allLines, nb ) && ++hops < allLines.size() ) {
                    ;
                }

                if ( nb.isEndFound() ) {
                    if ( !endPoints.contains( nb.nextLine ) ) {
                        endPoints.add( nb.nextLine );
                    }
                } else {
                    // A trace that ends without an end point fails the step and discards every end
                    // point found so far.
                    reconfigController.stepFailure( "DOC filter ON not supported, end point not found. " + "Please see log file!" );
                    // check for null before printing error to log file
                    if ( nb.currentLine != null ) {
                        reconfigController.writeReconfigLogToFile( "Error: DOC topology not supported, end point not found.\n" + "Site = " + nb.currentLine.getParm( "SITE" ) + " TID = " + nb.currentLine.getParm( "TID" ) + " SHELF = " + nb.currentLine.getParm( "SHELF" ) );
                    }

                    reconfigController.writeReconfigLogToFile( "Current DOC topology not supported. Turn off DOC filter to proceed manually." );
                    return null;
                }
            } else {
                if ( !endPoints.contains( line ) ) {
                    endPoints.add( line );
                }
            }

            if ( line.getParm( "NEIGHBOR2" ) != null ) {
                allLines = topoRes.getLines();

                // Mirror of the first trace: NEIGHBOR2 is ahead and NEIGHBOR1 is behind.
                nb = new Neighbor( line );
                nb.next = line.getParm( "NEIGHBOR2" );
                nb.prev = line.getParm( "NEIGHBOR1" );

                // follow the neighbor chain until it ends (the hop count ends a closed ring)
                int hops = 0;
                while ( findNeighbour( allLines, nb ) && ++hops < allLines.size() ) {
                    ;
                }

                if ( nb.isEndFound() ) {
                    if ( !endPoints.contains( nb.nextLine ) ) {
                        endPoints.add( nb.nextLine );
                    }
                } else {
                    reconfigController.stepFailure( "DOC filter ON not supported, end point not found. " + "Please see log file!" );
                    // Need to check for null before logging an error msg.
                    if ( nb.currentLine != null ) {
                        reconfigController.writeReconfigLogToFile( "Error: Advanced topology not supported, end point not found.\n" + "Site = " + nb.currentLine.getParm( "SITE" ) + " TID = " + nb.currentLine.getParm( "TID" ) + " SHELF = " + nb.currentLine.getParm( "SHELF" ) );
                    }
                    reconfigController.writeReconfigLogToFile( "Current DOC topology not supported. Turn off DOC filter to proceed manually." );

                    return null;
                }
            } else {
                if ( !endPoints.contains( line ) ) {
                    endPoints.add( line );
                }
            }

        }

        // With no source points at the site, the list is empty rather than null.
        return endPoints;
    }

    /**
     * Makes one hop: finds the line that nb.next names and decides from its neighbors whether that
     * line ends the chain, continues it or breaks it. True means nb moved one line on and the
     * caller should call again. False means stop, and nb.isEndFound tells a found end from a
     * failure.
     */
    private boolean findNeighbour( ArrayList<TL1ResponseLine> lines, Neighbor nb ) {
        if ( nb == null ) {
            return false;
        }

        // Cleared first so that a scan matching nothing leaves isEndFound false.
        nb.nextLine = null;
        Iterator<TL1ResponseLine> iter = lines.iterator();
        TL1ResponseLine line;

        while ( iter.hasNext() ) {
            line = iter.next();

            if ( compareNeigborToLine( nb.next, line ) ) {
                // A line with one neighbor ends the chain only if that neighbor points back to the
                // line the trace came from; otherwise the scan goes on to later lines.
                if ( line.getParm( "NEIGHBOR2" ) == null ) { // Doc end point
                    // Terminating point
                    if ( line.getParm( "NEIGHBOR1" ) == null ) {
                        nb.invalidTopology();
                        return false;
                    }

                    // Existing NEIGHBOR1 should be prev neighbor
                    if ( compareNeigborToLine( line.getParm( "NEIGHBOR1" ), nb.currentLine ) ) {
                        // Found end point
                        nb.foundDocEndPoint( line );
                        return false;
                    }
                }
                else if ( line.getParm( "NEIGHBOR1" ) == null ) { // Doc end point
                    // Terminating point
                    if ( line.getParm( "NEIGHBOR2" ) == null ) {
                        nb.invalidTopology();
                        return false;
                    }

                    // Existing NEIGHBOR2 should be prev neighbor
                    if ( compareNeigborToLine( line.getParm( "NEIGHBOR2" ), nb.currentLine ) ) {
                        // Found end point
                        nb.foundDocEndPoint( line );
                        return false;
                    }
                }
                else if ( compareNeigborToLine( line.getParm( "NEIGHBOR1" ), nb.currentLine ) ) {
                    // With both neighbors set, the one pointing back to the current line is
                    // behind, so the other becomes the next hop. Example: coming from line A to
                    // line B whose NEIGHBOR1 names A, the trace moves on to B's NEIGHBOR2.
                    nb.setNext( line.getParm( "NEIGHBOR2" ), line );
                    return true; // Continue while loop
                }
                else if ( compareNeigborToLine( line.getParm( "NEIGHBOR2" ), nb.currentLine ) ) {
                    nb.setNext( line.getParm( "NEIGHBOR1" ), line );
                    return true; // Continue while loop
                }
            }
        } // while iterating lines

        // No line matched both the name and the back link.
        nb.endFound = false;
        return false;
    }

    /**
     * Matches only when the neighbor string contains the line's TID as a substring. After the
     * -TID- part is removed, the first three dash fields must equal SITE, SHELF and PATH. Example:
     * neighbor S1-NE7-2-5 against a line with TID NE7 becomes S1-2-5 and matches SITE S1, SHELF 2,
     * PATH 5.
     */
    boolean compareNeigborToLine( String neighbor, TL1ResponseLine line ) {
        if ( neighbor.contains( line.getParm( "TID" ) ) ) {
            // Need to adjust for multihop.
            // IMPORTANT: This code assumes the multihop TID will begin
            // with the ne tid!!! Need to change call to .replaceFirst
            // when we ever move away from the above assumption.
            String modifiedNeighbor = neighbor.replace( "-" + line.getParm( "TID" ) + "-", "-" );

            String[] result = modifiedNeighbor.split( "-" );

            String site = result[0];
            String shelf = result[1];
            String path = result[2];

            if ( ( line.getParm( "SITE" ).equals( site ) && line.getParm( "SHELF" ).equals( shelf ) && line.getParm( "PATH" ).equals( path ) ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cursor for one chain trace: currentLine is the last line reached, next names the hop to look
     * for, and nextLine holds the end point once found. The search reads only next and
     * currentLine; prev and current just shift along with each hop.
     */
    private class Neighbor {
        public boolean endFound = false;
        public TL1ResponseLine currentLine = null;
        public TL1ResponseLine nextLine = null;
        public String prev = null;
        public String next = null;
        public String current = null;

        /**
         * Starts at the source line, with no end found.
         */
        public Neighbor( TL1ResponseLine line ) {
            currentLine = line;
        }

        // Marks that no valid end point was found
        public void invalidTopology() {
            endFound = false;
        }

        public void foundDocEndPoint( TL1ResponseLine line ) {
            endFound = true;
            nextLine = line;
        }

        // Set new next and prev
        public void setNext( String neighbor, TL1ResponseLine line ) {
            endFound = false;
            // Shifts the names back one hop and moves both line references to the line just
            // reached.
            prev = current;
            current = next;
            next = neighbor;
            nextLine = line;
            currentLine = line;
        }

        /**
         * True only after foundDocEndPoint, because setNext and invalidTopology clear endFound and
         * findNeighbour clears nextLine.
         */
        public boolean isEndFound() {
            if ( nextLine != null && endFound ) {
                return true;
            }

            return false;
        }
    }

    /**
     * The docaid's second and third dash fields are taken as shelf and instance and matched
     * against SHELF and OTS. Example: docaid DOC-1-4 matches a line with SHELF 1 and OTS 4. A
     * docaid with fewer than three fields throws ArrayIndexOutOfBoundsException.
     */
    public boolean isDocContainedInList( TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines ) {
        String[] result = doc.getParm( "docaid" ).split( "-" );
        String shelf = result[1];
        String instance = result[2];

        Iterator<TL1ResponseLine> iter = topoLines.iterator();
        TL1ResponseLine topoLine;

        while ( iter.hasNext() ) {
            topoLine = iter.next();

            if ( topoLine.getParm( "SHELF" ).equals( shelf ) && topoLine.getParm( "OTS" ).equals( instance ) ) {
                return true;
            }
        }

        return false;
    }

    public boolean getUseAdvancedDoc() {
        return useAdvancedDoc;
    }

    public void setUseAdvancedDoc( boolean useAdvancedDoc ) {
        this.useAdvancedDoc = useAdvancedDoc;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.UseAdvancedDoc" ), useAdvancedDoc ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }

    public String getDocFilterString() {
        return useAdvancedDoc ? ( "DOC filter ON" ) : ( "DOC filter OFF" );
    }

    /**
     * The opposite of getDocFilterString: it names the state that a toggle would switch to.
     */
    public String getDocFilterActionString() {
        return useAdvancedDoc ? ( "DOC filter OFF" ) : ( "DOC filter ON" );
    }

    /**
     * Same exact-TRUE rule; called during step restore in initializeState.
     */
    private void getDocDataSavedAttributes() {
        String docSaved = stateData.getAttribute( commonResources.getStringSafely( "Storage.DocDataSaved" ) );
        if ( docSaved.equals( "TRUE" ) ) {
            docDataSaved = true;
        } else {
            docDataSaved = false;
        }
    }

    public boolean getDocDataSaved() {
        return docDataSaved;
    }

    /**
     * Saved at once like the other flags, so a resume reads it back through
     * getDocDataSavedAttributes.
     */
    public void setDocDataSaved( boolean docDataSaved ) {
        this.docDataSaved = docDataSaved;
        stateData.setAttribute( commonResources.getStringSafely( "Storage.DocDataSaved" ), docDataSaved ? "TRUE" : "FALSE" );
        stateData.writeDomToFile( reconfigStateDataPath );
    }
}
