/*
 * Keeps the persistent state of a shelf ID change reconfiguration so a session can be resumed
 * after the PC restarts, and filters TL1 connection, DOC topology and adjacency responses for the
 * tool's steps. initializeState has to run first: it creates the data directory, offers to resume
 * when both the state and network data files exist, and otherwise archives them and starts a new
 * session. It then replays each stored step state onto the controller's step view. The setters for
 * step states, flags and shelves update a field, store the value in the state storage and rewrite
 * the state file at once, and private loaders read those attributes back during recovery. The
 * saved source TID, source shelf ID and destination shelf ID decide which stored responses the DOC
 * and adjacency helpers query, and DOC results stay cached in fields until clearPersistantDocLists
 * resets them.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the framework's common interface for this tool; one instance serves the single
 * controller passed to the constructor, and every method that touches stateData needs
 * initializeState to have run first.
 */
public class ReconfigToolCommon implements ReconfigCommonI {

    /*
     * Reconfig Tool Common is a store for information which is commonly
     * referenced now and after reboot of the PC. This is where the common
     * functionality lives that updates the state data through ReconfigStateStorage
     */

    private ResourceAdapter commonResources;
    private ResourceAdapter toolResources;

    /**
     * Owns the step view, pop-ups, log file and network models; every view update and model lookup
     * in this class goes through it.
     */
    private ReconfigController reconfigController = null;

    /* variables for managing source and destination */
    private ReconfigShelf sourceShelf = null;
    /**
     * Destination shelf ID kept as text. It starts as UNKNOWN, is restored from the state data
     * during recovery, and is set to null when the source/destination step comes back neither PASS
     * nor FAIL. The DOC and adjacency helpers parse it with Integer.parseInt, so it must hold a
     * number by the time they run.
     */
    private String destShelfId = "UNKNOWN";

    /* variables for managing the data and its state */
    private boolean dataCollected = false;
    /**
     * Each of these flags mirrors a TRUE or FALSE attribute in the state storage; the setters
     * write both the field and the attribute, and the private get...Attributes loaders refresh the
     * fields from storage while initializeState walks the steps.
     */
    private boolean dataModified = false;
    private boolean dataValidated = false;
    private boolean areConnectionsSavedInFile = false;
    private boolean areConnectionsRetrieved = false;
    private boolean areConnectionsDeleted = false;
    private boolean areConnectionsRecreated = false;
    private boolean isReconfigAlarmSet = false;
    private boolean isReconfigAlarmCleared = false;
    private boolean isShelfIdEdited = false;
    private boolean areAdjsEdited = false;
    private boolean areShelvesRestarted = false;

    /**
     * Decides whether the DOC filter is on; it drives both filter label methods and is restored
     * from storage before initializeState sets the toolbar text.
     */
    private boolean useAdvancedDoc = false;
    private boolean docDataSaved = false;

    /* Recovery variables */
    ReconfigStateStorageI stateData = null;
    /**
     * Full path of the state file, set in initializeState; every write of the state storage goes
     * to this path.
     */
    String reconfigStateDataPath = null;

    /**
     * Separator used to split TL1 AIDs into their parts in areCrsOchAidsPaired.
     */
    private static final String tl1Delimiter = "-";

    /* variables to store retrieved connection data */
    ArrayList<PhotonicConnectionDataI> retrievedConnections = null;

    // stores retrieved data from RTRV_TOPO.
    ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
    /**
     * Lazily filled caches for getAllDocEntries and getAdvancedDocEndPoints, reused until
     * clearPersistantDocLists sets both back to null. A null result is not kept, so a failed
     * lookup runs again on the next call.
     */
    ArrayList<TL1ResponseLine> persitantAllDocEntries = null;

    /**
     * Data directory under the user configuration path, set in initializeState;
     * archiveDataAndState builds its file and backup names from it, so it must be set before
     * archiving runs.
     */
    String directoryName = null;

