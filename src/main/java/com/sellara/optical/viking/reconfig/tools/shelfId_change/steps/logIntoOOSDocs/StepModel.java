/*
 * Drives one step of a shelf-ID change by reading shelf data and then DOC topology from the source
 * shelf's network reconfig model, and showing the result in the step's table. retrieveShelf sends
 * RTRV-SHELF. When it succeeds, routeResult saves the response to the DOM and to file, then calls
 * retrieveDocEndPoints, which sends RTRV-TOPO-OST. A success there fills the view's table model.
 * One cached listener receives operation callbacks and posts each final result to the Swing event
 * thread through SwingRouter. Both retrievals reassign reconfigModel, which routeResult reads
 * later.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.HashMap;

import javax.swing.SwingUtilities;

class StepModel {
    private ReconfigController reconfigController = null;
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;
    private CommandListenerI photonicCmdListener = null;
    /**
     * Reassigned by each retrieve call from the source shelf's TID, and left null by neither call
     * when no source shelf is set; routeResult hands this field, not the finished operation's
     * model, to the table.
     */
    private NetworkReconfigModelI reconfigModel = null;

    StepModel(final ReconfigController controller, final StepView view) {
        this.reconfigController = controller;
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = view;
    }

    ReconfigToolCommon getToolCommon() {
        return this.toolCommon;
    }

    /**
     * Second link of the chain, normally called from routeResult after RTRV-SHELF succeeds.
     * Returns without a message when no source shelf is chosen, and shows an error status when the
     * controller has no model for that TID.
     */
    void retrieveDocEndPoints() {
        if (this.toolCommon.getSourceShelf() == null) {
            return;
        }
        final String sourceShelfTidStr = this.toolCommon.getSourceShelf().getTidStr();
        this.reconfigModel = this.reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if (this.reconfigModel != null) {
            final RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            this.reconfigModel.deleteResponseFromModel(cmd);
            this.reconfigModel.deleteResponseFromDom(cmd);
            // Clears the old topology response and the persistent DOC lists first, so the table is
            // rebuilt only from the new reply.
            this.toolCommon.clearPersistantDocLists();
            // Clearing all listeners before adding the cached one leaves exactly this listener
            // registered, however often the retrieval is repeated.
            this.reconfigModel.clearAllCommandListeners();
            this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            this.reconfigModel.retrieve(cmd);
        } else {
            this.reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: " + sourceShelfTidStr);
        }
    }

    /**
     * First link of the chain. It follows the same clear-then-retrieve order as
     * retrieveDocEndPoints but keeps the DOC lists, which that method clears when the chain
     * reaches it.
     */
    void retrieveShelf() {
        if (this.toolCommon.getSourceShelf() == null) {
            return;
        }
        final String sourceShelfTidStr = this.toolCommon.getSourceShelf().getTidStr();
        this.reconfigModel = this.reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if (this.reconfigModel != null) {
            final RTRV_SHELF cmd = new RTRV_SHELF();
            this.reconfigModel.deleteResponseFromModel(cmd);
            this.reconfigModel.deleteResponseFromDom(cmd);
            this.reconfigModel.clearAllCommandListeners();
            this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            this.reconfigModel.retrieve(cmd);
        } else {
            this.reconfigController.showStatusMessage("ERROR: RTRV-SHELF Can not rtrv shelf data: " + sourceShelfTidStr);
        }
    }

    /**
     * Restarts the full chain, because a successful shelf retrieval triggers the topology
     * retrieval in turn.
     */
    void refreshData() {
        retrieveShelf();
    }

    /**
     * Flips the advanced-DOC flag, passes the new filter string to the controller, and then
     * re-reads everything from the shelf onward.
     */
    void processDocFilerChange() {
        final boolean toggledUseAdvancedDoc = !this.toolCommon.getUseAdvancedDoc();
        this.toolCommon.setUseAdvancedDoc(toggledUseAdvancedDoc);
        this.reconfigController.setCommonInfo(this.toolCommon.getDocFilterString());
        refreshData();
    }

    /**
     * Built lazily once and reused, so repeated registration never adds a second copy. Each
     * callback checks for the exact class ReconfigTL1Operation, so subclasses are ignored.
     * Cancelled and failed operations both reach routeResult with success set to false.
     */
    private CommandListenerI getCommandListener() {
        if (this.photonicCmdListener == null) {
            this.photonicCmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(@SuppressWarnings("rawtypes") final Operation operation, final Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                }

                @Override
                public void operationStarted(@SuppressWarnings("rawtypes") final Operation op, final Object obj) {

                }

                @Override
                public void operationCancelled(@SuppressWarnings("rawtypes") final Operation operation, final Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                @Override
                public void operationFailed(@SuppressWarnings("rawtypes") final Operation operation, final OperationError operationError, final Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // The OperationError takes the place of the result object here.
                        // routeResult does not read either one.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                }

                @Override
                public void operationProgress(@SuppressWarnings("rawtypes") final Operation operation, final String progressText, final Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // Progress reports are ignored: only the end of a retrieval is routed.
                    }
                }
            };
        }
        return this.photonicCmdListener;
    }

    /**
     * Carries an operation result onto the Swing event thread.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private class SwingRouter implements Runnable {

        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(final boolean success, final Operation operation, final Object obj) {
            this.runBoolean = success;
            this.runOperation = operation;
            // Shallow-copies a HashMap result, so the router keeps the entries present at callback
            // time when it runs later on the event thread.
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @Override
        public void run() {
            routeResult(this.runBoolean, this.runOperation, this.runObject);
        }
    }

    /**
     * Dispatches on the command string, and both branches follow the same pattern. On success it
     * reports TID and shelf, adds the response to the DOM and writes the DOM to file. On failure
     * it reports command, AID and ctag, then marks the current step failed. A null operation skips
     * straight to validateScreen.
     */
    void routeResult(final boolean success, @SuppressWarnings("rawtypes") final Operation operation, final Object obj) {
        if (operation != null) {
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
                if (success) {
                    this.reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid()
                            + " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    final RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
                    ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvTopoOst);
                    ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    // Fills the table from the reconfigModel field, which the latest retrieve call
                    // set.
                    this.stepView.getTableModel().setData(this.reconfigModel);
                } else {
                    this.reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":"
                            + ((ReconfigTL1Operation) operation).getCtag());
                    this.reconfigController.currentStepFailure("unable to retrieve DOC topology");
                }
            }
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-SHELF")) {
                if (success) {
                    this.reconfigController.showStatusMessage("RTRV-SHELF: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid()
                            + " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    final RTRV_SHELF cmd = new RTRV_SHELF();
                    ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(cmd);
                    ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    // Starts the topology retrieval only after the shelf data has been stored.
                    retrieveDocEndPoints();
                } else {
                    this.reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" + ((ReconfigTL1Operation) operation).getAID() + ":"
                            + ((ReconfigTL1Operation) operation).getCtag());
                    this.reconfigController.currentStepFailure("unable to retrieve shelf data");
                }
            }
        }
        // Runs for every outcome, including a null operation, so the screen is revalidated after
        // each routed result.
        this.stepView.validateScreen();
    }

}
