/*
 * Keeps the saved progress of a multi-step reconfiguration wizard and rebuilds the step display
 * when the tool starts. It also filters TL1 response lines for connection commands and DOC
 * topology. initializeState has to run first, because it sets stateData and the state-file path:
 * it either reloads the saved XML or archives it and starts from a template. It then walks the
 * steps from last to first, showing each as passed, failed or cleared, and reloading the saved
 * button-step flags. Each setter writes its value into stateData and then writes that state to
 * disk. The DOC lookups read the source shelf's topology, walk neighbor chains to find end points,
 * and cache the results until clearPersistantDocLists resets them.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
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
 * The controller drives this object through ReconfigCommonI. Boolean fields here mirror TRUE/FALSE
 * attributes in the state XML, so a relaunch can restore them.
 */
public class ReconfigToolCommon implements ReconfigCommonI {
    /**
     * Only isDocContainedInList uses this constant. The other AID and neighbor parsing in this
     * class splits on a literal "-".
     */
    private final static String tl1Delimiter = "-";

    /**
     * Supplies the attribute names (the "Storage.*" keys) under which the step flags are kept in
     * the state XML.
     */
    private ResourceAdapter commonResources = new ResourceAdapter("reconfig.fwk.general", 
            ReconfigStateStorage.class.getClassLoader());
    /**
     * Supplies the data directory, the tool ID and the tooltip text for blocked steps, all read in
     * initializeState.
     */
    private ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.cpl_to_6500_PrimaryMove.general", 
            ReconfigStateStorage.class.getClassLoader());
    /**
     * Takes all UI feedback: step colouring, blocking, pop-ups, logging and closing the window.
     */
    private ReconfigController reconfigController = null;

    /**
     * Stays null until initializeState runs. Every setter and state getter below dereferences it,
     * so none of them can be called before initialization.
     */
    ReconfigStateStorageI stateData = null;      // keep state in DOM, change this object to save to file
    /**
     * Built in initializeState. Every setter rewrites this file right after changing stateData, so
     * the saved state keeps up with each click.
     */
    String reconfigStateDataPath = null;         // the path to the persistent state XML
    /**
     * Set in initializeState before archiveDataAndState is called. archiveDataAndState builds its
     * source and backup paths from it.
     */
    String directoryName = null;                 // directory where to store XML

    /* Shelves associated with the tool */
    private ReconfigShelf sourceShelf = null;
    /**
     * Both shelves are restored in initializeState from the TID and shelf ID stored in the state
     * XML. Both are cleared when that step has not been run.
     */
    private ReconfigShelf destShelf = null;

    /* These values need to be stored so we know what state we are in:
     * the results of the steps whose completion depend on button clicking.
     */
    private boolean areConnectionsSavedInFile = false;
    /**
     * Each flag below records a step finished by a button press. Its setter stores it, and a
     * matching get*Attributes method reloads it during initializeState.
     */
    private boolean areConnectionsRetrieved = false;
    private boolean areConnectionsDeleted = false;
    private boolean areConnectionsRecreated = false;
    private boolean isReconfigAlarmSet = false;
    private boolean isReconfigAlarmCleared = false;
    private boolean isPrimaryshipMoved = false;
    private boolean useAdvancedDoc = false;
    private boolean docDataSaved = false;
    
    ArrayList<PhotonicConnectionDataI>retrievedConnections = null;  // cross connections lines saved
    /**
     * Lazy cache filled by getAdvancedDocEndPoints. A failed lookup stores null, so the next call
     * tries the lookup again.
     */
    ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
    /**
     * Lazy cache filled by getAllDocEntries. Like the end-point cache, it stays null after a
     * failed lookup and is recomputed on the next call.
     */
    ArrayList<TL1ResponseLine> persitantAllDocEntries = null;

    /**
     * The controller is kept but nothing is read here. The paths and stateData are set up later by
     * initializeState.
     */
    public ReconfigToolCommon(ReconfigController reconfigController) {
        this.reconfigController = reconfigController;
    }
    
    @Override
    public void initializeState() {
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Makes sure the tool directory is joined with exactly one separator when the
        // configuration path lacks a trailing one.
        if (!userConfigDir.endsWith(File.separator)) {   
            userConfigDir = userConfigDir + File.separator;  // may not need; can add extra seps
        }

        String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
        String toolID = toolResources.getStringSafely("Tool.ID");
        directoryName = userConfigDir + toolDataDirectory;
        // mkdirs creates any missing parent folders and does nothing if the directory already
        // exists. Its result is ignored, so a failure shows up only later, when a file is written.
        File tempFile = new File(directoryName);   // make sure the directory exists for the XML
        tempFile.mkdirs();

        String stateFileName = "reconfigStateData.xml";
        String dataFileName = "reconfigNetworkData.xml";
        // This path is kept in a field so that the setters can rewrite the state file. The network
        // data path is needed only for the existence check below.
        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
        
        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);
        boolean decision = false;
        // The user is asked to resume only when both files exist. If just one of them is present,
        // decision stays false and the run starts fresh, with any existing file archived.
        if (reconfigStateData.exists() && reconfigNetworkData.exists()) { 
            decision = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");
        }

        if (decision) {
            // Resume path: the saved state XML is loaded from disk, and the network model rebuilds
            // its DOM from the saved network file.
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();
        } else {
            // Fresh-start path. Existing files are moved aside first, so that the template and the
            // new network DOM written below do not mix with an older run's data.
            archiveDataAndState();   // move the old data to backup files
            stateData = ReconfigStateStorage.getInstance(toolID);
            String reconfigStateXmlFile = new String("reconfig/xml/reconfigTemplate.xml");
            // The template is loaded as a classpath resource rather than a file, so a new run
            // always begins from the packaged step states.
            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
            
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDom();
            // The new network DOM is written at once, so that both files exist and a relaunch can
            // offer to resume this run.
            networkReconfigModel.writeDomToFile();
            reconfigController.clearReconfigModelData(toolID);
        }
        
        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // The current step is stored as text. A value that is not numeric makes parseInt throw
        // before any step is drawn.
        int currStepIdx = Integer.parseInt(currStepIdxStr);
        
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl"); 
        // Eleven blocks follow, each handling one index from the last step downwards and returning
        // once the index reaches -1. Extra logic is tied to a block's position from the end, so
        // changing the step count moves it to a different step.
        int stepIdx = ReconfigToolSteps.getNumberOfSteps()-1;   // use count, -1 => 0-based index
        
        /* Check through the array of steps to determine what are completed.  Display this
         * to the user and block all the others. 
         */
        
        if (stepIdx == -1) return;
        // Common pattern: PASS marks the step successful and FAIL marks it failed. Any other
        // value, such as INIT, clears the step. A cleared step is also blocked unless it is the
        // current step, so a step that was in progress stays usable. Example: with currStepIdx 3,
        // an INIT step 3 is cleared but not blocked.
        String state = stateData.getStepState(stepIdx);

        if (state.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Counting down lets an earlier step unblock a later one after that later step has already
        // been blocked by its own block.
        stepIdx--;
        if (stepIdx == -1) return;
        
        String state1 = stateData.getStepState(stepIdx);
        if (state1.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state1.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        stepIdx--;
        if (stepIdx == -1) return;
        
        String state2 = stateData.getStepState(stepIdx);
        if (state2.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state2.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        stepIdx--;
        if (stepIdx == -1) return;
        
        String state3 = stateData.getStepState(stepIdx);
        // The recreate flags are reloaded into fields before the check below, whatever this step's
        // state is.
        getRecreateConnectionsAttributes();
        if (state3.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            // The next step opens only when both of its button actions were confirmed. Otherwise
            // it keeps the block it got earlier in this walk.
            if (areConnectionsRecreated && isReconfigAlarmCleared) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        }
        else if (state3.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }
        
        stepIdx--;
        if (stepIdx == -1) return;
        
        String state4 = stateData.getStepState(stepIdx);
        // Reloads the moved flag so later calls to isPrimaryshipMoved see the saved value. This
        // step's display has no extra rule.
        getPrimaryshipMovedAttributes();
        if (state4.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state4.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }
        
        stepIdx--;
        if (stepIdx == -1) return;
        
        String state5 = stateData.getStepState(stepIdx);
        // Restores the deleted flag only. This step's display follows the common pattern.
        getDeleteConnectionsAttributes();
        if (state5.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state5.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }
        
        stepIdx--;
        if (stepIdx == -1) return;
        
        String state6 = stateData.getStepState(stepIdx);
        getRetrieveConnectionsAttributes();
        if (state6.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        	
            // All three saved confirmations are needed to unblock the next step. Example:
            // retrieved and alarm set but not saved in file leaves the next step blocked.
            if (areConnectionsRetrieved && isReconfigAlarmSet && areConnectionsSavedInFile) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        }
        else if (state6.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        stepIdx--;
        if (stepIdx == -1) return;
        String state7 = stateData.getStepState(stepIdx);
        if (state7.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state7.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // This flag is restored between steps, so it is loaded only if the step count reaches this
        // block.
        getDocDataSavedAttributes();
        stepIdx--;
        if (stepIdx == -1) return;
        String state8 = stateData.getStepState(stepIdx);
        // The filter choice must be loaded before setCommonInfo below, or the label would show the
        // default "DOC filter OFF".
        getAdvancedDocAttributes();
        if (state8.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state8.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }
        
        reconfigController.setCommonInfo(getDocFilterString());
        

        stepIdx--;
        if (stepIdx == -1) return;
        
        String state9 = stateData.getStepState(stepIdx);
        
        // The stored shelf IDs are text. The literal "NULL" means no shelf was chosen. Any other
        // value must parse as an integer.
        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();
        String toNeShelfId = stateData.getToNeShelfID();
        String toNeTid = stateData.getToNeTid();

        ReconfigShelf tempDestShelf = null;
        if (! toNeShelfId.equals("NULL")) {

        	// A null result means the controller has no shelf for that TID and ID.
        	tempDestShelf = reconfigController.getReconfigShelf(toNeTid, Integer.parseInt(toNeShelfId));  

        }
        ReconfigShelf tempSourceShelf = null;
        if (! fromNeShelfId.equals("NULL")) {

            tempSourceShelf = reconfigController.getReconfigShelf(fromNeTid, Integer.parseInt(fromNeShelfId));
        }
        // On PASS, a destination shelf not found under its own TID is looked up again under the
        // source TID with the destination shelf ID, as a shelf on the same node. If it is still
        // missing, the user is told to log in and the window closes.
        if (state9.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            if (tempDestShelf != null) {
            	destShelf = tempDestShelf;
            }
            else {
            	tempDestShelf = reconfigController.getReconfigShelf(fromNeTid, Integer.parseInt(toNeShelfId));
            	if (tempDestShelf != null) {
            		destShelf = tempDestShelf;
            	}
            	else {
            		reconfigController.showPopUp("Please Login to destination shelf and relaunch tool!");
            		reconfigController.getFrame().closeWindow();
            	}
            }
            if (tempSourceShelf != null) {
            	sourceShelf = tempSourceShelf;
            }
            else if (currStepIdx < 7) {
        		reconfigController.showPopUp("Please Login to source shelf and relaunch tool!");
        		reconfigController.getFrame().closeWindow();
            }

            // Reopens the step after shelf selection, which was blocked earlier in this walk
            // because it is not the current one.
            reconfigController.unblockStep(stepIdx + 1);
        }
        else if (state9.equals("FAIL")) {
            // On FAIL, there is no same-node retry. A missing destination or source shelf shows a
            // pop-up and closes the window.
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
            if (tempDestShelf != null) {
                destShelf = tempDestShelf;
            }
            else {
                reconfigController.showPopUp("Please Login to destination shelf and relaunch tool!");
                reconfigController.getFrame().closeWindow();
            }
            destShelf = tempDestShelf;
            if (tempSourceShelf != null) {
            	sourceShelf = tempSourceShelf;
            }
            else {
        		reconfigController.showPopUp("Please Login to source shelf and relaunch tool!");
        		reconfigController.getFrame().closeWindow();
            }
        }
        else {
            // Shelf selection not done: both shelves are dropped so that no earlier value is used.
            reconfigController.stepClear(stepIdx);
        	destShelf = null;
            sourceShelf = null;
            // Block only if the step was not the current step.  
            // It may be downloaded but in progress
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        stepIdx--;
        if (stepIdx == -1) return;

        // The last block reached (index 0 with eleven steps) has no blocking branch, so the first
        // step is never blocked and the wizard can always be started.
        String state10 = stateData.getStepState(stepIdx);
        if (state10.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (state10.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            reconfigController.stepClear(stepIdx);
        }
        
        // Now need to set the current step
        String currentStep = stateData.getCurrentReconfigStep();
        
        // The current step is applied last, after every step's colour and block state is set.
        reconfigController.setCurrentStep(Integer.parseInt(currentStep));
    }
    
    private String getStepRecoveryString(String statusStr, int stepIdx) {
    	// Example: with a title "Select shelves" and PASS, this gives "Step Select shelves -
    	// recovery status: PASS".
    	return "Step " + reconfigController.getStepTitle(stepIdx) + " - recovery status: " + statusStr;
    }
    
    @Override
    public void archiveDataAndState() {

        // The pattern yields twelve digits, from a two-digit year down to seconds. Two archives in
        // the same second would produce the same backup names.
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");

        Date date = new Date();
        String dateStr = dateFormat.format(date);
        
        String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
        String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_" +
                dateStr + ".xml";
        File stateData = new File(reconfigStateDataPath);
        File stateDataBackup = new File(reconfigStateDataPathBackup);
        // renameTo's result is ignored. A missing state file, or a rename that fails, is skipped
        // without a message.
        if ((stateData != null) && (stateDataBackup != null)) {
            stateData.renameTo(stateDataBackup);
        }
        
        String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
        String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_" +
                dateStr + ".xml";
        File networkData = new File(reconfigNetworkDataPath);
        File networkDataBackup = new File(reconfigNetworkDataPathBackup);
        if ((networkData != null) && (networkDataBackup != null)) {
            networkData.renameTo(networkDataBackup);
        }
        // The log is archived with the same timestamp, so the three backups of one run can be
        // matched up.
        reconfigController.getReconfigLogFile().archiveFile(dateStr);
    }

    @Override
    public void setSourceShelf(ReconfigShelf sourceShelf) {
        // The shelf's TID and ID are stored at once, so initializeState can look the shelf up
        // again after a relaunch. A null argument throws a NullPointerException before anything is
        // stored.
        this.sourceShelf = sourceShelf;
        stateData.setFromNeTid(sourceShelf.getTidStr());
        stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public ReconfigShelf getSourceShelf() {
        // Can be null after a relaunch if the shelf lookup failed and the current step is 7 or
        // later.
        return(this.sourceShelf);
    }

    @Override
    public void setDestShelf(ReconfigShelf destShelf) {
        // Mirrors setSourceShelf: the field is set, and the TID and ID are written to the state
        // file right away.
        this.destShelf = destShelf;
        stateData.setToNeTid(destShelf.getTidStr());
        stateData.setToNeShelfID(destShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public ReconfigShelf getDestShelf() {
        return(this.destShelf);
    }
    
    @Override
    public String getSourceShelfTid() {
        // Reads the stored TID rather than the shelf field, so it still returns the saved value
        // when the shelf could not be resolved. It returns "NULL" text if none was chosen.
        return(stateData.getFromNeTid());
    }

    @Override
    public String getSourceShelfId() {
        return(stateData.getFromNeShelfID());
    }

    /* This method blocks all the steps when no state has been saved.
     * The tool was just launched.
     */
    private void blockStepsWithNoStateData() {
        // Starts at index 1, so the first step stays open while every later step is blocked with
        // the tooltip text.
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
        for (int idx = 1; idx < ReconfigToolSteps.getNumberOfSteps(); idx++) {
            reconfigController.blockStep(idx, prevStepNotComplStr);
        }
    }

    @Override
    public void setStepSuccess(int index) {
        // "PASS", "FAIL" and "INIT" are the values initializeState compares against. Any other
        // text is treated like INIT there.
        stateData.setStepState(index, "PASS");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public void setStepFailed(int index) {
        stateData.setStepState(index, "FAIL");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public void setStepInit(int index) {
        stateData.setStepState(index, "INIT");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public String getStepState(int index) {
        return (stateData.getStepState(index));
    }

    @Override
    public String getSelectedStepState() {
        // Looks up the state of the step currently selected in the controller, rather than the
        // saved current step.
        return (stateData.getStepState(reconfigController.getSelectedStepIndex()));
    }

    @Override
    public void setSelectedStep(int index) {
        // Stored as text and read back with parseInt in initializeState, both for blocking and for
        // the final setCurrentStep.
        stateData.setCurrentReconfigStep(Integer.toString(index));
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /* Methods to store state of the button-pressing steps
     */
    public void setConnectionsSaved(boolean areSaved) {
        // Pattern for the button-step setters: update the field, store TRUE or FALSE under the
        // resource-named attribute, then rewrite the state file.
        areConnectionsSavedInFile = areSaved;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"), 
        		(areSaved ? "TRUE" : "FALSE"));
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsSaved() {
        return(areConnectionsSavedInFile);
    }

    public void setConnectionsRetrieved(boolean areRetrieved) {
        areConnectionsRetrieved = areRetrieved;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"),
        		areRetrieved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRetrieved() {
        return (areConnectionsRetrieved);
    }

    public void setConnectionsDeleted(boolean areDeleted) {
        areConnectionsDeleted = areDeleted;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"),
                    areDeleted ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsDeleted() {
        return (areConnectionsDeleted);
    }

    public void setConnectionsRecreated(boolean areRecreated) {
        areConnectionsRecreated = areRecreated;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"),
                    areRecreated ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRecreated() {
        return (areConnectionsRecreated);
    }

    public void setReconfigAlarm(boolean isAlarmSet) {
        isReconfigAlarmSet = isAlarmSet;
        stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"),
                isAlarmSet ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmSet() {
        return (isReconfigAlarmSet);
    }

    public void clearedReconfigAlarm(boolean isAlarmCleared) {
        // Reloaded by getRecreateConnectionsAttributes. Together with the recreated flag, it
        // decides whether the step after recreation is unblocked on resume.
        isReconfigAlarmCleared = isAlarmCleared;
        stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"),
                isAlarmCleared ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmCleared() {
        return (isReconfigAlarmCleared);
    }
    
    public void setPrimaryshipMoved(boolean isMoved) {
        isPrimaryshipMoved = isMoved;
        stateData.setAttribute(commonResources.getStringSafely("Storage.IsPrimaryshipMoved"),
        	isMoved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
	}
    
    public boolean isPrimaryshipMoved() {
    	return(isPrimaryshipMoved);
    }

    public ResourceAdapter getCommonResources() {
        return (commonResources);
    }

    public ResourceAdapter getToolResources() {
        return (toolResources);
    }

    /**
     * If there is a source A to dest Z connection defined by the OCH aids of firstAid and secondAid then return true.
     */
    private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {
    	// An AID is split on "-" and must have exactly five fields. Anything else never pairs.
    	String [] firstAidArr = firstAid.split("-");
    	String [] secondAidArr = secondAid.split("-");
    	
    	if (firstAidArr.length != 5 || secondAidArr.length != 5 ) return(false);
    	
    	// The first field must be "OCH", and fields 0, 1, 2 and 4 must match, while field 3 may
    	// differ. Example: OCH-1-2-3-4 pairs with OCH-1-2-7-4 but not with OCH-1-5-3-4.
    	if ((firstAidArr[0].equals("OCH") && firstAidArr[0].equals(secondAidArr[0])) && 
    			firstAidArr[1].equals(secondAidArr[1]) && firstAidArr[2].equals(secondAidArr[2]) &&
    			firstAidArr[4].equals(secondAidArr[4])) {
    		return true;
    	}
    	else {
    		return (false);
    	}
    }
    
    /**
     * search through input list and return true if a line's fromaid matches aid.
     * 
     * @param aid
     * @param list
     */
    private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list) {
    	// Linear scan of fromaid values, used by getCrsOchSendCmdList to skip a second line from
    	// the same source AID.
    	Iterator<TL1ResponseLine> listIter = list.iterator();
    	while (listIter.hasNext()) {
    		TL1ResponseLine line = listIter.next();
    		if (line.getParm("fromaid").equals(aid)) {
    			return(true);
    		}
    	}
    	return(false);
    }

    /**
     * search through input list and if find a paired OCH aid return true;
     * 
     * @param aid
     * @param list
     */
    private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {
    	// Compares the given AID with each line's toaid, so a line counts as paired when it is the
    	// reverse leg of a connection already kept.
    	Iterator<TL1ResponseLine> listIter = list.iterator();
    	while (listIter.hasNext()) {
    		TL1ResponseLine line = listIter.next();
    		if (areCrsOchAidsPaired(aid, line.getParm("toaid"))) {
    			return(true);
    		}
    	}
    	return(false);
    }

    /**
     * Return a list of one or none entries per bi-directional connections. The outList will not contain any derived crsOch connection data.  The first entry of the bi-directional pairs is the only one added to the final send command list.
     */
	public ArrayList<TL1ResponseLine> getCrsOchSendCmdList(ArrayList<TL1ResponseLine> inList) {

		// Input order decides which leg of a two-way pair is kept: the first one seen. Non-2WAY
		// lines are filtered only by repeated fromaid.
		ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine> ();

		// Go through the input list, if any aid is unique, not the second in a paired list then add to the sendCmdList.
		Iterator<TL1ResponseLine> inListIter = inList.iterator();
		while (inListIter.hasNext()) {
			TL1ResponseLine line = inListIter.next();
			
			// derived crsOch entries are not added
			if (line.getParm("DERIVED").equals("TRUE")) continue;
			
			// Example: after keeping from OCH-1-1-1-9 to OCH-1-1-2-9 (2WAY), the reverse line from
			// OCH-1-1-2-9 passes this check. It is then skipped below because its fromaid pairs
			// with the kept line's toaid.
			if (isCrsOchAidDefinedInList(line.getParm("fromaid"), outList)) continue;
			if (line.getParm("cct").equals("2WAY")) {
				if (isCrsOchAidPairedInList(line.getParm("fromaid"), outList)) continue;
			}
			
			outList.add(line);
		}
		return(outList);
	}
	
	/**
	 * Each get*Attributes method reloads flags from the state XML. Any stored value other than
	 * exactly "TRUE", including "FALSE", reads as false.
	 */
	private void getRetrieveConnectionsAttributes() {
		/* Retrieve attributes */
        String connectionsRetrieved = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"));
        if (connectionsRetrieved.equals("TRUE")) {
        	areConnectionsRetrieved = true;
        }
        else {
        	areConnectionsRetrieved = false;
        }
        String connectionsSaved = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"));
        if (connectionsSaved.equals("TRUE")) {
        	areConnectionsSavedInFile = true;
        }
        else {
        	areConnectionsSavedInFile = false;
        }
        
        String reconfigAlarmActive = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"));
        if (reconfigAlarmActive.equals("TRUE")) {
        	isReconfigAlarmSet = true;
        }
        else {
        	isReconfigAlarmSet = false;
        }
	}

	/**
	 * Restores the two flags that together gate the step after connection recreation.
	 */
	private void getRecreateConnectionsAttributes() {
		/* Retrieve attributes */
        String connectionsRecreated = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"));
        if (connectionsRecreated.equals("TRUE")) {
        	areConnectionsRecreated = true;
        }
        else {
        	areConnectionsRecreated = false;
        }
        
        String reconfigAlarmActive = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"));
        if (reconfigAlarmActive.equals("TRUE")) {
        	isReconfigAlarmCleared = true;
        }
        else {
        	isReconfigAlarmCleared = false;
        }
	}
	
	private void getDeleteConnectionsAttributes() {
		/* Retrieve attributes */
        String connectionsDeleted = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"));
        if (connectionsDeleted.equals("TRUE")) {
        	areConnectionsDeleted = true;
        }
        else {
        	areConnectionsDeleted = false;
        }        	
	}
	
	private void getAdvancedDocAttributes() {
		/* Retrieve attributes */
        String advancedDoc = stateData.getAttribute(commonResources.getStringSafely("Storage.UseAdvancedDoc"));
        if (advancedDoc.equals("TRUE")) {
        	useAdvancedDoc = true;
        }
        else {
        	useAdvancedDoc = false;
        }
	}
	
	private void getPrimaryshipMovedAttributes() {
		/* Retrieve attributes */
        String primaryshipMoved = stateData.getAttribute(commonResources.getStringSafely("Storage.IsPrimaryshipMoved"));
        if (primaryshipMoved.equals("TRUE")) {
        	isPrimaryshipMoved = true;
        }
        else {
        	isPrimaryshipMoved = false;
        }
	}
	
	/**
	 * Forces the next getAllDocEntries or getAdvancedDocEndPoints call to re-read the topology,
	 * for example after the source shelf changes.
	 */
	public void clearPersistantDocLists() {
		persitantAllDocEntries = null;
		persitantAdvancedDocEndPoints = null;
	}

	public ArrayList<TL1ResponseLine> getAllDocEntries() {
		// A null result is cached as null, so a failed lookup is retried on the next call instead
		// of being remembered.
		if (persitantAllDocEntries == null) {
			persitantAllDocEntries = findAllDocEntries();
		}
		return(persitantAllDocEntries);
	}


	private ArrayList<TL1ResponseLine> findAllDocEntries() {
		
		// The model is chosen by the source shelf's stored TID, so a source shelf must be stored
		// first.
		String tid = getSourceShelfTid();

	    NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
	   
		// Reads the topology response straight from the model. advancedDocFindEndPoints instead
		// reads it from storage by TID and shelf.
		TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
		if (topoRes == null) {
			reconfigController.showStatusMessage("Error: Find All Docs, no topology data is available in model");
			return(null);
		}
		ArrayList<TL1ResponseLine> allDocs = topoRes.getLines();
		
		return (allDocs);
	}
	
	/**
	 * This list contains the DOC entries for the site that the source currently exist at.  From this
	 * list find the neighbor reference to the beginning of the DOC list.  Then find the host element
	 * to this neighbor.
	 */
	public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
		// Same lazy rule as getAllDocEntries: a null from a failed walk is not kept, and the
		// search runs again next time.
		if (persitantAdvancedDocEndPoints == null) {
			persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
		}
		return(persitantAdvancedDocEndPoints);
	}
	
	// Advanced DOC Filtering mechanism
    private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {
    	// Finds the source site's topology lines, then follows both neighbor directions from each
    	// one to the line at the end of the chain. Any failure reports and returns null, with no
    	// partial list.
    	String siteId = null;
    	ArrayList<TL1ResponseLine> sourcePointLines = new ArrayList<TL1ResponseLine> ();
    	ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine> ();
    	
        
	    String tid = getSourceShelfTid();
	    // A stored shelf ID of "NULL" or any other non-numeric text makes parseInt throw here.
	    int shelfID = Integer.parseInt(getSourceShelfId());

	    NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
	    
        TL1Response topoRes = (reconfigModel.getStorage()).getResponseFromDom(tid,
        		                                                              shelfID,
        		                                                              new RTRV_TOPO_OST());
        // Missing topology only warns, without marking the step failed, because the user may turn
        // the filter off and confirm by hand.
        if (topoRes == null) {
        	
        	reconfigController.showPopUp("Doc topology is not available. If this is expected you can proceed by turning the DOC filter off and then "+
        			"clicking the 'Confirm completion' button.","WARNING.");
        	
        	
            return(null);
        }

        TL1Response shelfRes = (reconfigModel.getStorage()).getResponseFromDom(tid,
        		                                                               shelfID,
        		                                                               new RTRV_SHELF());

        // Missing shelf data, unlike missing topology, marks the step failed.
        if (shelfRes == null) {
        	reconfigController.stepFailure("RTRV-SHELF: Data is not available. Please see log file.");
            return(null);
        }
        Iterator<TL1ResponseLine> shelfIter = shelfRes.getLines().iterator();
        if (!shelfIter.hasNext()) {
            reconfigController.stepFailure("RTRV-SHELF: Entries are not available. Please see log file.");
            return(null);
        }
        // Only the first shelf line is used. Its SITEID selects which topology lines belong to the
        // source site.
        TL1ResponseLine shelfLine = shelfIter.next();
        siteId = shelfLine.getParm("SITEID");
        if (siteId == null) {
           	reconfigController.stepFailure("RTRV-SHELF: No Site ID data is available.");
           return(null);
        }

        ArrayList<TL1ResponseLine> allLines = topoRes.getLines();

        // Find all lines for this site
        Iterator<TL1ResponseLine> iter = allLines.iterator();
        while (iter.hasNext()) {
        	TL1ResponseLine line = iter.next();
        	// A line belongs to the source when its TID equals the model's TID and its SITE equals
        	// the shelf's SITEID.
        	if (line.getParm("TID").equals(reconfigModel.getTid()) && (line.getParm("SITE").equals(siteId))) {
        		sourcePointLines.add(line);
        	}
        }

        // Follow the neighbor chains from each site line to find the DOC end points
        Iterator<TL1ResponseLine> sourceIterator = sourcePointLines.iterator();
        while (sourceIterator.hasNext()) {
        	TL1ResponseLine line = sourceIterator.next();
        	Neighbor nb = null;
        	// A line with no neighbors at all cannot be placed in a chain, so the whole search
        	// stops instead of skipping it.
        	if ((line.getParm("NEIGHBOR1") == null) && (line.getParm("NEIGHBOR2") == null)) {
        		reconfigController.stepFailure("DOC filter, DOC topology neighbor information invalid. Please see log file!");
        		reconfigController.writeReconfigLogToFile("Error: Advanced Topology, both neighbors are null.\n" +
        				"Site = " + line.getParm("SITE") + " TID = " + line.getParm("TID") + 
        				" SHELF = " + line.getParm("SHELF"));
        		reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
        	    return (null);
        	}
        	if (line.getParm("NEIGHBOR1") != null) {
        		allLines = topoRes.getLines();
        		// The cursor starts at this line and heads toward NEIGHBOR1. prev records the
        		// opposite direction.
        		nb = new Neighbor(line);
        		nb.next = line.getParm("NEIGHBOR1");
        		nb.prev = line.getParm("NEIGHBOR2");
        		// The empty body is intended. findNeighbour advances nb itself and returns false
        		// once the walk stops. The hop count ends a walk around a closed ring.
        		int hops = 0;
        		// Example: with four topology lines on a closed ring, findNeighbour runs at most
        		// four times. The hop check then stops the loop while endFound is still false, and
        		// the walk is reported as not finding an end.
        		while (findNeighbour(allLines, nb) && ++hops < allLines.size()) {
        		}
        		// Not found covers three cases: a line with no neighbors, a reference that matched
        		// no line, and a walk stopped by the hop limit.
        		if (! nb.isEndFound()) {
        	        reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
        	        if (nb.currentLine != null) {
        	            reconfigController.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found.\n" +
                            "Site = " + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID") + 
                            " SHELF = " + nb.currentLine.getParm("SHELF"));
        	        }
        	        reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
        	        return(null); 
        		}
        		else{
        			// Two source lines often reach the same end, so duplicates (as judged by the
        			// line's equals) are dropped.
        			if (!endPoints.contains(nb.nextLine)){
        				endPoints.add(nb.nextLine);
        			}
        		}
        	}
        	else{
        		// With no NEIGHBOR1, this line is itself the end in that direction.
        		if (!endPoints.contains(line)) {
    				endPoints.add(line);
    			}
        	}
        	// Same walk in the NEIGHBOR2 direction. A new cursor is built, so no state carries
        	// over from the first direction.
        	if (line.getParm("NEIGHBOR2") != null) {
        		allLines = topoRes.getLines();
        		nb = new Neighbor(line);
        		nb.next = line.getParm("NEIGHBOR2");
        		nb.prev = line.getParm("NEIGHBOR1");
        		int hops = 0;
        		while (findNeighbour(allLines, nb) && ++hops < allLines.size()) {
        		}
        		if (! nb.isEndFound()) {
        	        reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
        	        if (nb.currentLine != null) {
        		        reconfigController.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found.\n" +
        	                    "Site = " + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID") + 
        	                    " SHELF = " + nb.currentLine.getParm("SHELF"));
        	        }
        	        reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
        	        return(null); 
        		}
        		else{
        			if (!endPoints.contains(nb.nextLine)){
        				endPoints.add(nb.nextLine);
        			}
        		}
        	}
        	else{
        		if (!endPoints.contains(line)) {
    				endPoints.add(line);
    			}
        	}
        }

        // Can be empty if no topology line matched the site. An empty list is kept and returned,
        // unlike null.
        return(endPoints);
    }

    /**
     * Makes one step of the chain walk. It returns true when the cursor moved to a middle line,
     * and false when it found an end point, hit a line with no neighbors, or found no line for the
     * reference.
     */
    private boolean findNeighbour(ArrayList<TL1ResponseLine> lines, Neighbor nb) {
    	if (nb == null) {
    		return(false);
    	}

    	// Cleared first, so that if no line matches, isEndFound sees a null nextLine and reports
    	// failure.
    	nb.nextLine = null;
    	Iterator<TL1ResponseLine> iter = lines.iterator();
    	while (iter.hasNext()) {
    		TL1ResponseLine line = iter.next();
    		if (compareNeigborToLine(nb.next, line)){
    			// A line with one neighbor is an end point only if that neighbor points back to
    			// the line just left. Otherwise the scan keeps looking for another matching line.
    			if (line.getParm("NEIGHBOR2") == null) {
    				if (line.getParm("NEIGHBOR1") == null) {
    					nb.invalidTopology();
    					return(false);
    				}

    				if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)){
    					nb.foundDocEndPoint(line);
    					return (false);
    				}
    				else { continue; }
    			}
    			else {
    				if (line.getParm("NEIGHBOR1") == null) {
    					if (line.getParm("NEIGHBOR2") == null) {
    						nb.invalidTopology();
    						return(false);
    					}

    					if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)){
    						nb.foundDocEndPoint(line);
    						return (false);
    					}
    					else { continue; }
    				}
    				else {
    					// For a line with two neighbors, the side that points back to the current
    					// line shows the direction of travel, so the walk continues through the
    					// other side.
    					if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)){
    						nb.setNext(line.getParm("NEIGHBOR2"), line);
    						return(true);
    					}

    					// Example: chain A–B–C. From A, B's NEIGHBOR1 points to A, so the cursor
    					// moves to B heading to C. At C, NEIGHBOR2 is null and NEIGHBOR1 points to
    					// B, so C is the end point.
    					if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)){
    						nb.setNext(line.getParm("NEIGHBOR1"), line);
    						return(true);
    					}
    				}
    			}
    		}
    	}
    	// Reached when no line matches the reference, or when a matching line points back to a
    	// different line.
    	nb.endFound = false;
    	return(false);
    }
    
    boolean compareNeigborToLine(String neighbor, TL1ResponseLine line) {
    	// A neighbor reference matches a line when it contains the line's TID. After "-TID-" is
    	// removed, its first three fields must equal the line's SITE, SHELF and PATH. Example:
    	// "S1-NE7-2-5" against TID NE7, SITE S1, SHELF 2, PATH 5 gives "S1-2-5", which matches.
    	if (neighbor.contains(line.getParm("TID"))){
    		neighbor = neighbor.replace("-" + line.getParm("TID") + "-","-");
    		String[] result = neighbor.split("-");
    		String site = result[0];
    		String shelf = result[1];
    		String path = result[2];
    		if (line.getParm("SITE").equals(site) && line.getParm("SHELF").equals(shelf) &&
    				line.getParm("PATH").equals(path)) {
    			return true;
    		}
    		else { 
    			return false;
    		}
    	}
    	return false;
	}

	/**
	 * Cursor for one chain walk. currentLine is the last line reached, next is the reference to
	 * resolve, and nextLine is the line found by the latest step. endFound is set only by
	 * foundDocEndPoint.
	 */
	private class Neighbor {
    	public boolean endFound = false;
    	public TL1ResponseLine currentLine = null;
    	public TL1ResponseLine nextLine = null;
    	public String prev = null;
    	public String next = null;
    	public String current = null;

    	public Neighbor(TL1ResponseLine line){
    		currentLine = line;
    	}
    	public void invalidTopology() {
    		// Leaves nextLine as findNeighbour cleared it, so isEndFound reports false.
    		endFound = false;
    	}
    	public void foundDocEndPoint(TL1ResponseLine line) {
    		endFound = true;
    		nextLine = line;
    	}
    	/**
    	 * Moves currentLine to the found line, so the next lookup checks back-references against
    	 * it. endFound is reset because a middle line is not an end.
    	 */
    	public void setNext(String neighbor, TL1ResponseLine line) {
    		endFound = false;
    		prev = current;
    		current = next;
    		next = neighbor;
    		nextLine = line;
    		currentLine = line;
    	}
    	public boolean isEndFound() {
    		// Both conditions are needed: a line must have been found, and it must have been
    		// reported as an end rather than as a middle step.
    		if (nextLine == null) {
    			return(false);
    		}
    		else if (! endFound) {
    			return(false);
    		}
    		return(true);
    	}
    }
    
    /**
     * Check which shelf and instance the incoming doc is on and see whether it maps to an
     * entry in the current list
     * 
     * @param doc
     * @param topoLines
     * @return true if doc is contained in topoLines
     */
    public boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines) {
    	
        // The docaid is split on "-". Field 1 is the shelf and field 2 the instance, so it must
        // have at least three fields. Example: "DOC-3-7" matches a topology line with SHELF 3 and
        // OTS 7.
        String [] result = doc.getParm("docaid").split(tl1Delimiter);
    	String shelf = result[1];
    	String instance = result[2];
    	
    	
    	Iterator<TL1ResponseLine> iter = topoLines.iterator();
    	while (iter.hasNext()) {
    		TL1ResponseLine topoLine = iter.next();
    		if (topoLine.getParm("SHELF").equals(shelf) && topoLine.getParm("OTS").equals(instance)) {
    			return(true);
    		}
    	}
    	return(false);
    }

	/**
	 * Restored by getAdvancedDocAttributes during initializeState. It selects the label text
	 * below.
	 */
	public boolean getUseAdvancedDoc() {
		return useAdvancedDoc;
	}
	public void setUseAdvancedDoc(boolean useAdvancedDoc) {
		// Stored like the button-step flags, so a relaunch keeps the user's filter choice and its
		// label.
		this.useAdvancedDoc = useAdvancedDoc;
		stateData.setAttribute(commonResources.getStringSafely("Storage.UseAdvancedDoc"),
                useAdvancedDoc ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
	}

	/**
	 * Current filter state, shown through setCommonInfo in initializeState.
	 */
	public String getDocFilterString() {
		return (useAdvancedDoc ? "DOC filter ON" : "DOC filter OFF");
	}

	/**
	 * The opposite of getDocFilterString, used to name the toggle that would switch the filter.
	 */
	public String getDocFilterActionString() {
		return (useAdvancedDoc ? "DOC filter OFF" : "DOC filter ON");
	}

	/**
	 * Called in initializeState between step blocks, so that getDocDataSaved reflects the saved
	 * value after a relaunch.
	 */
	private void getDocDataSavedAttributes() {
		/* Retrieve attributes */
        String docSaved = stateData.getAttribute(commonResources.getStringSafely("Storage.DocDataSaved"));
        if (docSaved.equals("TRUE")) {
        	docDataSaved = true;
        }
        else {
        	docDataSaved = false;
        }
	}

	public boolean getDocDataSaved() {
		return docDataSaved;
	}

	public void setDocDataSaved(boolean docDataSaved) {
		// Saved at once like the other flags. Any value other than TRUE reloads as false.
		this.docDataSaved = docDataSaved;
		stateData.setAttribute(commonResources.getStringSafely("Storage.DocDataSaved"),
                docDataSaved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
	}

}
