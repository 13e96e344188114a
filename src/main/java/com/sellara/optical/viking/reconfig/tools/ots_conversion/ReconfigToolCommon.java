/*
 * Keeps the OTS conversion's per-step states and its source shelf in an XML state file, and
 * restores them when the tool starts. initializeState must run before the other methods, because
 * it sets the data directory, the state file path and the state storage they use. It either
 * resumes the saved run, or archives the old files and starts from a template with a new network
 * model. It then redraws each step's status and blocks any step that follows one that has not
 * passed. Every setter writes the state file at once, so a later start can resume where the run
 * stopped.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * State of the OTS conversion tool (OTS slot configuration from PROVISIONED to DERIVED) kept
 * across its steps and runs: the step states and the source shelf (the primary shelf of the first
 * logged-in NE, whose saved data the steps read), in an XML state file under the user
 * configuration directory; the OTS data itself is in the tool's saved network data.
 */
public class ReconfigToolCommon implements ReconfigCommonI {

    /**
     * Names of the state and network data files inside the tool's data directory; a run can be
     * resumed only when both exist.
     */
    private static final String STATE_FILE = "reconfigStateData.xml";
    private static final String DATA_FILE = "reconfigNetworkData.xml";

    /**
     * Bundle supplying the tool ID, the data directory name and the blocked-step tooltip;
     * OtsConversionAction passes the same name.
     */
    private final ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.ots_conversion.general", ReconfigStateStorage.class.getClassLoader());
    private final ReconfigController reconfigController;
    /**
     * Set only by initializeState; until then, the getters and setters that use it throw
     * NullPointerException.
     */
    private ReconfigStateStorageI stateData;
    private String directoryName;
    private String reconfigStateDataPath;
    /**
     * Live shelf object. Its TID and shelf ID are also stored in stateData, and that stored copy
     * is what survives a restart.
     */
    private ReconfigShelf sourceShelf;

    public ReconfigToolCommon(ReconfigController aController) {
        reconfigController = aController;
    }

    /**
     * Offers to continue a run in progress; otherwise archives it and starts from the template.
     * Restores each step's state: steps after the first one not passed stay blocked.
     */
    public void initializeState() {
        String toolID = toolResources.getStringSafely("Tool.ID");
        directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + toolResources.getStringSafely("Directory.Data");
        // mkdirs creates any missing parent directories and does nothing if the directory already
        // exists.
        new File(directoryName).mkdirs();
        reconfigStateDataPath = directoryName + File.separator + STATE_FILE;
        boolean resume = false;
        // The pop-up is offered only when both files exist. Otherwise resume stays false, and the
        // old files, if there are any, are archived.
        if (new File(reconfigStateDataPath).exists() && new File(directoryName, DATA_FILE).exists())
            resume = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");
        stateData = ReconfigStateStorage.getInstance(toolID);
        if (resume) {
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            // Resuming loads the saved state file and rebuilds the network model's DOM from the
            // saved network data.
            new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID)).initializeDomToSavedData();
        } else {
            // Archiving comes first, so the previous run's files are renamed before the template
            // state and a new network model are set up.
            archiveDataAndState();
            stateData.initNetworkStorageFileResource("reconfig/xml/reconfigOtsConversionState.xml");
            NetworkReconfigModel model = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
            model.initializeDom();
            model.writeDomToFile();
            reconfigController.clearReconfigModelData(toolID);
            ArrayList<Viking> nes = reconfigController.getAllLoggedInNEs();
            // With no NE logged in, no source shelf is set and the state keeps whatever shelf ID
            // the template holds.
            if (!nes.isEmpty())
                setSourceShelf(reconfigController.getReconfigShelf(nes.get(0).getTID(), nes.get(0).getShelfID()));
        }
        // "NULL" is the stored marker for no source shelf. Any other value must be numeric, or
        // Integer.parseInt throws NumberFormatException.
        if (!stateData.getFromNeShelfID().equals("NULL"))
            sourceShelf = reconfigController.getReconfigShelf(stateData.getFromNeTid(), Integer.parseInt(stateData.getFromNeShelfID()));

        String blocked = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
        // Trace with states PASS, FAIL, INIT, INIT and current step 2: step 0 stays open; step 1
        // follows a PASS and stays open; step 2 follows a FAIL but is the current step; step 3
        // follows an INIT and is blocked. Step 0 is never blocked because open starts true.
        int current = Integer.parseInt(stateData.getCurrentReconfigStep());
        boolean open = true;
        for (int idx = 0; idx < ReconfigToolSteps.getNumberOfSteps(); idx++) {
            String state = stateData.getStepState(idx);
            String recovery = "Step " + reconfigController.getStepTitle(idx) + " - recovery status: " + state;
            if (state.equals("PASS"))
                reconfigController.stepSuccess(recovery, idx);
            else if (state.equals("FAIL"))
                reconfigController.stepFailure(recovery, idx);
            else
                reconfigController.stepClear(idx);
            if (!open && idx != current)
                reconfigController.blockStep(idx, blocked);
            open = state.equals("PASS");
        }
        reconfigController.setCurrentStep(current);
    }

    public void archiveDataAndState() {
        // A timestamp with one-second resolution gives each archive distinct names. File.renameTo
        // returns false when a file is absent, so a first run has nothing to move.
        String dateStr = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        new File(directoryName, STATE_FILE).renameTo(new File(directoryName, "reconfigStateDataBackup_" + dateStr + ".xml"));
        new File(directoryName, DATA_FILE).renameTo(new File(directoryName, "reconfigNetworkDataBackup_" + dateStr + ".xml"));
        reconfigController.getReconfigLogFile().archiveFile(dateStr);
    }

    public void setSourceShelf(ReconfigShelf aShelf) {
        // A null shelf clears the field but leaves the stored TID and shelf ID, and the state
        // file, unchanged.
        sourceShelf = aShelf;
        if (aShelf == null)
            return;
        stateData.setFromNeTid(aShelf.getTidStr());
        stateData.setFromNeShelfID(aShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    /** The conversion has no destination; the call is only logged. */
    public void setDestShelf(ReconfigShelf aShelf) {
        reconfigController.writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
    }

    public ReconfigShelf getDestShelf() {
        return null;
    }

    /**
     * Reads the stored TID rather than sourceShelf, so after setSourceShelf(null) the two can
     * differ.
     */
    public String getSourceShelfTid() {
        return stateData.getFromNeTid();
    }

    public String getSourceShelfId() {
        return stateData.getFromNeShelfID();
    }

    /**
     * Each step-state setter writes the whole state file right away.
     */
    public void setStepSuccess(int anIndex) {
        stateData.setStepState(anIndex, "PASS");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public void setStepFailed(int anIndex) {
        stateData.setStepState(anIndex, "FAIL");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public void setStepInit(int anIndex) {
        stateData.setStepState(anIndex, "INIT");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public String getStepState(int anIndex) {
        return stateData.getStepState(anIndex);
    }

    public String getSelectedStepState() {
        // Looks up the state of whichever step the controller has selected.
        return stateData.getStepState(reconfigController.getSelectedStepIndex());
    }

    public void setSelectedStep(int anIndex) {
        // On the next start, initializeState passes this stored index to setCurrentStep.
        stateData.setCurrentReconfigStep(Integer.toString(anIndex));
        stateData.writeDomToFile(reconfigStateDataPath);
    }
}
