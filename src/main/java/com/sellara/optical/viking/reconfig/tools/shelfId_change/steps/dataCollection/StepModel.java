package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * The StepModel contains the logic to pull all the data needed for this step
 * to be successful.
 * 
 */
class StepModel {
    /**
     * Internal reference of the ReconfigController.
     */
    private ReconfigController reconfigController = null;
    
    /**
     * Internal reference of the ID common wrapper.
     */
    private ReconfigToolCommon toolCommon       = null;

    /**
     * Internal reference of the StepView.
     */
    private StepView stepView                   = null;

    /**
     * Internal CommandListener that allows this step model to hand off commands to the Tool Controller
     * that passes commands on to the Network Model.
     */
    private CommandListenerI stepModelCmdListener      = null;

    /**
     * Pointer to a NetworkModel under control.
     */
    private NetworkReconfigModelI reconfigModel             = null;
    
    /**
     * Number of models whose data retrieval has not completed yet.
     */
    private int modelCounterForAdjRetrieval = 0;
    
    /**
     * True if a data retrieval set of the current run has failed.
     */
    private boolean adjRetrievalFailed = false;
    
    /**
     * This is the main constructor for the StepModel. 
     * 
     * @param r 	Pointer to the ReconfigController.
     * @param view 	Pointer to the StepView that this model will support.
     */
    StepModel (ReconfigController r, StepView view) {
        reconfigController = r;
        // This assumes the controller's common object is a ReconfigToolCommon. Any other type
        // throws ClassCastException here.
        toolCommon                    = (ReconfigToolCommon)r.getReconfigCommon();
        stepView                      = view;
    }

    /**
     * Retrieves the ADJ, EQPT, ADJ-TX and ADJ-RX data from all affected NEs.
     */
    void retrieveDataForAllNes () {
        
        RTRV_ADJ rtrvAdjCmd = new RTRV_ADJ ();
        RTRV_EQPT rtrvEqpt = new RTRV_EQPT ();
        RTRV_ADJ_TX rtrvAdjTxCmd = new RTRV_ADJ_TX ();
        RTRV_ADJ_RX rtrvAdjRxCmd = new RTRV_ADJ_RX ();
        
        // The busy cursor is reset on the abort path below, or in routeResult once every model has
        // reported.
        reconfigController.setBusyCursor ();
        
        // A null list means no affected ADJ lines were found. In that case only the source shelf's
        // model is retrieved.
        HashMap<String, NetworkReconfigModelI> modelList = getAdjModelList ();
        if (modelList == null) {
            modelList = new HashMap<String, NetworkReconfigModelI> ();
        }
        
        // Makes sure that source is in the model list
        if (!modelList.containsKey(toolCommon.getSourceShelfTid())) {
            NetworkReconfigModelI sourceModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
            if (sourceModel == null) {
                reconfigController.currentStepFailure("Error Not Logged Into TID: " + toolCommon.getSourceShelfTid() + " For Shelf " +
                        toolCommon.getSourceShelfId()); 
                reconfigController.setDefaultCursor ();
                return;
            } else {
                modelList.put(toolCommon.getSourceShelfTid(), sourceModel);
            }
        }
        
        // Check to make sure that we have all the required NEs available.
        for (HashMap.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
            NetworkReconfigModelI model = modelMap.getValue();
            if (model == null) {
                reconfigController.currentStepFailure("All required NEs not available!");
                reconfigController.setDefaultCursor ();
                return;
            }
        }

        // The counter is reset here and raised once per model that is sent a command set.
        // routeResult lowers it on each rtrvAllData result, success or failure, and the step only
        // succeeds once it falls to zero.
        modelCounterForAdjRetrieval = 0;
        adjRetrievalFailed = false;
        for (HashMap.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model = modelMap.getValue();
            
            HashMap<String, ReconfigTL1Operation> opSet     = new HashMap<String, ReconfigTL1Operation> ();

            reconfigController.showStatusMessage("Starting Data Retrieval.");

            // Cached responses from an earlier run are dropped, so the model holds only the
            // responses of this retrieval.
            model.deleteResponseFromModel(rtrvAdjCmd);
            model.deleteResponseFromModel(rtrvEqpt);
            model.deleteResponseFromModel(rtrvAdjTxCmd);
            model.deleteResponseFromModel(rtrvAdjRxCmd);
            // DOM copies are only removed while the document data is not yet saved. Once it is
            // saved, the stored responses are left in place.
            if (!toolCommon.getDocDataSaved()) {
                model.deleteResponseFromDom(rtrvAdjCmd);
                model.deleteResponseFromDom(rtrvEqpt);
                model.deleteResponseFromDom(rtrvAdjTxCmd);
                model.deleteResponseFromDom(rtrvAdjRxCmd);
            }

            // There is one operation per command, keyed by its command string. Two commands with
            // the same cmdStr would leave only the later one in the set.
            opSet.put(rtrvAdjCmd.cmdStr  , model.getRetrieveOp(rtrvAdjCmd));
            opSet.put(rtrvEqpt.cmdStr    , model.getRetrieveOp(rtrvEqpt));
            opSet.put(rtrvAdjTxCmd.cmdStr, model.getRetrieveOp(rtrvAdjTxCmd));
            opSet.put(rtrvAdjRxCmd.cmdStr, model.getRetrieveOp(rtrvAdjRxCmd));

            // Existing listeners are cleared first, so results of this set reach only this step's
            // shared listener, even when refreshData runs the retrieval again.
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener ());
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener ());
            
