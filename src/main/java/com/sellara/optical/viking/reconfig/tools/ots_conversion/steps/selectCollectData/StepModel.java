/*
 * Runs the collect-data step of the OTS conversion. It sends RTRV-OTS to the network model of each
 * logged-in NE, and as each reply arrives it adds that TID's provisioned and derived OTSs to the
 * two tables, stores the reply in the model's DOM and writes the DOM to file. All replies go
 * through one shared command listener, which uses SwingRouter to move each result onto the Swing
 * event thread and into routeResult. saveSelectedRows later records the user's choice in the
 * stored responses by rewriting their selected and validation parameters, then persists them.
 * initializeModelFromSaved reloads the source shelf's RTRV-SHELF and RTRV-TOPO-OST responses from
 * stored DOM data into its model.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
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
 * StepModel
 */
class StepModel {

    private ReconfigController controller = null;

    private ReconfigToolCommon toolCommon = null;

    private StepView stepView = null;

    // OTS Retrieval members
    private CommandListenerI cmdListener = null;

    private NetworkReconfigModelI reconfigModel = null;

    /**
     * Counts the RTRV-OTS commands issued by the latest retrieveOTSs call and is reset to zero at
     * the start of each call.
     */
    private int modelCounterForOtsRetrieval = 0;

    /**
     * The constructor.
     * @param controller The ReconfigController
     * @param view The view
     */
    StepModel(ReconfigController controller, StepView view) {
        this.controller = controller;
        // The controller's common object must be a ReconfigToolCommon, otherwise construction
        // throws ClassCastException.
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = view;
    }

    /**
     * Return the tool common.
     * @return the tool common
     */
    public ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    /**
     * Refresh this step and load data.
     */
    void refreshData() {
        // Both tables are cleared first because each reply adds its TID's rows with addData.
        // Without this, a refresh would show the previous pass's rows alongside the new ones.
        stepView.getTableModel_der().clearTable();
        stepView.getTableModel_pro().clearTable();
        retrieveOTSs();
    }

    /**
     * initializeModelFromSaved
     */
    void initializeModelFromSaved() {
        String sourceTIDStr = toolCommon.getSourceShelfTid();
        // The shelf id is stored as a string, and parseInt throws NumberFormatException if it is
        // not numeric; for example, "3" gives 3.
        int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

        reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);

