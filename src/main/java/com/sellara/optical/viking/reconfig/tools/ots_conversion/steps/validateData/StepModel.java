/*
 * Loads stored RTRV-OTS responses into per-TID network models, fills the step's table from
 * storage, and sends an ED-OTS command with SLOTCFGMODE set to CHECK for every selected OTS line.
 * Storage is always taken from the model of the first logged-in NE, and the TIDs and shelves to
 * work on come from that storage. Results of sent commands come back through one shared listener,
 * which passes them to the Swing event thread by way of SwingRouter. routeResult then writes
 * SUCCESS or FAILURE onto the matching response line and saves the DOM file.
 * modelCounterForOtsEdit counts the TIDs whose command set is still pending, so the screen is
 * refreshed once, after the last set reports back.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

class StepModel
{
    private ReconfigController controller = null;
    private ReconfigToolCommon toolCommon = null;
    /**
     * Set once per TID inside initializeModelFromSaved, so after that loop it holds the model of
     * the last TID that has one.
     */
    private NetworkReconfigModelI reconfigModel = null;
    /**
     * Only initializeModelFromSaved assigns this; the other methods call getReconfigStorage again
     * each time they need storage.
     */
    private ReconfigNetworkStorageI reconfigStorage = null;
    /**
     * Created lazily by getCommandListener and shared by every model that validateOTSs registers
     * it on.
     */
    private CommandListenerI cmdListener = null;
    /**
     * Number of TIDs whose "sendEdOtsCommands" set has not yet reported back. For example, with
     * three TIDs of which two have selected OTSs, validateOTSs leaves it at 2 and routeResult
     * refreshes the screen only when it reaches 0.
     */
    private int modelCounterForOtsEdit = 0;
    
    private StepView stepView = null;
    
    StepModel(ReconfigController controller, StepView view)
    {
        this.controller = controller;
        // The common object must be a ReconfigToolCommon, or the cast throws ClassCastException.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }
    
    public ReconfigToolCommon getToolCommon()
    {
        return toolCommon;
    }

    /**
     * Gives null when no NE is logged in; otherwise it gives the storage of the model for the
     * first logged-in NE's TID.
     */
    private ReconfigNetworkStorageI getReconfigStorage()
    {
        // Since this is stand alone, retrieve the file storage for 1st in list
        ArrayList<Viking> loggedInNes = controller.getAllLoggedInNEs();
        if(loggedInNes.isEmpty())
        {
            return null;
        }
        return controller.getNetworkReconfigModel(loggedInNes.get(0).getTID()).getStorage();
    }
    
    /**
     * For every TID whose storage defines RTRV-OTS, reads each shelf's stored response and adds it
     * to that TID's model, so later getResponse("RTRV-OTS") calls see the saved data. A TID with
     * no model reports a step failure, but the loop still goes on to the remaining TIDs.
     */
    void initializeModelFromSaved()
    {
        reconfigStorage = getReconfigStorage();
        if(reconfigStorage == null)
        {
            return;
        }
        ArrayList<String> tidList = reconfigStorage.getTidsThatDefineCmd(new RTRV_OTS());
        if(tidList == null || tidList.size() == 0)
        {
            return;
        }
        
        for(String aTidId : tidList)
        {
            reconfigModel = controller.getNetworkReconfigModel(aTidId);
            if(reconfigModel != null)
            {
                ArrayList<Integer> shelfList = reconfigStorage.getTidShelvesThatDefineCmd(aTidId, new RTRV_OTS());
                // A TID with no RTRV-OTS shelves is skipped and adds nothing to its model.
                if (shelfList == null || shelfList.size() == 0)
                {
                    continue;
                }
                for (Integer aShelfId : shelfList)
                {
                    // Update RTRV-OTS command in the model with the command in stored DOM file
                    TL1Response rtrvOtsResponse = reconfigModel.getStorage().getResponseFromDom(aTidId, aShelfId, new RTRV_OTS());
                    reconfigModel.addResponseToModel(rtrvOtsResponse);
                }
            }
            else
            {
                controller.showStatusMessage("ERROR: Can not initialize model for TID " + aTidId);
                controller.currentStepFailure("Please verify Login");
            }
        }
    }
    
    /**
     * Builds a map of TID to shelf to stored RTRV-OTS response and hands it to the table model
     * with the flag that decides whether FAILURE rows are shown.
     */
    void refreshData(boolean areFailedDisplayed)
    {
        HashMap<String, HashMap<Integer, TL1Response>> otsData = new HashMap<String, HashMap<Integer, TL1Response>>();
        
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(new RTRV_OTS());
        // Returns before the table is touched, so the table keeps its previous rows. If TIDs exist
        // but none has shelves, an empty map is passed instead, and setData clears the table.
        if(tidList == null || tidList.isEmpty())
        {
            return;
        }
        
        for(String aTidId : tidList)
        {
            // Loop through shelves for the TID
            HashMap<Integer, TL1Response> aTidData = new HashMap<Integer, TL1Response>();
            ArrayList<Integer> shelfList = getReconfigStorage().getTidShelvesThatDefineCmd(aTidId, new RTRV_OTS());
            if(shelfList == null || shelfList.size() == 0)
            {
                continue;
            }
            
            for(Integer aShelfId : shelfList)
            {
                // Retrieve the RTRV-OTS from storage appended to TID response
                TL1Response rtrvOtsResponse = getReconfigStorage().getResponseFromDom(aTidId, aShelfId, new RTRV_OTS());
                // A null response is still stored under its shelf; the table model skips null
                // responses.
                aTidData.put(aShelfId, rtrvOtsResponse);
            }
            // TIDs skipped for having no shelves get no entry in the map.
            otsData.put(aTidId, aTidData);
        }
        stepView.getTableModel().setData(otsData, areFailedDisplayed);
    }
    
    /**
     * For each TID, takes the RTRV-OTS response held in its model, turns every line selected with
     * "TRUE" (case ignored) into an ED-OTS send operation, and sends all of them as one named set.
     * Nothing is sent for TIDs without a model, without a response or without selected lines.
     */
    void validateOTSs()
    {
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
        ED_OTS edOtsCmd = new ED_OTS();
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(rtrvOtsCmd);
        if(tidList == null)
        {
            return;
        }
        
        // Reset before the loop so the count covers only the sets sent in this run.
        modelCounterForOtsEdit = 0;
        for(String aTidId : tidList)
        {
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTidId);
            if(model == null)
            {
                controller.showStatusMessage("Error - not Logged Into TID: " + aTidId);
                continue;
            }
            TL1Response rtrvOtsRes = model.getResponse(rtrvOtsCmd.cmdStr);
            if(rtrvOtsRes == null)
            {
                continue;
            }
            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            Iterator<TL1ResponseLine> iter = rtrvOtsRes.lines.iterator();
            int counter = 0;
            while(iter.hasNext())
            {
                TL1ResponseLine line = iter.next();
                // Only selected OTSs are validated
                if ((line.getParm(RTRV_OTS.OTS_SELECTED) != null) && (line.getParm(RTRV_OTS.OTS_SELECTED).equalsIgnoreCase("TRUE")))
                {
                    // CHECK mode is set on the line before getSendOperation builds the ED-OTS
                    // command from it.
                    line.addParm(RTRV_OTS.SLOTCFGMODE, "CHECK");
                    // The counter keeps the keys unique ("Change to array0", "Change to array1",
                    // ...). Because this is a HashMap, the set does not keep the order of the
                    // lines.
                    opSet.put("Change to array"+counter, model.getSendOperation(edOtsCmd, line));
                    counter++;
                }
            }
            if(counter > 0)
            {
                // Counted before sending, so that every set that reports back has been counted.
                ++modelCounterForOtsEdit;
                model.clearAllCommandListeners();
                // The same listener is registered for the single ED-OTS operations and for the
                // whole set; routeResult tells them apart by class.
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("Validating all OTSs for TID: " + aTidId);
                // routeResult matches this set name to count the TID as finished.
                model.sendCmdSet(opSet, "sendEdOtsCommands");
            }
            else
            {
                // There are no selected OTSs at this TID, no need to send ED-OTS command
                controller.showStatusMessage("No selected OTSs for TID: " + aTidId);
            }
        }
    }
    
    /**
     * Marks every RTRV-OTS line in the TID's model whose AID matches with SUCCESS or FAILURE. The
     * response is then deleted from the DOM, added back and written to file, so the status is kept
     * in storage, which refreshData reads.
     */
    private void updateModelTable(String tid, String aid, boolean isSuccess)
    {
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
        
        if (model == null )
        {
            controller.showStatusMessage("Error - not Logged Into TID: " + tid);
            return;
        }
        
        // Get response and update TABLE field of line for
        // given AID
        TL1Response response = model.getResponse("RTRV-OTS");
        List<TL1ResponseLine> responseLineList = response.getLines();
        for(TL1ResponseLine aRespLine : responseLineList)
        {
            if(aRespLine.getParm(RTRV_OTS.AID).equals(aid))
            {
                aRespLine.addParm(RTRV_OTS.OTS_VALID_STATUS, isSuccess ? "SUCCESS" : "FAILURE");
            }
        }
        
        // Sync the response lines with the domDocument and save
        model.deleteResponseFromDom(new RTRV_OTS());
        model.addResponseToDom(new RTRV_OTS());
        model.writeDomToFile();
    }

    /**
     * True unless some selected line ("TRUE", case ignored) has a status other than SUCCESS. Lines
     * without a status, TIDs without a model or response, and a missing storage never make it
     * false. For example, lines (TRUE, SUCCESS) and (FALSE, FAILURE) give true, while adding
     * (TRUE, FAILURE) gives false.
     */
    boolean areAllOtsSuccessfullyValidated()
    {
        boolean areValidated = true;
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(rtrvOtsCmd);
        if(tidList == null)
        {
            return areValidated;
        }

        for(String aTidId : tidList)
        {
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTidId);
            TL1Response rtrvOtsRes = model == null ? null : model.getResponse(rtrvOtsCmd.cmdStr);
            if(rtrvOtsRes == null)
            {
                continue;
            }

            Iterator<TL1ResponseLine> iter = rtrvOtsRes.lines.iterator();
            while(iter.hasNext())
            {
                TL1ResponseLine line = iter.next();
                if ((line.getParm(RTRV_OTS.OTS_SELECTED) != null) &&
                    (line.getParm(RTRV_OTS.OTS_VALID_STATUS) != null) &&
                    (line.getParm(RTRV_OTS.OTS_SELECTED).equalsIgnoreCase("TRUE")) &&
                    !(line.getParm(RTRV_OTS.OTS_VALID_STATUS).equalsIgnoreCase("SUCCESS")))
                {
                    areValidated = false;
                    // The first failing line ends the inner loop, and the check below then ends
                    // the TID loop too.
                    break;
                }
            }
            if(!areValidated)
            {
                break;
            }
        }
        return areValidated;
    }

    /**
     * True unless some selected line has a status other than "NOT VALIDATED", case ignored. Lines
     * with no status do not count against it, so lines (TRUE, NOT VALIDATED) and (TRUE, no status)
     * give true, while (TRUE, SUCCESS) gives false.
     */
    boolean areAllOtsNotValidated()
    {
        boolean areAllNotValidated = true;
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(rtrvOtsCmd);
        if(tidList == null)
        {
            return areAllNotValidated;
        }

        for(String aTidId : tidList)
        {
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTidId);
            TL1Response rtrvOtsRes = model == null ? null : model.getResponse(rtrvOtsCmd.cmdStr);
            if(rtrvOtsRes == null)
            {
                continue;
            }

            Iterator<TL1ResponseLine> iter = rtrvOtsRes.lines.iterator();
            while(iter.hasNext())
            {
                TL1ResponseLine line = iter.next();
                if ((line.getParm(RTRV_OTS.OTS_SELECTED) != null) &&
                    (line.getParm(RTRV_OTS.OTS_VALID_STATUS) != null) &&
                    (line.getParm(RTRV_OTS.OTS_SELECTED).equalsIgnoreCase("TRUE")) &&
                    !(line.getParm(RTRV_OTS.OTS_VALID_STATUS).equalsIgnoreCase("NOT VALIDATED")))
                {
                    areAllNotValidated = false;
                    break;
                }
            }
            if(!areAllNotValidated)
            {
                break;
            }
        }
        return areAllNotValidated;
    }

    /**
     * Each callback acts only when the operation's exact class is ReconfigTL1Operation or
     * ReconfigMultipleOperation, so subclasses and other operations are ignored. Completed posts
     * success with the data; cancelled posts failure with the data; failed posts failure with the
     * OperationError in place of the data.
     */
    private CommandListenerI getCommandListener() {
        if(cmdListener==null) {
            cmdListener = new CommandListenerI() {

                @Override
                public void operationCompleted(Operation operation, Object data) {
                    // Results are handled on the Swing event thread
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, data));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, data));
                    }
                }

                @Override
                public void operationStarted(Operation operation, Object data) {
                }

                @Override
                public void operationCancelled(Operation operation, Object data) {
                    // Results are handled on the Swing event thread
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, data));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, data));
                    }

                }

                @Override
                public void operationFailed(Operation operation, OperationError error, Object data) {
                    // Results are handled on the Swing event thread
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
                    }
                }

                // Progress reports are received but take no action.
                @Override
                public void operationProgress(Operation operation, String message, Object data) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    }
                }

            };
        }
        return cmdListener;
    }
    
    /**
     * Carries one result onto the Swing event thread, where run hands it to routeResult.
     */
    private class SwingRouter implements Runnable {
        
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;
        
        public SwingRouter(boolean success, Operation operation, Object obj) {
            runBoolean = success;
            runOperation = operation;
            // A HashMap result is copied with a shallow clone when the router is built, so later
            // changes to that map by the sender do not affect the routed copy.
            if (obj instanceof HashMap) {
                runObject = ((HashMap) obj).clone();
            } else {
                runObject = obj;
            }
        }

        @Override
        public void run() {
            routeResult(runBoolean, runOperation, runObject);
        }
        
    }

    /**
     * A single ED-OTS operation updates the status of its TID/AID row and shows an error on
     * failure. Any other single operation only shows an error when it fails. The
     * "sendEdOtsCommands" set reports its TID and shelf, counts the TID as finished and refreshes
     * the screen once none remain. validateScreen runs for every non-null operation.
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj) {
        if (operation != null) {
            if(operation.getClass()==ReconfigTL1Operation.class) {
                if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ED-OTS")) {
                    // The operation's model is expected to be a NetworkReconfigModelI; its TID and
                    // the operation's AID pick the rows to update.
                    String tid = ((NetworkReconfigModelI) operation.getModel()).getTid();
                    String aid = ((ReconfigTL1Operation)operation).getAID();
                    if(isSuccess) {
                        updateModelTable(tid, aid, true);
                    } else {
                        updateModelTable(tid, aid, false);
                        controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() + "], AID: " +
                                ((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
                    }
                } else {
                    if(!isSuccess) {
                        controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() + "], AID: " +
                                ((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
                    }
                }
            } else if(operation.getClass()==ReconfigMultipleOperation.class) {
                // The set is matched by its toString, which is expected to give the name passed to
                // sendCmdSet.
                if(((ReconfigMultipleOperation)operation).toString().equals("sendEdOtsCommands")) {
                    if(isSuccess) {
                        controller.showStatusMessage("ED-OTS complete, TID: " +
                                ((NetworkReconfigModelI) operation.getModel()).getTid() + ", SHELF: " + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    } else {
                        controller.showStatusMessage("ERROR [ED-OTS], TID: " +
                                ((NetworkReconfigModelI) operation.getModel()).getTid() + ", SHELF: " + ((NetworkReconfigModelI) operation.getModel()).getShelfId() + " - " +
                                obj);
                    }
                    // With two TIDs sent, the first set to report takes the counter from 2 to 1
                    // without a refresh, and the second takes it to 0 and calls refreshScreen.
                    --modelCounterForOtsEdit;
                    if(modelCounterForOtsEdit==0) {
                        stepView.refreshScreen();
                    }
                }
            }
            stepView.validateScreen();
        }
    }
}