            // The count goes up before the set is sent. Results reach routeResult through
            // SwingUtilities.invokeLater, so each decrement always matches a model already
            // counted.
            modelCounterForAdjRetrieval++;
            // The name "rtrvAllData" must match the string routeResult checks. Under any other
            // name, completions would never lower the counter.
            model.sendCmdSet(opSet, "rtrvAllData");
        }
    }

    /**
     * Get a list of all the models that are affected by the adj shelf id change.
     * 
     * @return A HashMap of the models keyed by TID that are affected by the ADJ shelf id change,
     *         or null if there are no affected ADJ response lines.
     */
    private HashMap<String, NetworkReconfigModelI> getAdjModelList () {
        HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI> ();
        
        // Get all ADJs based on shelf id as the source and then retrieve ADJs on those Models.
        ArrayList<TL1ResponseLine> adjNes   = null;
        
        adjNes = toolCommon.getAllAdjShelfIdChangeAffectedNeResponseLines();
        if (adjNes == null) {
            return null;
        }
        Iterator<TL1ResponseLine> iter = adjNes.iterator();
        while (iter.hasNext ()) {
            TL1ResponseLine resItem = iter.next ();
            
            // Only ADJs whose far-end address uses the TID-SH-SL-PRT form are parsed. Other forms
            // carry no TID to log into.
            String resItemPADDRFORM = resItem.getParm("PADDRFORM");
            if (!resItemPADDRFORM.equals("TID-SH-SL-PRT")) {
                continue;
            }
            // Parse the TID and shelf id out of the provisioned far end address
            String provFarEndAddr = resItem.getParm("PROVFEADDR");
            // \S+ is greedy and may take hyphens. For example, "AB-CD-1-2-3" gives TID "AB-CD" and
            // shelf "1", since the last three numeric fields are shelf, slot and port.
            String pattern = "(\\S+)-(\\d+)-(\\d+)-(\\d+)";
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(provFarEndAddr);
            if (!m.find()) {
                continue;
            }
            String tidStr = m.group(1);
            String shelfID = m.group(2);
            
            // The first line seen for a TID decides its entry. Later lines for the same TID are
            // skipped, along with their shelf id.
            if (modelList.containsKey(tidStr)) {
                continue;
            }
            
            // Get a model
            NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
            // The popup only warns. The null model is still stored so that retrieveDataForAllNes
            // can detect it and fail the step.
            if (model == null) {
                reconfigController.showPopUp("Not Logged Into TID: " + tidStr + " For Shelf " +
                        shelfID, "ERROR");
            }
            modelList.put(tidStr, model);
        }

        return modelList;
    }
    
    /**
     * Re-runs the data retrieval for all NEs.
     */
    void refreshData() {
        retrieveDataForAllNes ();
    }
    
    /**
     * Lazily creates the listener that hands operation results over to the Swing thread.
     * 
     * @return The CommandListener.
     */
    private CommandListenerI getCommandListener () {
        // Created once and reused, so every model and every refresh registers the same listener
        // instance.
        if (stepModelCmdListener == null) {
            stepModelCmdListener = new CommandListenerI () {

                @Override
                public void operationCompleted(Operation operation, Object obj) {
                    // Exact class matching is used, so subclasses of these operations are not
                    // routed. invokeLater moves result handling onto the Swing event thread.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (true, operation, obj));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (true, operation, obj));
                    }
                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (false, operation, obj));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (false, operation, obj));
                    }
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {}

                @Override
                public void operationStarted(Operation op, Object obj) { }

				// A cancelled operation is routed the same way as a failure.
				@Override
				public void operationCancelled(Operation operation, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (false, operation, obj));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter (false, operation, obj));
                    }

				}
            };
        }

        return stepModelCmdListener;
    }
    
    /**
     * This class is an internal wrapper that takes the results of the commands and places them back
     * into the GUI thread.
     */
    private class SwingRouter implements Runnable {
        /**
         * The finished operation.
         */
        private Operation runOperation;

        /**
         * The result object of the operation.
         */
        private Object runObject;

        /**
         * True if the operation succeeded.
         */
        private boolean runBoolean;

        /**
         * Creates the router for one operation result.
         * 
         * @param success A boolean.
         * @param operation The operation.
         * @param obj object
         */
        public SwingRouter (boolean success, Operation operation, Object obj) {
            runBoolean  = success;
            runOperation = operation;
            // A HashMap result is shallow-copied at callback time. Later changes to the map by the
            // sender are then not seen when the router runs on the Swing thread, though the values
            // themselves are shared.
            if (obj instanceof HashMap) {
            	runObject = ((HashMap)obj).clone();
            } else {
            	runObject = obj;
            }
        }

        @Override
        public void run () {
            routeResult (runBoolean, runOperation, runObject);
        }
    }
    
    ReconfigToolCommon getToolCommon() {
        return toolCommon;    
    }

    /**
     * This is the main logic wrapper for handling the results of the commands coming from the model.  
     * 
     * @param 	isSuccess True if successful.
     * @param 	operation Pointer to the tl1 operation.
     * @param 	obj Pointer to the object.
     */
    void routeResult (boolean isSuccess, Operation operation, Object obj) {

        if(operation != null) {
            if (operation.getClass() == ReconfigTL1Operation.class) {
                // Results of the individual commands only report status or fail the step. They do
                // not change the counter.
                if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ")) {
                    NetworkReconfigModelI tempModel = (NetworkReconfigModelI)operation.getModel();
                    if (isSuccess) {
                        reconfigController.showStatusMessage("Successfully retrieved ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId());
                    } else {
                        String failureComment = "ERROR - failed to retrieve ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId();
                        reconfigController.currentStepFailure(failureComment);
                    }
                } 

                if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ-TX")) {
                    NetworkReconfigModelI tempModel = (NetworkReconfigModelI)operation.getModel();
                    if (isSuccess) {
                        reconfigController.showStatusMessage("Successfully retrieved TX ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId());
                    } else {
                        String failureComment = "ERROR - failed to retrieve TX ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId();
                        reconfigController.currentStepFailure(failureComment);
                    }
                } 

                if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ-RX")) {
                    NetworkReconfigModelI tempModel = (NetworkReconfigModelI)operation.getModel();
                    if (isSuccess) {
                        reconfigController.showStatusMessage("Successfully retrieved RX ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId());
                    } else {
                        String failureComment = "ERROR - failed to retrieve RX ADJs from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId();
                        reconfigController.currentStepFailure(failureComment);
                    }
                } else
                if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-EQPT")) {
                    NetworkReconfigModelI tempModel = (NetworkReconfigModelI)operation.getModel();
                    if (isSuccess) {
                        reconfigController.showStatusMessage("Successfully retrieved EQPT from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId());
                    } else {
                        String failureComment = "ERROR - failed to retrieve EQPT from TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId();
                        reconfigController.currentStepFailure(failureComment);
                    }
                }                
            } else if (operation.getClass() == ReconfigMultipleOperation.class) {
                // Only the set sent as rtrvAllData by retrieveDataForAllNes stores results and
                // advances the completion counter.
                if (((ReconfigMultipleOperation)operation).toString().equals("rtrvAllData")) {
                    if (isSuccess) {
                        reconfigController.showStatusMessage ("Complete: rtrvAllData: TID: " + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF: " + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
                    } else {
                        reconfigController.currentStepFailure ("FAILED: rtrvAllData: TID: " + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF: " + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
                        adjRetrievalFailed = true;
                    }
                    // Place copies into the DOM
                    ((NetworkReconfigModelI)operation.getModel()).addResponseToDom (new RTRV_ADJ ());
                    ((NetworkReconfigModelI)operation.getModel()).addResponseToDom (new RTRV_EQPT ());
                    ((NetworkReconfigModelI)operation.getModel()).addResponseToDom (new RTRV_ADJ_TX ());
                    ((NetworkReconfigModelI)operation.getModel()).addResponseToDom (new RTRV_ADJ_RX ());
                    ((NetworkReconfigModelI)operation.getModel()).writeDomToFile ();
                    // The DOM copies above are written for this model whether its set succeeded or
                    // failed. Only then is the model counted as done.
                    modelCounterForAdjRetrieval--;
                    if (modelCounterForAdjRetrieval <= 0) {
                        if (!adjRetrievalFailed) {
                            reconfigController.showStatusMessage(" All Data Collected For All Shelves.");
                            reconfigController.stepSuccess();
                        }
                        reconfigController.setDefaultCursor();
                        if (!adjRetrievalFailed) {
                            toolCommon.setDataCollected (true);
                        }
                    }
                }
            }
            // The screen is revalidated after every routed result, not only after the final one.
            stepView.validateScreen ();
        }
    }
}