    public ReconfigToolCommon(ReconfigController reconfigController) {
        // Both resource bundles are loaded through the class loader of ReconfigStateStorage; they
        // supply every file name and storage attribute key read below with getStringSafely.
        commonResources = new ResourceAdapter("reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader());
        toolResources = new ResourceAdapter("reconfig.tools.shelfId_change.general", ReconfigStateStorage.class.getClassLoader());
        this.reconfigController = reconfigController;
    }

    @Override
    public void initializeState() {

        // Create data directory if not already created
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Adds a trailing separator so the tool data directory name can be appended directly to
        // form a path.
        if (!userConfigDir.endsWith(File.separator)) {
            userConfigDir += File.separator;
        }
        String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
        String toolID = toolResources.getStringSafely("Tool.ID");

        directoryName = userConfigDir + toolDataDirectory;
        File tempFile = new File(directoryName);
        // mkdirs also creates any missing parent directories; its boolean result is not checked,
        // and an existing directory is left as it is.
        tempFile.mkdirs(); // creates the directories if does not exist

        // Now that we have a data directory, load our state data recovery
        // information
        String stateFileName = toolResources.getStringSafely("StateData.FileName");
        String dataFileName = toolResources.getStringSafely("NetworkData.FileName");
        // The state file and the network data file both sit in the data directory, with names
        // taken from the tool resources.
        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);

        boolean decision = false;
        // Resuming is offered only when both files exist. If either is missing, or the user
        // answers no, decision stays false and a new session starts.
        if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
            decision = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?",
                    "Restart Reconfig");
        }
        if (decision) {

            /* Continue previous reconfig session */

            // init from state file
            stateData = ReconfigStateStorage.getInstance(toolID);
            // The resume path loads the saved step states and shelf data from the existing state
            // file, then rebuilds the network model's DOM from the saved network data.
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            // init reconfig model from saved xml
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();
        } else {
            /* Start new session */

            // archive old files and initialize the new ones.
            archiveDataAndState();
            // state data
            stateData = ReconfigStateStorage.getInstance(toolID);
            // The new-session path first moves the previous files aside with archiveDataAndState,
            // then initialises the state storage from the resource named by
            // SourceStateData.FileName instead of from the state file path.
            String reconfigStateXmlFile = toolResources.getStringSafely("SourceStateData.FileName");
            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
            // network data
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getNewReconfigNetworkStorage(toolID));
            // The new network model gets a fresh DOM that is written out at once, and the
            // controller drops any model data it still held for this tool ID.
            networkReconfigModel.initializeDom();
            networkReconfigModel.writeDomToFile();
            reconfigController.clearReconfigModelData(toolID);
        }

        // set step validation based on recovery state data
        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // The current step is stored as text; Integer.parseInt throws NumberFormatException if it
        // is not a decimal integer. It decides which step that has not yet passed or failed is
        // left open in the walk below.
        int currStepIdx = Integer.parseInt(currStepIdxStr);
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");


        // walk the steps from the last one down to the first
        int stepIdx = ReconfigToolSteps.getNumberOfSteps() - 1;

        // The walk is unrolled into fourteen blocks, and the k-th block from here handles index
        // getNumberOfSteps()-1-k, so which attributes get reloaded for which step depends on the
        // step count. Indices below getNumberOfSteps()-14 are never visited, and with zero steps
        // nothing is restored. In each block PASS calls stepSuccess and FAIL calls stepFailure,
        // while any other state clears the step and blocks it unless it is the current step.
        // Example: with current step 2, a step 5 stored as INIT is cleared and blocked, while step
        // 2 as INIT is cleared and left open.
        if (stepIdx == -1) {
            return;
        }

        String stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Pre-decrement moves to the next lower index; reaching -1 means every step has been
        // visited, so the rest of the restore, including the toolbar text and the current-step
        // selection, is skipped.
        if (--stepIdx == -1) {
            return;
        }

        String stepState1 = stateData.getStepState(stepIdx);
        if (stepState1.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState1.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState2 = stateData.getStepState(stepIdx);
        if (stepState2.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState2.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState3 = stateData.getStepState(stepIdx);
        // The recreate-connections and alarm-cleared flags are loaded before the state check
        // because the PASS branch needs both to decide whether the following step may open.
        getRecreateConnectionsAttributes(); // get the connection attributes
        if (stepState3.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
            // Higher indices were handled earlier in the walk, so unblocking stepIdx+1 here
            // overrides any block placed on it there. This happens only when connections are
            // recreated and the reconfig alarm is cleared.
            if (areConnectionsRecreated && isReconfigAlarmCleared) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (stepState3.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState4 = stateData.getStepState(stepIdx);
        // Reloads areShelvesRestarted so its getter reflects storage; the flag does not change how
        // this step is restored.
        getShelvesRestartedAttributes();
        if (stepState4.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState4.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState5 = stateData.getStepState(stepIdx);
        // Reloads the shelf-ID-edited and adjacencies-edited flags; as in every loader, only the
        // exact text TRUE gives true.
        getDataModifiedAttributes();
        if (stepState5.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState5.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState6 = stateData.getStepState(stepIdx);
        // Reloads areConnectionsDeleted; the step state alone decides the view update.
        getDeleteConnectionsAttributes();
        if (stepState6.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState6.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState7 = stateData.getStepState(stepIdx);
        // Reloads the retrieved, saved-in-file and alarm-set flags, which the PASS branch tests
        // together.
        getRetrieveConnectionsAttributes(); // get the connection attributes
        if (stepState7.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
            // Same unblock rule as the recreate block, with three conditions here: connections
            // retrieved, reconfig alarm set and connections saved in the file.
            if (areConnectionsRetrieved && isReconfigAlarmSet
                    && areConnectionsSavedInFile) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (stepState7.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState8 = stateData.getStepState(stepIdx);
        if (stepState8.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState8.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState9 = stateData.getStepState(stepIdx);
        if (stepState9.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState9.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }

        String stepState10 = stateData.getStepState(stepIdx);
        // Reloads dataCollected for the step at this position in the walk.
        getDataCollectedAttributes();
        if (stepState10.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState10.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // get doc saved info 
        getDocDataSavedAttributes();
        
        if (--stepIdx == -1) {
            return;
        }

        String stepState11 = stateData.getStepState(stepIdx);
        // useAdvancedDoc must be loaded before setCommonInfo below, which reads it through
        // getDocFilterString. The docDataSaved flag just above is loaded outside any step block,
        // so it is restored whenever the walk gets that far.
        getAdvancedDocAttributes();
        if (stepState11.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState11.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Set the toolbar docFilterString.
        reconfigController.setCommonInfo(getDocFilterString());

        
        if (--stepIdx == -1) {
            return;
        }
        String stepState12 = stateData.getStepState(stepIdx);

        // restore source and destination from the state data
        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();
        String toNeShelfId = stateData.getToNeShelfID();

        ReconfigShelf tempSourceShelf = null;
        // A stored FROM shelf ID of the literal text NULL means no source was saved, so no lookup
        // is made and tempSourceShelf stays null. Otherwise the shelf is looked up on the saved
        // TID, and if that fails the same TID is tried with the TO shelf ID. Example: with FROM 2
        // and TO 5, a shelf that now answers as 5 is found by the second lookup.
        if (!fromNeShelfId.equals("NULL")) {
            tempSourceShelf = reconfigController.getReconfigShelf(fromNeTid, 
                    Integer.parseInt(fromNeShelfId));
            if (tempSourceShelf == null) {
                /* if FROM shelf is no longer present, check the TO shelf */
                tempSourceShelf = reconfigController.getReconfigShelf(fromNeTid,
                        Integer.parseInt(toNeShelfId));
            }
        }

        // PASS requires both a source shelf and a destination ID. If either is missing the user is
        // told to log in to the source shelf and the window is closed; otherwise both fields are
        // restored and the next step is unblocked.
        if (stepState12.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
            // check to make sure there are source and destination shelves 
            if (tempSourceShelf == null
                    || toNeShelfId == null) {
                reconfigController.showPopUp("Please Login to source "
                        + "shelf and relaunch tool!");
                reconfigController.getFrame().closeWindow();
            } else {
                sourceShelf = tempSourceShelf;
                destShelfId = toNeShelfId;
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (stepState12.equals("FAIL")) {
            // On FAIL the pop-up appears only when both the shelf and the destination ID are
            // missing; otherwise whatever was found is restored, even if one of the two is null.
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
            // check source and destination shelf
            if (tempSourceShelf == null
                    && toNeShelfId == null) {
                reconfigController.showPopUp("Source or destination not "
                        + "yet saved successfully!");
            } else {
                sourceShelf = tempSourceShelf;
                destShelfId = toNeShelfId;
            }
        } else {
            // For any other state the source shelf and destination ID are reset to null, so the
            // step starts from nothing.
            reconfigController.stepClear(stepIdx);
            sourceShelf = null;
            destShelfId = null;
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        // The final block never blocks its step and loads no attributes, so the lowest visited
        // index always stays reachable.
        String stepState13 = stateData.getStepState(stepIdx);
        if (stepState13.equals("PASS")) {
            reconfigController.stepSuccess(
                    getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState13.equals("FAIL")) {
            reconfigController.stepFailure(
                    getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
        }

        // The current step is read again from storage and selected in the view only after the walk
        // has finished setting every step's state.
        String currentStep = stateData.getCurrentReconfigStep();
        reconfigController.setCurrentStep(Integer.parseInt(currentStep));
    }

    /**
     * Builds the text shown for a restored step, for example Step <title> - recovery status: PASS,
     * with the title taken from the controller.
     */
    private String getStepRecoveryString(String statusStr, int stepIdx) {
        return "Step " + reconfigController.getStepTitle(stepIdx)
                + " - recovery status: " + statusStr;
    }

    // transfers the original state and model data to backup files with time
    // extensions
    @Override
    public void archiveDataAndState() {

        // get current time
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        // The yyMMddHHmmss pattern gives a twelve-digit stamp, two digits each for year, month,
        // day, hour, minute and second. The state, network and log backups all share it, so the
        // three archives of one session carry the same suffix.
        Date date = new Date(); // current time
        String dateStr = dateFormat.format(date);

        // Each file is renamed within the same directory with _<stamp> added before .xml. renameTo
        // returns false when the file is absent or cannot be renamed, and that result is not
        // checked.
        String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
        String reconfigStateDataPathBackup = directoryName + File.separator
                + "reconfigStateDataBackup_" + dateStr + ".xml";
        File stateData = new File(reconfigStateDataPath);
        File stateDataBackup = new File(reconfigStateDataPathBackup);
        if (stateData != null && stateDataBackup != null) {
            stateData.renameTo(stateDataBackup);
        }

        String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
        String reconfigNetworkDataPathBackup = directoryName + File.separator
                + "reconfigNetworkDataBackup_" + dateStr + ".xml";
        File networkData = new File(reconfigNetworkDataPath);
        File networkDataBackup = new File(reconfigNetworkDataPathBackup);
        if (networkData != null && networkDataBackup != null) {
            networkData.renameTo(networkDataBackup);
        }
        
        // archive log file 
        reconfigController.getReconfigLogFile().archiveFile(dateStr);
    }

    /* functions for shelf data and managing the interactions with the views */

    @Override
    public void setSourceShelf(ReconfigShelf sourceShelf) {
        // Keeps the shelf in memory and persists its TID and shelf ID at once, so initializeState
        // can find the shelf again after a restart.
        this.sourceShelf = sourceShelf;
        stateData.setFromNeTid(sourceShelf.getTidStr());
        stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * The destination is kept only as a shelf ID string; it is stored as the TO shelf ID and
     * written to the state file immediately.
     */
    public void setDestinationShelfId(String localDestShelfId) {
        this.destShelfId = localDestShelfId;

        stateData.setToNeShelfID(localDestShelfId);
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns UNKNOWN before anything is set and null after a restore that cleared the step;
     * callers that parse it need a numeric value.
     */
    public String getDestinationShelfId() {
        return destShelfId;
    }

    /**
     * Null until a source is set here or restored in initializeState.
     */
    @Override
    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    /**
     * Only writes a log line; the given shelf is not stored anywhere.
     */
    @Override
    public void setDestShelf(ReconfigShelf destShelf) {
        // not supported in this tool.
        reconfigController
                .writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
    }

    /**
     * Returns null after logging; this tool tracks the destination through getDestinationShelfId
     * instead.
     */
    @Override
    public ReconfigShelf getDestShelf() {
        // not supported in this tool.
        reconfigController
                .writeReconfigLogToFile("GetDestShelf called. Destination not supported in this tool.");
        return null;
    }

    /**
     * Reads the persisted value, not sourceShelf, so it answers even when the shelf object could
     * not be restored.
     */
    @Override
    public String getSourceShelfTid() {
        return stateData.getFromNeTid();
    }

    @Override
    public String getSourceShelfId() {
        return stateData.getFromNeShelfID();
    }

    /**
     * <p>
     * Block all steps except the first one because we cannot rely on having
     * recovery information.
     * </p>
     */
    private void blockStepsWithNoStateData() {

        // With N steps this blocks indices 1 through N-1, each with the previous-step-not-complete
        // tooltip, and leaves index 0 open.
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        for (int idx = 1; idx < ReconfigToolSteps.getNumberOfSteps(); idx++) {

            reconfigController.blockStep(idx, prevStepNotComplStr);
        }
    }

    /* methods for managing the state of the steps in view */

    @Override
    public void setStepSuccess(int index) {
        // The PASS, FAIL and INIT strings written here are the values initializeState compares
        // against; any value other than PASS or FAIL is restored as a cleared step.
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
        return stateData.getStepState(index);
    }

    /**
     * Looks up the stored state of whichever step the controller currently has selected.
     */
    @Override
    public String getSelectedStepState() {
        return stateData.getStepState(reconfigController.getSelectedStepIndex());
    }

    @Override
    public void setSelectedStep(int index) {
        // Stored as text; initializeState parses it back with Integer.parseInt to decide which
        // step stays open and which one to select.
        stateData.setCurrentReconfigStep(Integer.toString(index));
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /* methods for managing the state of the data */

    public void setDataCollected(boolean areCollected) {
        // Each of the following flag setters works the same way: update the field, store TRUE or
        // FALSE under a key from the tool resources, and rewrite the whole state file so the value
        // survives a restart.
        this.dataCollected = areCollected;
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataCollected"),
                (areCollected) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataCollected() {
        return dataCollected;
    }

    public void setDataModified(boolean areModified) {
        this.dataModified = areModified;
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataModified"),
                (areModified) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataModified() {
        return dataModified;
    }

    public void setDataValidated(boolean areValidated) {
        this.dataValidated = areValidated;
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataValidated"),
                (areValidated) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataValidated() {
        return dataValidated;
    }

    public void setReconfigAlarm(boolean isAlarmSet) {
        this.isReconfigAlarmSet = isAlarmSet;
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmSet"),
                (isAlarmSet) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmSet() {
        return isReconfigAlarmSet;
    }

    public void clearedReconfigAlarm(boolean isAlarmCleared) {
        this.isReconfigAlarmCleared = isAlarmCleared;
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmCleared"),
                (isAlarmCleared) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmCleared() {
        return isReconfigAlarmCleared;
    }

    public void setShelfIdEdited(boolean isShelfIdEdited) {
        this.isShelfIdEdited = isShelfIdEdited;
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsShelfIdEdited"),
                (isShelfIdEdited) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isShelfIdEdited() {
        return isShelfIdEdited;
    }

    public void setAdjsEdited(boolean areAdjsEdited) {
        this.areAdjsEdited = areAdjsEdited;
        stateData.setAttribute(toolResources.getStringSafely("Storage.AreAdjsEdited"),
                (areAdjsEdited) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areAdjsEdited() {
        return areAdjsEdited;
    }

    public void setShelvesRestarted(boolean areShelvesRestarted) {
        this.areShelvesRestarted = areShelvesRestarted;
        stateData.setAttribute(toolResources.getStringSafely("Storage.AreShelvesRestarted"),
                (areShelvesRestarted) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areShelvesRestarted() {
        return areShelvesRestarted;
    }

    /* Public getters for the common and tool resources */

    public ResourceAdapter getCommonResources() {
        return commonResources;
    }

    public ResourceAdapter getToolResources() {
        return toolResources;
    }

    /* Private utility methods */

    /**
     * <p>
     * Returns true if both AIDs are OCH AIDs that match in every part except
     * the fourth one.
     * </p>
     *
     * @param firstAid
     *            end point of one of the two way links.
     * @param secondAid
     *            end point of the other link corresponding the same connection.
     * @return true if the AIDs are paired, otherwise false
     */
    private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {

        // AID consists of 5 parts
        final int lengthOfAid = 5;
        // Example: OCH-1-3-1-2 and OCH-1-3-2-2 each split into five parts; parts 0, 1, 2 and 4
        // match and part 0 is OCH, so they pair. OCH-1-3-1 has only four parts and returns false
        // at once. Part 3 is never compared, so identical OCH AIDs also pair.
        String[] firstAidArr = firstAid.split(tl1Delimiter);
        String[] secondAidArr = secondAid.split(tl1Delimiter);

        if (firstAidArr.length != lengthOfAid || secondAidArr.length != lengthOfAid) {
            return false;
        }

        /*
         * parts 0, 1, 2 and 4 must match, part 0 must be OCH.
         */
        if (firstAidArr[0].equals("OCH")
                && (firstAidArr[0].equals(secondAidArr[0])
                        && firstAidArr[1].equals(secondAidArr[1])
                        && firstAidArr[2].equals(secondAidArr[2])
                        && firstAidArr[4].equals(secondAidArr[4]))) {
            return true;
        }

        return false;
    }

    /**
     * Linear scan for a line whose fromaid equals aid exactly; an empty list gives false.
     */
    private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list) {

        Iterator<TL1ResponseLine> listIter = list.iterator();
        while (listIter.hasNext()) {
            TL1ResponseLine line = listIter.next();

            if (line.getParm("fromaid").equals(aid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares against toaid values, not fromaid, so it finds an entry whose far end pairs with
     * aid under areCrsOchAidsPaired.
     */
    private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {

        Iterator<TL1ResponseLine> listIter = list.iterator();
        while (listIter.hasNext()) {
            TL1ResponseLine line = listIter.next();
            if (areCrsOchAidsPaired(aid, line.getParm("toaid"))) {
                return true;
            }
        }

        return false;
    }



    /**
     * Builds the list of connections to send, keeping input order and only the first line for each
     * fromaid. Example: line A from OCH-1-3-1-2 to OCH-1-3-2-2 is added. A later 2WAY line B from
     * OCH-1-3-2-2 is dropped because its fromaid pairs with A's toaid. A non-2WAY line with that
     * same fromaid would be kept, since only 2WAY lines get the pairing test.
     */
    public ArrayList<TL1ResponseLine> getCrsOchSendCmdList(ArrayList<TL1ResponseLine> inList) {

        ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();
        Iterator<TL1ResponseLine> inListIter = inList.iterator();
        while (inListIter.hasNext()) {

            TL1ResponseLine line = inListIter.next();

            // backtraced (derived) connections must be ignored.
            if (line.getParm("DERIVED").equals("TRUE")) {
                continue;
            }
            // add connection to the output list if it is not already at the
            // output list.
            if (!isCrsOchAidDefinedInList(line.getParm("fromaid"), outList)) {
                if (line.getParm("cct").equals("2WAY") &&
                        isCrsOchAidPairedInList(line.getParm("fromaid"), outList)) {
                    // this must be opposite connection, just ignore it.
                } else {
                    // new connection, add to the list.
                    outList.add(line);
                }
            }

        }

        return outList;
    }

    /**
     * The connection flags are read with keys from the common resources; any value other than the
     * exact text TRUE sets the flag to false.
     */
    private void getRetrieveConnectionsAttributes() {
        String connectionsRetrieved = stateData.getAttribute(
                commonResources.getStringSafely("Storage.AreConnectionsRetrieved"));
        if (connectionsRetrieved.equals("TRUE")) {
            areConnectionsRetrieved = true;
        } else {
            areConnectionsRetrieved = false;
        }

        String connectionsSaved = stateData.getAttribute(
                commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"));
        if (connectionsSaved.equals("TRUE")) {
            areConnectionsSavedInFile = true;
        } else {
            areConnectionsSavedInFile = false;
        }

        String reconfigAlarmActive = stateData.getAttribute(
                commonResources.getStringSafely("Storage.IsReconfigAlarmSet"));
        if (reconfigAlarmActive.equals("TRUE")) {
            isReconfigAlarmSet = true;
        } else {
            isReconfigAlarmSet = false;
        }
    }

    /**
     * Reads the two flags that decide in initializeState whether the step after recreation is
     * unblocked.
     */
    private void getRecreateConnectionsAttributes() {
        String connectionsRecreated = stateData.getAttribute(
                commonResources.getStringSafely("Storage.AreConnectionsRecreated"));
        if (connectionsRecreated.equals("TRUE")) {
            areConnectionsRecreated = true;
        } else {
            areConnectionsRecreated = false;
        }

        String reconfigAlarmActive = stateData.getAttribute(
                commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"));
        if (reconfigAlarmActive.equals("TRUE")) {
            isReconfigAlarmCleared = true;
        } else {
            isReconfigAlarmCleared = false;
        }

    }

    private void getDeleteConnectionsAttributes() {
        String connectionsDeleted = stateData.getAttribute(
                commonResources.getStringSafely("Storage.AreConnectionsDeleted"));
        if (connectionsDeleted.equals("TRUE")) {
            areConnectionsDeleted = true;
        } else {
            areConnectionsDeleted = false;
        }
    }

    private void getAdvancedDocAttributes() {
        String advancedDoc = stateData.getAttribute(
                toolResources.getStringSafely("Storage.UseAdvancedDoc"));
        if (advancedDoc.equals("TRUE")) {
            useAdvancedDoc = true;
        } else {
            useAdvancedDoc = false;
        }
    }

    private void getDataModifiedAttributes() {
        String shelfIdEditedStr = stateData.getAttribute(
                toolResources.getStringSafely("Storage.IsShelfIdEdited"));
        if (shelfIdEditedStr.equals("TRUE")) {
            isShelfIdEdited = true;
        } else {
            isShelfIdEdited = false;
        }

        String adjsEditedStr = stateData.getAttribute(
                toolResources.getStringSafely("Storage.AreAdjsEdited"));
        if (adjsEditedStr.equals("TRUE")) {
            areAdjsEdited = true;
        } else {
            areAdjsEdited = false;
        }
    }

    private void getShelvesRestartedAttributes() {
        String shelvesRestartedStr = stateData.getAttribute(
                toolResources.getStringSafely("Storage.AreShelvesRestarted"));
        if (shelvesRestartedStr.equals("TRUE")) {
            areShelvesRestarted = true;
        } else {
            areShelvesRestarted = false;
        }

    }

    private void getDataCollectedAttributes() {
        String dataCollectedStr = stateData.getAttribute(
                toolResources.getStringSafely("Storage.DataCollected"));
        if (dataCollectedStr.equals("TRUE")) {
            dataCollected = true;
        } else {
            dataCollected = false;
        }
    }

    /**
     * Drops both caches so the next getAllDocEntries or getAdvancedDocEndPoints call recomputes
     * from the model.
     */
    public void clearPersistantDocLists() {
        this.persitantAllDocEntries = null;
        this.persitantAdvancedDocEndPoints = null;

    }

    public ArrayList<TL1ResponseLine> getAllDocEntries() {
        // Only a non-null result stays cached; when no topology is available null is returned and
        // the lookup runs again on the next call.
        if (persitantAllDocEntries == null) {
            persitantAllDocEntries = findAllDocEntries();
        }
        return persitantAllDocEntries;
    }

    private ArrayList<TL1ResponseLine> findAllDocEntries() {
        // Takes the RTRV-TOPO-OST response from the model of the source TID and returns its lines
        // with no filtering by shelf or site. With no response it shows a status message and
        // returns null.
        String tid = getSourceShelfTid();
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
        final TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
        if (topoRes == null) {
            reconfigController.showStatusMessage("Error: Find All Docs, no topology data is available in model");
            return null;
        }
        return topoRes.getLines();
    }

    public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
        if (persitantAdvancedDocEndPoints == null) {
            persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
        }
        return persitantAdvancedDocEndPoints;
    }

    /**
     * Finds the DOC end points reached from the source site. It picks the topology lines of the
     * source TID and site, then walks each line's NEIGHBOR1 and NEIGHBOR2 chains until it reaches
     * a line whose single neighbour points back. Missing data or a chain with no end shows a
     * failure and returns null, which leaves the cache in getAdvancedDocEndPoints empty. The
     * result holds each end point once, as judged by equals.
     */
    private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {

        String siteId = null;

        final ArrayList<TL1ResponseLine> sourcePointLines = new ArrayList<TL1ResponseLine>();

        final ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine>();

        final String tid = getSourceShelfTid();
        final NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);

        // Preserve base value if shelf ID is from a migrating shelf
        // and we've lost connectivity.
        int primaryShelfID = reconfigModel.getShelfId();
        // If the model now reports the destination shelf ID, the lookup stays on the source
        // shelf's ID. Example: source 2 and destination 5 with the model reporting 5 gives a query
        // for 2, while a model reporting 2 is used unchanged.
        if (primaryShelfID == Integer.parseInt(getDestinationShelfId())) {
            primaryShelfID = Integer.parseInt(getSourceShelfId());
        }

        // Reform the request based on the primary shelf ID
        final TL1Response topoRes = reconfigModel.getStorage().getResponseFromDom(tid,
                primaryShelfID,
                (new RTRV_TOPO_OST()));

        // Missing topology is only a warning: the pop-up tells the user they can turn the DOC
        // filter off and confirm completion by hand.
        if (topoRes == null) {

            reconfigController.showPopUp("Doc topology is not available. "
                    + "If this is expected you can proceed by turning the DOC filter "
                    + "off and then clicking the 'Confirm completion' button.",
                    "WARNING.");
            return null;
        }

        final TL1Response shelfRes = reconfigModel.getStorage().getResponseFromDom(tid,
                primaryShelfID, new RTRV_SHELF());

        // by this point we need the site id. If we do not have it reconfig
        // fails.
        if (shelfRes == null) {
            reconfigController.stepFailure("RTRV-SHELF: Data is not available."
                    + " Please see log file.");
            return null;

        }

        // RTRV-SHELF comes from the same storage, TID and shelf ID as the topology. Only its first
        // line is read, and that line's SITEID selects the source lines below; an empty response
        // or a missing SITEID fails the step.
        Iterator<TL1ResponseLine> shelfIter = shelfRes.getLines().iterator();
        if (shelfIter.hasNext() == false) {
            reconfigController.stepFailure("RTRV-SHELF: Entries are not available."
                    + " Please see log file.");
            return null;
        }
        TL1ResponseLine shelfLine = shelfIter.next();
        siteId = shelfLine.getParm("SITEID");
        if (siteId == null) {
            reconfigController.stepFailure("RTRV-SHELF: No Site ID data is available.");
            return null;
        }

        // Get all the topo data
        final ArrayList<TL1ResponseLine> allLines = topoRes.getLines();

        // find the source lines
        Iterator<TL1ResponseLine> iter = allLines.iterator();

        // Source lines are the topology lines whose TID equals the model's TID and whose SITE
        // equals the site ID from RTRV-SHELF.
        while (iter.hasNext()) {
            TL1ResponseLine line = iter.next();

            // add the source session data to list
            if (line.getParm("TID").equals(reconfigModel.getTid()) &&
                    line.getParm("SITE").equals(siteId)) {
                sourcePointLines.add(line);
            }
        }

        // for each source point follow its neighbours, and then their
        // neighbours and so on, until we find the end point.

        Iterator<TL1ResponseLine> sourceIterator = sourcePointLines.iterator();
        // Each source line is explored in two directions. In a direction whose neighbour is null,
        // the source line itself is the end point; a non-null neighbour is walked with
        // findNeighbour. If both neighbours are null, the step fails at once. Example: a source
        // with only NEIGHBOR2 set adds itself once for the missing NEIGHBOR1, then adds whatever
        // line the NEIGHBOR2 walk ends at.
        while (sourceIterator.hasNext()) {

            TL1ResponseLine line = sourceIterator.next();

            // if both neighbors are null right away that is an invalid
            // topology.
            // ON FAIL: Ends Tool
            if (line.getParm("NEIGHBOR1") == null &&
                    line.getParm("NEIGHBOR2") == null) {
                reconfigController.stepFailure("DOC filter, DOC topology "
                        + "neighbor information invalid. "
                        + "Please see log file!");
                reconfigController.writeReconfigLogToFile("Error: "
                        + "Advanced Topology, both neighbors are null."
                        + "\n" + "Site = " + line.getParm("SITE")
                        + " TID = " + line.getParm("TID")
                        + " SHELF = " + line.getParm("SHELF"));
                reconfigController.writeReconfigLogToFile("Current DOC topology "
                        + "not supported. Turn off DOC filter to proceed manually.");
                return null;
            } else if (line.getParm("NEIGHBOR1") != null) {

                Neighbor nb;
                Neighbor first = null;

                // get the whole topo set
                ArrayList<TL1ResponseLine> allLines1 = topoRes.getLines();

                // The walker starts on the source line with next set to NEIGHBOR1 and prev to
                // NEIGHBOR2, so the first findNeighbour call looks for the line that NEIGHBOR1
                // names.
                first = new Neighbor(line);
                first.next = line.getParm("NEIGHBOR1");
                first.prev = line.getParm("NEIGHBOR2");

                // find neighbour end or error and break (the hop count ends a closed ring)
                int hops = 0;
                // All the work happens in findNeighbour, which returns true after each hop to an
                // intermediate line. hops caps the calls at the number of topology lines, so a
                // ring with no ends stops. Example: with 6 lines, findNeighbour runs at most 6
                // times; if the 6th call still returns true, ++hops reaches 6 and the loop exits
                // with no end found.
                do {

                } while (findNeighbour(allLines1, first) && ++hops < allLines1.size());

                nb = first;
                // isEndFound needs endFound set and nextLine non-null. After the hop limit or a
                // dead end it is false and the step fails.
                if (nb.isEndFound() == false) {

                    // ON FAIL: Ends Tool
                    reconfigController.stepFailure("DOC filter ON not supported, "
                            + "end point not found. Please see log file!");

                    // currentLine is the last intermediate line reached, or the source line if no
                    // hop succeeded, and is logged to show where the walk stopped.
                    if (nb.currentLine != null) {
                        reconfigController.writeReconfigLogToFile("Error: "
                                + "Advanced topology not supported, "
                                + "end point not found."
                                + "\n" + "Site = "
                                + nb.currentLine.getParm("SITE")
                                + " TID = " + nb.currentLine.getParm("TID")
                                + " SHELF = " + nb.currentLine.getParm("SHELF"));
                    }
                    reconfigController.writeReconfigLogToFile("Current DOC topology "
                            + "not supported. Turn off DOC filter to proceed manually.");

                    return null;
                }

                // nextLine holds the end-point line set by foundDocEndPoint; contains relies on
                // TL1ResponseLine.equals to skip an end already reached from another source line
                // or direction.
                if (endPoints.contains(nb.nextLine) == false) {
                    endPoints.add(nb.nextLine);
                }

            } else {
                // NEIGHBOR1 is null but NEIGHBOR2 is not, so the source line itself ends this
                // direction.
                if (endPoints.contains(line) == false) {
                    endPoints.add(line);
                }

            }
            if (line.getParm("NEIGHBOR2") != null) {
                Neighbor nb;
                Neighbor second = null;

                // get the whole topo set
                ArrayList<TL1ResponseLine> allLines1 = topoRes.getLines();

                // start the second search looking for endpoint
                second = new Neighbor(line);
                // Mirror of the NEIGHBOR1 walk with the roles swapped. It runs for every source
                // line whose NEIGHBOR2 is set, whether or not NEIGHBOR1 was set, and here the
                // end-found test comes first with the failure in the else branch.
                second.next = line.getParm("NEIGHBOR2");
                second.prev = line.getParm("NEIGHBOR1");

                // find neighbour end or error and break (the hop count ends a closed ring)
                int hops = 0;
                do {

                } while (findNeighbour(allLines1, second) && ++hops < allLines1.size());

                nb = second;
                if (nb.isEndFound()) {
                    if (endPoints.contains(nb.nextLine) == false) {
                        endPoints.add(nb.nextLine);
                    }
                } else {

                    // ON FAIL: Ends Tool
                    reconfigController.stepFailure("DOC filter ON not supported, "
                            + "end point not found. Please see log file!");
                    if (nb.currentLine != null) {
                        reconfigController.writeReconfigLogToFile("Error: "
                                + "Advanced topology not supported, "
                                + "end point not found."
                                + "\n" + "Site = "
                                + nb.currentLine.getParm("SITE")
                                + " TID = " + nb.currentLine.getParm("TID")
                                + " SHELF = " + nb.currentLine.getParm("SHELF"));
                    }
                    reconfigController.writeReconfigLogToFile("Current DOC topology "
                            + "not supported. Turn off DOC filter to proceed manually.");
                    return null;
                }
            } else {
                // NEIGHBOR2 is null, so the source line itself ends this direction; contains keeps
                // it from being added twice.
                if (endPoints.contains(line) == false) {
                    endPoints.add(line);
                }
            }
        }

        // Reached only when every source line has resolved in both directions.
        return endPoints;

    }



    // advances the neighbour search by one step; returns true while the
    // search should continue
    private boolean findNeighbour(ArrayList<TL1ResponseLine> lines,
            Neighbor nb) {

        if (nb == null) {
            return false;
        }
        // Clearing nextLine first means isEndFound stays false unless this call finds an end
        // point, even if endFound was left true.
        nb.nextLine = null;

        // search each line for the one the next neighbour refers to and
        // move the neighbour on to that line
        Iterator<TL1ResponseLine> iter = lines.iterator();
        while (iter.hasNext()) {
            TL1ResponseLine line = iter.next();

            // Only the line named by nb.next is examined further; compareNeigborToLine matches it
            // on TID, SITE, SHELF and PATH.
            if (compareNeigborToLine(nb.next, line)) {

                // determine what neighbours this has
                if (line.getParm("NEIGHBOR2") == null) {
                    // if both not valid its an invalid topo.
                    if (line.getParm("NEIGHBOR1") == null) {
                        // A line with neither neighbour is an invalid topology and stops the walk.
                        nb.invalidTopology();
                        return false;
                    }
                    // A line with a single neighbour that points back to the line we came from is
                    // the end of the chain. If that neighbour points elsewhere, the scan moves on
                    // to the remaining lines.
                    if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
                        // we found the end point
                        nb.foundDocEndPoint(line);
                        return false;
                    }
                } else if (line.getParm("NEIGHBOR1") == null) {
                    // if both not valid its an invalid topo.
                    if (line.getParm("NEIGHBOR2") == null) {
                        nb.invalidTopology();
                        return false;
                    }

                    if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
                        // we found the end point
                        nb.foundDocEndPoint(line);
                        return false;
                    }

                    // a line is an intermediate point only if both
                    // neighbours are defined.
                } else if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
                    // A line with both neighbours is an intermediate point. The neighbour that
                    // points back to the current line shows which way we came, and the other one
                    // becomes the next hop; returning true makes the caller's loop call again.
                    nb.setNext(line.getParm("NEIGHBOR2"), line);
                    return true;
                } else if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
                    nb.setNext(line.getParm("NEIGHBOR1"), line);
                    return true;
                }
            }

        }

        // No line matched nb.next, or the matching line did not point back, so the walk ends
        // without an end point.
        nb.endFound = false;
        return false;
    }

    /**
     * Expects a neighbour written as site, TID, shelf and path joined by hyphens. Example:
     * neighbour S1-NE7-3-2 checked against a line with TID NE7 becomes S1-3-2 once -NE7- is
     * removed, giving site S1, shelf 3 and path 2, which must equal the line's SITE, SHELF and
     * PATH. A neighbour that does not contain the line's TID returns false without splitting.
     */
    boolean compareNeigborToLine(String neighbor, TL1ResponseLine line) {

        // the null neighbors have already been examined so ignore it.

        if (neighbor.contains(line.getParm("TID"))) {
            // remove the section with the tid.
            String modifiedNeighbor = neighbor.replace("-" + line.getParm("TID") + "-", "-");
            String[] result = modifiedNeighbor.split("-");
            // first is the site
            String site = result[0];
            // second is the shelf
            String shelf = result[1];
            // third is the path
            String path = result[2];

            // now we compare the strings with the line.
            if (line.getParm("SITE").equals(site) &&
                    line.getParm("SHELF").equals(shelf) &&
                    line.getParm("PATH").equals(path)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Data structure for finding the neighbour
     */
    private class Neighbor {
        /**
         * endFound and nextLine together mark a found end point; currentLine is the line the walk
         * stands on, which candidate lines must point back to.
         */
        public boolean endFound = false;
        public TL1ResponseLine currentLine = null;
        public TL1ResponseLine nextLine = null;

        /**
         * Neighbour reference strings; findNeighbour reads only next, and setNext shifts all
         * three.
         */
        public String prev = null;
        public String next = null;
        public String current = null;

        public Neighbor(TL1ResponseLine line) {
            currentLine = line;
        }

        public void invalidTopology() {
            this.endFound = false;
        }

        public void foundDocEndPoint(TL1ResponseLine line) {
            this.endFound = true;
            this.nextLine = line;
        }

        /**
         * Moves the walker one hop: prev takes current, current takes the old next, next takes the
         * new neighbour, and both line fields move to the line just reached. endFound is reset
         * because an intermediate point is not an end.
         */
        public void setNext(String neighbor, TL1ResponseLine line) {
            this.endFound = false;
            this.prev = current;
            this.current = this.next;
            this.next = neighbor;
            this.nextLine = line;
            this.currentLine = line;
        }

        public boolean isEndFound() {
            if (this.nextLine != null && this.endFound == true) {
                return true;
            } else {
                return false;
            }
        }

    }

    // check to see if doc is contained in the list of topology lines
    public boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines) {

        // Null doc or null list gives false. Example: a docaid such as A-3-5 gives shelf 3 and
        // instance 5, which match a topology line with SHELF 3 and OTS 5; the docaid needs at
        // least three hyphen-separated parts.
        if (doc == null || topoLines == null) {
            return false;
        }

        // result[1]=SHELF, result[2]=OTS instance in the doc.
        String[] result = doc.getParm("docaid").split("-");
        String shelf = result[1];
        String instance = result[2];

        // compare the docs (shelf, instance) to see if they match with
        // topoLines (shelf, ots).

        Iterator<TL1ResponseLine> iter = topoLines.iterator();
        while (iter.hasNext()) {
            TL1ResponseLine topoLine = iter.next();
            // we found the match
            if (topoLine.getParm("SHELF").equals(shelf) && topoLine.getParm("OTS").equals(instance)) {
                return true;
            }
        }
        return false;
    }

    public boolean getUseAdvancedDoc() {
        return useAdvancedDoc;
    }

    public void setUseAdvancedDoc(boolean useAdvancedDoc) {
        this.useAdvancedDoc = useAdvancedDoc;
        stateData.setAttribute(toolResources.getStringSafely("Storage.UseAdvancedDoc"),
                (useAdvancedDoc) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * This is the text initializeState passes to setCommonInfo for the toolbar.
     */
    public String getDocFilterString() {
        return (useAdvancedDoc) ? "DOC filter ON" : "DOC filter OFF";
    }

    /**
     * Gives the toggle label, the opposite of getDocFilterString: with the filter on it returns
     * DOC filter OFF.
     */
    public String getDocFilterActionString() {
        return (useAdvancedDoc) ? "DOC filter OFF" : "DOC filter ON";
    }

    private void getDocDataSavedAttributes() {
        String docSaved = stateData.getAttribute(
                toolResources.getStringSafely("Storage.DocDataSaved"));
        if (docSaved.equals("TRUE")) {
            docDataSaved = true;
        } else {
            docDataSaved = false;
        }

    }
    
    public boolean getDocDataSaved() {
        return docDataSaved;
    }

    /**
     * Persisted like the other flags; initializeState restores it only when the step walk gets as
     * far as the DOC blocks.
     */
    public void setDocDataSaved(boolean docDataSaved) {
        this.docDataSaved = docDataSaved;
        stateData.setAttribute(toolResources.getStringSafely("Storage.DocDataSaved"),
                (docDataSaved) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns one RTRV-ADJ line per far-end NE, keyed by the TID and shelf in PROVFEADDR, and
     * keeps the first line seen for each. It uses the same source-shelf substitution as
     * advancedDocFindEndPoints, returns null when no adjacency response is stored, and caches
     * nothing.
     */
    public ArrayList<TL1ResponseLine> getAllAdjShelfIdChangeAffectedNeResponseLines() {
        String tid = getSourceShelfTid();
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);

        // Preserve base value if shelf ID is from a migrating shelf
        // and we've lost connectivity.
        int primaryShelfID = reconfigModel.getShelfId();
        if (primaryShelfID == Integer.parseInt(getDestinationShelfId())) {
            primaryShelfID = Integer.parseInt(getSourceShelfId());
        }

        // Reform the request based on the primary shelf ID
        final TL1Response adjRes = reconfigModel.getStorage().getResponseFromDom(tid,
                primaryShelfID,
                (new RTRV_ADJ()));
        if (adjRes == null) {
            reconfigController.showStatusMessage(
                    "Warning: No adjacency data is available for TID: " + tid + ".");
            return null;
        }
        final ArrayList<TL1ResponseLine> allAdjs =
                adjRes.getLines();
        ArrayList<TL1ResponseLine> allNes =  new ArrayList<TL1ResponseLine>();
        Iterator<TL1ResponseLine> iter = allAdjs.iterator();
        while (iter.hasNext()) {
            TL1ResponseLine resItem = iter.next();
            // Lines whose PADDRFORM is not TID-SH-SL-PRT count as already listed, so they are
            // never added. Example: PROVFEADDR values NEB-2-4-1 and NEB-2-7-3 share TID NEB and
            // shelf 2, so only the first line is kept.
            if (!isAdjacentNeAlreadyInList(resItem, allNes)) {
                allNes.add(resItem);
            }
        }
        return allNes;
    }
    
    /**
     * Returns true if the corresponding adjacent NE is already stored in list
     * @param resItem - the adjacent entry, as a result of RTRV-ADJ cmd
     * @param allNes - list of already stored adjacent NEs
     * @return - true if adjacent NE is already present in the list, otherwise false
     */
    private boolean isAdjacentNeAlreadyInList(TL1ResponseLine resItem,
                ArrayList<TL1ResponseLine> allNes) {
        boolean res = false;
        String resItemTid = "Unsupported";
        String resItemShelf = "Unsupported";

        String resItemPADDRFORM = resItem.getParm("PADDRFORM");
        if (!resItemPADDRFORM.equals("TID-SH-SL-PRT")) {
            /*
             * only TID-SH-SL-PRT addresses are supported, treat others as
             * already listed so they are skipped.
             */
            return true;
        }

        String resItemProvFarEndAddress = resItem.getParm("PROVFEADDR");
        // tid-shelf-slot-port should be obtained from PROVFEADDR
        String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
        // The greedy TID group keeps a TID that contains hyphens whole: NE-B-2-4-1 gives TID NE-B
        // and shelf 2, with the last two numbers as slot and port.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(resItemProvFarEndAddress);

        // If PROVFEADDR does not fit the pattern, res stays false and the caller adds the line as
        // a new NE.
        if (m.find()) {
            resItemTid = m.group(1);
            resItemShelf = m.group(2);

            Iterator<TL1ResponseLine> iter = allNes.iterator();
            while (iter.hasNext()) {
                String tid = "Unsupported";
                String shelf = "Unsupported";
                TL1ResponseLine iterItem = iter.next();

                String iterItemPADDRFORM = iterItem.getParm("PADDRFORM");
                if (!iterItemPADDRFORM.equals("TID-SH-SL-PRT")) {
                    /*
                     * only TID-SH-SL-PRT addresses can be compared.
                     */
                    continue;
                }
                String iterItemProvFarEnd = iterItem.getParm("PROVFEADDR");
                Matcher whileMatcher = r.matcher(iterItemProvFarEnd);
                if (!whileMatcher.find()) {
                    return false;
                } else {
                    tid = whileMatcher.group(1);
                    shelf = whileMatcher.group(2);
                }

                // A match on both TID and shelf ends the scan. Slot and port are ignored, so
                // several adjacencies to the same far-end shelf collapse into one entry.
                if (tid.equals(resItemTid) && shelf.equals(resItemShelf)) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /* Connection data methods */

    public void setConnectionsSaved(boolean areSaved) {
        // The connection flags use keys from the common resources, the same keys the retrieve,
        // delete and recreate loaders read back during recovery.
        areConnectionsSavedInFile = areSaved;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"),
                (areSaved) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsSaved() {
        return areConnectionsSavedInFile;
    }

    public void setConnectionsRetrieved(boolean areRetrieved) {
        areConnectionsRetrieved = areRetrieved;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"),
                (areRetrieved) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRetrieved() {
        return areConnectionsRetrieved;
    }

    public void setConnectionsDeleted(boolean areDeleted) {
        areConnectionsDeleted = areDeleted;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"),
                (areDeleted) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsDeleted() {
        return areConnectionsDeleted;
    }

    public void setConnectionsRecreated(boolean areRecreated) {
        areConnectionsRecreated = areRecreated;
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"),
                (areRecreated) ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRecreated() {
        return areConnectionsRecreated;
    }


}
