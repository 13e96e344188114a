/*
 * Shows the source shelf's photonic connections and lets the user retrieve, save and confirm them.
 * refreshScreen and the Retrieve button send RTRV-CRS-OCH on the model for the source shelf's TID.
 * When that completes, the shared listener fills the table on the Swing thread and marks the
 * connections retrieved in the tool's common state. Save rewrites the stored response and marks
 * the connections saved. validateScreen enables Save only after a retrieve and Confirm only after
 * a save, and enables neither once the step state is PASS. initializeStep must run before
 * refreshButtons or validateScreen, because it creates the buttons and the table model.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Screen of the shelf-ID change step that retrieves the photonic connections of the source shelf
 * (RTRV-CRS-OCH) and saves them in the tool's network data, to re-create them after the change.
 */
@SuppressWarnings("serial")
public class SaveStepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private StepTableModel_sav tableModel;
    private JButton retrieveButton;
    private JButton saveButton;
    private JButton confirmButton;

    /**
     * One listener instance serves this view, and retrieve clears the model's other listeners
     * before registering it. Completion and failure work goes through invokeLater, so table, flag
     * and button updates run on the Swing event thread.
     */
    private final CommandListenerI listener = new CommandListenerI() {
        public void operationStarted(Operation op, Object obj) {
        }

        public void operationProgress(Operation op, String progress, Object obj) {
        }

        public void operationCompleted(Operation op, Object obj) {
            SwingUtilities.invokeLater(() -> {
                reconfigController.showStatusMessage("RTRV-CRS-OCH: Complete");
                tableModel.setData((NetworkReconfigModelI) op.getModel());
                ((ReconfigToolCommon) reconfigController.getReconfigCommon()).setConnectionsRetrieved(true);
                validateScreen();
            });
        }

        public void operationFailed(Operation op, OperationError error, Object obj) {
            // A failed retrieve marks the current step failed and includes the TL1 error
            // description. The retrieved flag keeps its earlier value.
            SwingUtilities.invokeLater(() -> reconfigController.currentStepFailure("RTRV-CRS-OCH failed: " + ((ReconfigTL1Operation) op).getErrorDescription()));
        }

        public void operationCancelled(Operation op, Object obj) {
        }
    };

    public SaveStepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
    }

    private ReconfigToolCommon common() {
        return (ReconfigToolCommon) reconfigController.getReconfigCommon();
    }

    /**
     * Can return null when no model exists for the source TID. retrieve reports that case as a
     * step failure.
     */
    private NetworkReconfigModelI model() {
        return reconfigController.getNetworkReconfigModel(common().getSourceShelfTid());
    }

    public void initializeStep(ReconfigController aController) {
        StepTableView_sav table = new StepTableView_sav();
        tableModel = new StepTableModel_sav(aController, table);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Retrieve and save the photonic connections of the source shelf; they are re-created after "
                + "the shelf ID changed.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 60));
        add(instr, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        retrieveButton = new JButton("Retrieve");
        retrieveButton.addActionListener(e -> retrieve());
        saveButton = new JButton("Save connections");
        saveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Save connections");
            NetworkReconfigModelI model = model();
            // Deleting and then adding replaces the stored RTRV-CRS-OCH response with the one now
            // in the model, before the DOM is written to file.
            model.deleteResponseFromDom(new RTRV_CRS_OCH());
            model.addResponseToDom(new RTRV_CRS_OCH());
            model.writeDomToFile();
            // Setting the saved flag before validateScreen is what enables Confirm.
            common().setConnectionsSaved(true);
            validateScreen();
        });
        confirmButton = new JButton("Confirm completion");
        confirmButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            // After the step is reported successful and the next step unblocked, validateScreen
            // disables Save and Confirm if the selected step state now reads PASS.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            validateScreen();
        });
    }

    private void retrieve() {
        NetworkReconfigModelI model = model();
        if (model == null) {
            reconfigController.currentStepFailure("Not logged in to " + common().getSourceShelfTid());
            return;
        }
        // The old response is removed and the listeners are cleared before sending. The table is
        // then filled only from this retrieve, and only this view's listener handles the result.
        model.deleteResponseFromModel(new RTRV_CRS_OCH());
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, listener);
        reconfigController.showStatusMessage("Sending RTRV-CRS-OCH");
        model.retrieve(new RTRV_CRS_OCH());
    }

    public void refreshScreen() {
        // Each refresh sends RTRV-CRS-OCH again. validateScreen runs at once with the current
        // flags, and the completion handler runs it again when the result arrives.
        retrieve();
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addButton(retrieveButton);
        reconfigController.addButton(saveButton);
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        // Example: retrieved true, saved false and state not PASS leave Save enabled and Confirm
        // disabled with its tooltip. Once the state is PASS, both stay disabled whatever the flags
        // are.
        boolean passed = "PASS".equals(common().getSelectedStepState());
        saveButton.setEnabled(!passed && common().areConnectionsRetrieved());
        confirmButton.setEnabled(!passed && common().areConnectionsSaved());
        // The tooltip is removed as soon as the connections are saved, whether or not the step has
        // passed.
        confirmButton.setToolTipText(common().areConnectionsSaved() ? null : "Save the connections first");
    }

    public void closeDialogs() {
    }
}
