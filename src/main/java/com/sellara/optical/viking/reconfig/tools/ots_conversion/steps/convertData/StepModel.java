/*
 * Shows stored OTS data per TID and shelf in one table, then retrieves fresh OTS data from each
 * logged-in NE model to fill a second table listing DERIVED OTSs. Conversion sends one named
 * ED-OTS command set per shelf, with one command for each stored line that is selected and
 * validated as SUCCESS, and each command sets the slot config mode to DERIVED. One shared listener
 * passes model callbacks through SwingRouter onto the Swing event thread and into routeResult.
 * routeResult updates the tables, carries selection and validation values onto fresh lines, and
 * saves the DOM after an edit. Two counters track outstanding work; when the last edit set reports
 * back, refreshData runs again.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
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
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A model behind the OTS conversion step,
 * retrieving and converting the OTSs.</p>
 */
class StepModel
{
    /**
     * Supplies the logged-in NEs, the per-TID models and the status-bar messages used throughout.
     */
    private ReconfigController controller = null;
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView=null;

    /**
     * Created once on first use and registered on every model, so all results reach routeResult
     * through the same instance.
     */
    private CommandListenerI cmdListener = null;
    private NetworkReconfigModelI reconfigModel = null;
    /**
     * Number of shelves whose ED-OTS set was sent and has not yet reported a result; reset in
     * convertOTSs and decremented once per set result in routeResult.
     */
    private int modelCounterForOtsEdit = 0;
    /**
     * Number of models sent RTRV-OTS; incremented in retrieveOTSs and decremented for each
     * RTRV-OTS result, success or failure.
     */
    private int modelCounterForOtsRetrieval = 0;

    /**
     * constructor
     *
     * @param controller the controller
     * @param view the view
     */
    StepModel(ReconfigController controller, StepView view)
    {
        this.controller = controller;
        // The cast requires the controller's common object to be a ReconfigToolCommon; any other
        // type throws ClassCastException here.
        this.toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
        this.stepView = view;
    }

    public ReconfigToolCommon getToolCommon()
    {
        return toolCommon;
    }

    /**
     * Gets the reconfigNetworkStorage.</p>
     *
     * @return the storage of the first logged in NE, or null if none is logged in
     */
    private ReconfigNetworkStorageI getReconfigStorage()
    {
        // Every storage lookup in this class goes through the model of whichever logged-in NE is
        // listed first.
        ArrayList<Viking> loggedInNes = controller.getAllLoggedInNEs();

        if (loggedInNes.isEmpty())
            return null;

        return controller.getNetworkReconfigModel(loggedInNes.get(0).getTID()).getStorage();
    }

    /**
     * Sends the rtrv ots command and shows the info
     * on the screen.</p>
     */
    void refreshData()
    {
        // The table is cleared first, so an early return below leaves it empty.
        stepView.getTableModel_pro().clearTable();
        // Nested map of TID to shelf to stored RTRV-OTS response, for example {"TID1": {1:
        // response, 2: response}}.
        HashMap<String,HashMap<Integer,TL1Response>> otsData = new HashMap<String,HashMap<Integer,TL1Response>>();
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(new RTRV_OTS());

        // With no storage or no TIDs, the method returns before the derived table is cleared and
        // before any RTRV-OTS is sent.
        if(tidList == null || tidList.isEmpty())
            return;

        for(String aTidId : tidList)
        {
            HashMap<Integer,TL1Response> aTidData = new HashMap<Integer, TL1Response>();
            ArrayList<Integer> shelfList = getReconfigStorage().getTidShelvesThatDefineCmd(aTidId, new RTRV_OTS());

            // TIDs with no shelves are left out of the map entirely.
            if(shelfList == null || shelfList.size() == 0)
                continue;

            for(Integer aShelfId : shelfList)
            {
                // A null response is still stored under its shelf key.
                TL1Response rtrvOtsResponse = getReconfigStorage().getResponseFromDom(aTidId, aShelfId, new RTRV_OTS());
                aTidData.put(aShelfId, rtrvOtsResponse);
            }

            otsData.put(aTidId, aTidData);
        }

        // The derived table is cleared here and refilled later, as each asynchronous RTRV-OTS
        // completes and routeResult calls addData.
        stepView.getTableModel_pro().setData(otsData);
        stepView.getTableModel_der().clearTable();
        retrieveOTSs();
    }