        if (reconfigModel != null) {
            // Populate the RTRV-SHELF for the source shelf
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
                    new RTRV_SHELF());
            // Each response is read from the stored DOM for this TID and shelf, then placed into
            // the live model so later steps can query it.
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            // Populate the RTRV-TOPO-OST for the source shelf
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
                    new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);

        } else {
            controller.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
            // The step is marked failed so the user is pointed to the login instead of going on
            // with no model.
            controller.currentStepFailure("Please verify Login");

        }
    }

    /**
     * Send RTRV-OTS commands
     */
    void retrieveOTSs() {
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();

        HashMap<String, NetworkReconfigModelI> modelList = getOtsModelList();
        if (modelList == null) {
            return;
        }
        modelCounterForOtsRetrieval = 0;
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
            NetworkReconfigModelI model = modelMap.getValue();
            controller.showStatusMessage("Sending RTRV-OTS, TID: " + model.getTid());
            // The old RTRV-OTS reply is removed from both the model and the DOM before sending, so
            // a reply that never arrives leaves no stale lines for addData to show.
            model.deleteResponseFromModel(rtrvOtsCmd);
            model.deleteResponseFromDom(rtrvOtsCmd);
            // Listeners are cleared before the shared one is added, so each result reaches
            // routeResult once per model rather than once for every earlier registration.
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

            modelCounterForOtsRetrieval++;
            // The command is sent only after the listener is registered, so a fast reply is still
            // routed.
            model.retrieve(rtrvOtsCmd);
        }
    }

    /**
     * saveSelectedRows
     * @param selectedRowsList the selected row indexes of the provisioned OTS table
     */
    void saveSelectedRows(List<Integer> selectedRowsList) {

        // The TIDs come from the rows of the provisioned table. For example, with rows from TIDs A
        // and B, every RTRV-OTS line of both A and B is reset.
        ArrayList<String> tidList = stepView.getTidListFromProvOTSTable();
        // First set the select status in the RTRV-OTS to false
        for (String aTid : tidList) {
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTid);
            if (model == null) {
                controller.showStatusMessage("Error - not Logged Into TID: " + aTid);
                continue;
            }
            TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
            List<TL1ResponseLine> responseLineList = response.getLines();
            for (TL1ResponseLine aRespLine : responseLineList) {
                // The first pass resets every line, so an OTS picked in an earlier save but not
                // picked now loses its TRUE flag.
                aRespLine.addParm(RTRV_OTS.OTS_SELECTED, "FALSE");
                aRespLine.addParm(RTRV_OTS.OTS_VALID_STATUS, "NOT VALIDATED");
            }
        }

        // Then set the selected OTS to true
        Iterator<Integer> tableRowIndex = selectedRowsList.iterator();
        while (tableRowIndex.hasNext()) {
            int rowIdx = tableRowIndex.next().intValue();
            // Column 0 holds the TID and column 1 the AID, matching how addData builds each row.
            String anOtsTid = (String) stepView.getTableModel_pro().getValueAt(rowIdx, 0);
            String anOtsAid = (String) stepView.getTableModel_pro().getValueAt(rowIdx, 1);
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(anOtsTid);
            if (model == null) {
                controller.showStatusMessage("Error - not Logged Into TID: " + anOtsTid);
                continue;
            }
            TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
            List<TL1ResponseLine> responseLineList = response.getLines();
            for (TL1ResponseLine aRespLine : responseLineList) {
                // Every line with a matching AID is set to TRUE, while its validation status stays
                // NOT VALIDATED. The convert step's filter needs SUCCESS, so these lines only
                // appear there once the status becomes SUCCESS.
                if (aRespLine.getParm(RTRV_OTS.AID).equals(anOtsAid)) {
                    aRespLine.addParm(RTRV_OTS.OTS_SELECTED, "TRUE");
                }
            }
        }

        // Now loop through all the RTRV-OTS and update the DOM
        for (String aTid : tidList) {
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTid);
            if (model == null) {
                continue;
            }
            // The DOM entry is removed and then added again from the edited model, and only after
            // that is the file written, so the file carries the new flags.
            model.deleteResponseFromDom(new RTRV_OTS());
            model.addResponseToDom(new RTRV_OTS());
            model.writeDomToFile();
        }

        // Data is marked as collected only after every TID has been persisted.
        stepView.setDataCollected(true);
        stepView.validateScreen();

    }

    /**
     * Return the models of all logged in NEs, keyed by TID.
     * @return the models
     */
    private HashMap<String, NetworkReconfigModelI> getOtsModelList() {
        HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
        ArrayList<Viking> loggedInNEsList = controller.getAllLoggedInNEs();
        for (Viking anNE : loggedInNEsList) {
            String tid = anNE.getTID();
            // Several logged-in NEs can share a TID. The first one found is kept, so each TID
            // receives exactly one RTRV-OTS.
            if (modelList.containsKey(tid)) {
                continue;
            }
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
            if (model == null) {
                controller.showStatusMessage("Error - not Logged Into TID: " + tid);
                continue;
            }
            modelList.put(tid, model);
        }
        return modelList;
    }

    /**
     * Return the CommandListenerI.
     * @return the listener
     */
    @SuppressWarnings("unchecked")
    private CommandListenerI getCommandListener() {
        // The listener is created once and reused for every model and every retrieval pass.
        if (cmdListener == null) {
            cmdListener = new CommandListenerI() {

                @Override
                public void operationCompleted(Operation operation, Object obj) {

                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // Callbacks may arrive on another thread, and invokeLater moves the table
                        // updates onto the Swing event thread. Both operation classes are routed,
                        // but routeResult only acts on single RTRV-OTS operations; for the rest it
                        // only revalidates the screen.
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }

                }

                @Override
                public void operationStarted(Operation op, Object obj) {
                }

                @Override
                public void operationCancelled(Operation operation, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // A cancellation is routed as a failure carrying the callback object.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // For a failure, the OperationError is passed on in place of the callback
                        // object.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    }
                }

            };
        }
        return cmdListener;
    }

    /**
     * The inner class SwingRouter is the thread to invoke results on the UI.
     */
    private class SwingRouter implements Runnable {

        private Operation runOperation;

        private Object runObject;

        private boolean runBoolean;

        /**
         * Constructs the SwingRouter.
         * @param success the success status
         * @param operation the operation
         * @param obj the object
         */
        @SuppressWarnings("unchecked")
        public SwingRouter(final boolean success, final Operation operation, final Object obj) {
            this.runBoolean = success;
            this.runOperation = operation;
            // A HashMap payload is shallow-copied here, so changes the caller makes to that map
            // before run() executes do not change what routeResult receives.
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap<String, Object>) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            StepModel.this.routeResult(runBoolean, runOperation, runObject);
        }
    }

    /**
     * @param isSuccess success or failure
     * @param operation the operation
     * @param obj the object
     */
    @SuppressWarnings("unchecked")
    void routeResult(boolean isSuccess, Operation operation, Object obj) {
        // A null operation returns before any screen validation.
        if (operation == null) {
            return;
        }

        // process RTRV-OTS
        if (operation.getClass() == ReconfigTL1Operation.class
                && ((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-OTS")) {
            // The exact class test means subclasses of ReconfigTL1Operation are not processed
            // here.
            if (isSuccess) {
                controller.showStatusMessage("RTRV-OTS complete, TID: "
                        + ((NetworkReconfigModelI) operation.getModel()).getTid());
                // Each successful reply adds that TID's PROVISIONED and DERIVED lines, so after
                // all replies arrive both tables hold the OTSs of every TID.
                stepView.getTableModel_pro().addData((NetworkReconfigModelI) operation.getModel());
                stepView.getTableModel_der().addData((NetworkReconfigModelI) operation.getModel());
                // The reply is stored in the DOM and the DOM is written to file once per
                // successful TID, which is what saveSelectedRows later rewrites.
                RTRV_OTS rtrvOts = new RTRV_OTS();
                ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvOts);
                ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();

            } else {
                // The message is built from the operation's command, AID and error description.
                controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation) operation).getCommand() + "], AID: "
                        + ((ReconfigTL1Operation) operation).getAID() + " - "
                        + ((ReconfigTL1Operation) operation).getErrorDescription());

            }
        }

        // This runs for every routed result that has an operation, failures and other operations
        // included.
        stepView.validateScreen();
    }

}