    /**
     * Converts all selected and successfully validated OTSs
     * to the DERIVED slot configuration mode.</p>
     */
    void convertOTSs()
    {
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
        ED_OTS edOtsCmd = new ED_OTS();
        ReconfigNetworkStorageI storage = getReconfigStorage();
        ArrayList<String> tidList = storage == null ? null : storage.getTidsThatDefineCmd(rtrvOtsCmd);

        // Only a null list stops here; an empty list runs no loop, and the edit counter stays at
        // zero.
        if(tidList == null)
            return;

        modelCounterForOtsEdit = 0;

        for(String aTidId : tidList)
        {
            ArrayList<Integer> shelfList = getReconfigStorage().getTidShelvesThatDefineCmd(aTidId, new RTRV_OTS());

            if(shelfList == null || shelfList.size() == 0)
                continue;

            for(Integer aShelfId : shelfList)
            {
                // The model is looked up by TID alone, so all shelves of one TID share the same
                // model and its listeners.
                NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTidId);

                if(model == null)
                {
                    controller.showStatusMessage("Error - not Logged Into TID: " + aTidId);
                    continue;
                }

                // The lines to convert come from the stored copy of RTRV-OTS, not from the model's
                // latest retrieval.
                TL1Response rtrvOtsResponse = getReconfigStorage().getResponseFromDom(aTidId, aShelfId, new RTRV_OTS());

                if(rtrvOtsResponse == null)
                    continue;

                // Keys run "Change to array0", "Change to array1" and so on; counter restarts for
                // each shelf, so the keys are unique only within one set.
                HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                Iterator<TL1ResponseLine> iter = rtrvOtsResponse.lines.iterator();
                int counter = 0;

                while(iter.hasNext())
                {
                    TL1ResponseLine line = iter.next();
                    // A line qualifies when OTS_SELECTED is present with any value and
                    // OTS_VALID_STATUS equals SUCCESS, ignoring case. Status "success" qualifies,
                    // while "FAILED" or a missing status does not.
                    if(line.getParm(RTRV_OTS.OTS_SELECTED) != null &&
                       line.getParm(RTRV_OTS.OTS_VALID_STATUS) != null &&
                       line.getParm(RTRV_OTS.OTS_VALID_STATUS).equalsIgnoreCase("SUCCESS"))
                    {
                        // The parameter is added to the stored line before the operation is built,
                        // so the ED-OTS built from that line carries DERIVED.
                        line.addParm(RTRV_OTS.SLOTCFGMODE, "DERIVED");
                        opSet.put("Change to array" + counter, model.getSendOperation(edOtsCmd, line));
                        counter++;
                    }
                }

                if(counter > 0)
                {
                    // One increment per set sent is matched by one decrement when that set's
                    // result arrives.
                    modelCounterForOtsEdit++;
                    // Both types are registered, so the results of single ED-OTS commands and the
                    // result of the whole set all reach routeResult.
                    model.clearAllCommandListeners();
                    model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    controller.showStatusMessage("Converting all selected OTSs for TID: " + aTidId);
                    // routeResult recognises the set by comparing the operation's toString with
                    // this same name.
                    model.sendCmdSet(opSet, "sendEdOtsCommands");
                }
                else
                {
                    controller.showStatusMessage("OTS conversion not performed for TID: " + aTidId);
                }
            }
        }
    }


    /**
     * Updates the model
     * after a successful rtrv-ots
     * </p>
     * @param tid
     * @param shelfId
     */
    private void updateModelAndDomAfterRtrvOts(String tid, Integer shelfId)
    {
        // Copies OTS_SELECTED and OTS_VALID_STATUS from the stored lines onto the model's freshly
        // retrieved lines, matched by AID, so the choices made on screen survive a retrieve. Only
        // non-null values are copied.
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);

        if(model == null)
        {
            controller.showStatusMessage("Error - not Logged Into TID: " + tid);
            return;
        }

        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        List<TL1ResponseLine> responseLineList = response.getLines();

        for(TL1ResponseLine aRespLine : responseLineList)
        {
            String aid = aRespLine.getParm(RTRV_OTS.AID);
            String otsSelected = null;
            String otsValidStatus = null;

            // Each response line triggers a separate scan of the stored response for its AID.
            TL1ResponseLine storageRespLine = getStorageResponseLine(tid, aid, shelfId);

            if(storageRespLine != null)
            {
                otsSelected = storageRespLine.getParm(RTRV_OTS.OTS_SELECTED);
                otsValidStatus = storageRespLine.getParm(RTRV_OTS.OTS_VALID_STATUS);
            }

            if(otsSelected != null)
                aRespLine.addParm(RTRV_OTS.OTS_SELECTED, otsSelected);

            if(otsValidStatus != null)
                aRespLine.addParm(RTRV_OTS.OTS_VALID_STATUS, otsValidStatus);
        }
    }


    /**
     * Updates the model and dom
     * after a successful ed-ots
     * </p>
     * @param tid
     * @param aid
     * @param shelfId
     */
    private void updateModelAndDomAfterEdOts(String tid, String aid, Integer shelfId)
    {
        // Marks the model's line for this AID as DERIVED and copies its stored selection values
        // onto it. It then replaces the RTRV-OTS response in the DOM with the model's version and
        // writes the DOM to file.
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);

        if(model == null)
        {
            controller.showStatusMessage("Error - not Logged Into TID: " + tid);
            return;
        }

        //Get the entire response
        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        List<TL1ResponseLine> responseLineList = response.getLines();

        for(TL1ResponseLine aRespLine : responseLineList)
        {
            // Only the line whose AID matches the edited one is changed.
            if(aRespLine.getParm(RTRV_OTS.AID).equals(aid))
            {
                String otsSelected = null;
                String otsValidStatus = null;
                TL1ResponseLine storageRespLine = getStorageResponseLine(tid, aid, shelfId);

                if(storageRespLine != null)
                {
                    otsSelected = storageRespLine.getParm(RTRV_OTS.OTS_SELECTED);
                    otsValidStatus = storageRespLine.getParm(RTRV_OTS.OTS_VALID_STATUS);
                }

                // This mirrors the accepted edit in the model's copy without a new retrieve.
                aRespLine.addParm(RTRV_OTS.SLOTCFGMODE, "DERIVED");

                if(otsSelected != null)
                    aRespLine.addParm(RTRV_OTS.OTS_SELECTED, otsSelected);

                if(otsValidStatus != null)
                    aRespLine.addParm(RTRV_OTS.OTS_VALID_STATUS, otsValidStatus);
            }
        }

        //delete old response from dom
        model.deleteResponseFromDom(new RTRV_OTS());
        //add new response to dom
        model.addResponseToDom(new RTRV_OTS());
        //write dom to the storage file
        model.writeDomToFile();
    }

    /**
     * Gets the line
     * which represents
     * an aid.
     *
     * @param tid, the tid string
     * @param aid, the aid id string
     * @param shelfId, the shelf id
     * @return TL1ResponseLine
     */
    private TL1ResponseLine getStorageResponseLine(String tid, String aid, Integer shelfId)
    {
        // Returns the first stored line whose AID equals aid. It returns null when no response is
        // stored for the TID and shelf, or when no line matches.
        TL1ResponseLine respLine = null;
        TL1Response resp = getReconfigStorage().getResponseFromDom(tid, shelfId, new RTRV_OTS());

        if(resp == null)
            return null;

        List<TL1ResponseLine> responseLineList = resp.getLines();

        for(TL1ResponseLine aRespLine : responseLineList)
        {
            if(aRespLine.getParm(RTRV_OTS.AID).equals(aid))
            {
                respLine = aRespLine;
                break;
            }
        }

        return respLine;
    }

    /**
     * Initializes the Model from the savedFile.</p>
     */
    void initializeModelFromSaved()
    {
        String sourceTIDStr = toolCommon.getSourceShelfTid();
        // parseInt throws NumberFormatException if the stored source shelf id is not a decimal
        // integer.
        int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
        reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);

        if(reconfigModel != null)
        {
            // The stored RTRV-SHELF and RTRV-TOPO-OST responses for the source shelf are loaded
            // into the model in that order.
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        }
        else
        {
            controller.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
            // With no model for the source TID, the step is marked failed instead of loading
            // anything.
            controller.currentStepFailure("Please verify Login");
        }
    }

    /**
     * Gets the models of all logged in NEs
     * from the reconfig controller, keyed by TID.</p>
     *
     * @return the models keyed by TID
     */
    private HashMap<String, NetworkReconfigModelI> getOtsModelList()
    {
        // Returns one model per distinct TID and never returns null; an empty map means nothing
        // will be retrieved.
        HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
        ArrayList<Viking> loggedInNEsList = controller.getAllLoggedInNEs();

        for(Viking anNE : loggedInNEsList)
        {
            String tid = anNE.getTID();

            // If several logged-in NEs share a TID, only the first one is used.
            if(modelList.containsKey(tid))
                continue;

            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);

            if(model == null)
            {
                controller.showStatusMessage("Error - not Logged Into TID: " + tid);
                continue;
            }

            modelList.put(tid, model);
        }

        return modelList;
    }

    /**
     * Gets the ots data from the
     * models and shows the available
     * OTS's on the UI screen.
     */
    void retrieveOTSs()
    {
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
        HashMap<String, NetworkReconfigModelI> modelList = getOtsModelList();

        if(modelList == null)
            return;

        modelCounterForOtsRetrieval = 0;

        for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet() )
        {
            NetworkReconfigModelI model = modelMap.getValue();

            controller.showStatusMessage("Sending RTRV-OTS to TID: " + model.getTid());
            // The old response is removed first, so after completion the model holds only the new
            // RTRV-OTS that addData and updateModelAndDomAfterRtrvOts read.
            model.deleteResponseFromModel(rtrvOtsCmd);
            model.clearAllCommandListeners();
            // Only the single-operation type is registered here; each result lands in
            // routeResult's RTRV-OTS branch.
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            // The counter is raised before retrieve is called.
            modelCounterForOtsRetrieval++;
            model.retrieve(rtrvOtsCmd);
        }
    }

    /**
     * The command listener interface</p>
     *
     * @return CommandListenerI
     */
    private CommandListenerI getCommandListener()
    {
        // Failed, cancelled and completed callbacks for the two operation types are wrapped in a
        // SwingRouter and queued with invokeLater, so routeResult runs on the Swing event thread.
        // Progress and started callbacks cause no action.
        if(cmdListener == null)
        {
            cmdListener = new CommandListenerI()
            {
                @Override
                public void operationProgress(Operation operation, String progressText, Object obj)
                {
                    if(operation.getClass() == ReconfigTL1Operation.class)
                    {
                    }
                }


                @Override
                public void operationFailed(Operation operation, OperationError failure, Object obj)
                {
                    if(operation.getClass() == ReconfigTL1Operation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, failure));
                    }
                    if(operation.getClass() == ReconfigMultipleOperation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, failure));
                    }
                }

                @Override
                public void operationCancelled(Operation operation, Object obj)
                {
                    if(operation.getClass() == ReconfigTL1Operation.class)
                    {
                        // A cancellation is routed as a failure, with the callback's object passed
                        // in place of an OperationError.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                    if(operation.getClass() == ReconfigMultipleOperation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                @Override
                public void operationCompleted(Operation operation, Object obj)
                {
                    if(operation.getClass() == ReconfigTL1Operation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                    if(operation.getClass() == ReconfigMultipleOperation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                }

                @Override
                public void operationStarted(Operation op, Object obj)
                {
                }
            };
        }

        return cmdListener;
    }

    /**
     * Carries one callback's outcome, operation and data from the listener thread to the Swing
     * event thread.
     */
    private class SwingRouter implements Runnable
    {
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj)
        {
            runBoolean = success;
            runOperation = operation;

            // HashMap.clone makes a shallow copy when the callback fires, so later changes to the
            // caller's map do not change what routeResult receives.
            if(obj instanceof HashMap)
            {
                runObject = ((HashMap)obj).clone();
            }
            else
            {
                runObject = obj;
            }
        }

        @Override
        public void run()
        {
            routeResult(runBoolean, runOperation, runObject);
        }
    }

    /**
     * Process the response
     * from the OTS command
     * that was sent.
     *
     * @param isSuccess the success status of the command
     * @param operation the original operation sent to the model
     * @param obj the response data
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj)
    {
        if(operation != null)
        {
            if(operation.getClass() == ReconfigTL1Operation.class)
            {
                // The two commands are told apart by their command string; any other TL1 command
                // is only reported when it fails.
                if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-OTS"))
                {
                    if(isSuccess)
                    {
                        controller.showStatusMessage("RTRV-OTS complete, TID: " + ((NetworkReconfigModelI)operation.getModel()).getTid());
                        // Rows are appended per model, so the derived table builds up across all
                        // models after refreshData cleared it.
                        stepView.getTableModel_der().addData(((NetworkReconfigModelI)operation.getModel()));
                        String tid = ((NetworkReconfigModelI)operation.getModel()).getTid();
                        Integer shelfId = ((NetworkReconfigModelI)operation.getModel()).getShelfId();
                        // This runs after addData, which uses only the TID and AID, so the copied
                        // parameters do not affect the table rows.
                        updateModelAndDomAfterRtrvOts(tid, shelfId);
                    }
                    else
                    {
                        controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() + "], AID: " + ((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
                    }

                    // The counter is decremented on both success and failure.
                    modelCounterForOtsRetrieval--;
                }
                else if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ED-OTS"))
                {
                    String tid = ((NetworkReconfigModelI)operation.getModel()).getTid();
                    String aid = ((ReconfigTL1Operation)operation).getAID();
                    Integer shelfId = ((NetworkReconfigModelI)operation.getModel()).getShelfId();

                    if(isSuccess)
                    {
                        // Each successful single ED-OTS updates only its own AID in the model and
                        // the DOM.
                        updateModelAndDomAfterEdOts(tid, aid, shelfId);
                    }
                    else
                    {
                        controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() + "], AID: " + ((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
                    }
                }
                else if(!isSuccess)
                {
                    controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() + "], AID: " + ((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
                }

            }
            else if(operation.getClass() == ReconfigMultipleOperation.class)
            {
                if(((ReconfigMultipleOperation)operation).toString().equals("sendEdOtsCommands"))
                {
                    if(isSuccess)
                    {
                        controller.showStatusMessage("ED-OTS complete, TID: " + ((NetworkReconfigModelI)operation.getModel()).getTid() + ", SHELF: " + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
                    }
                    else
                    {
                        controller.showStatusMessage("ERROR [ED-OTS], TID: " + ((NetworkReconfigModelI)operation.getModel()).getTid() + ", SHELF: " + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
                    }

                    // Example: two shelves sent gives a counter of 2. The first set result brings
                    // it to 1, and the second brings it to 0 and triggers refreshData, which
                    // reloads both tables.
                    modelCounterForOtsEdit--;

                    if(modelCounterForOtsEdit == 0)
                        refreshData();
                }
            }

            // The screen is re-validated after every routed result that has a non-null operation.
            stepView.validateScreen();
        }
    }
}
