/*
 * Lists the source shelf's photonic connections and lets the user confirm that they were
 * re-created. refreshScreen looks up the network model by the source shelf's TID. If that model
 * lacks an RTRV-CRS-OCH response, it loads one from the model's storage, then passes the model to
 * the table. The confirm action records the re-creation in the shared ReconfigToolCommon,
 * completes the step and unblocks the next one. initializeStep must run first, because it creates
 * the table model and the button that the other methods use.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Screen of the primary-ship move step that lists the photonic connections saved before the
 * move (from the saved network data) so the user re-creates them on the new primary shelf, then
 * confirms.
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private StepTableModel_sav tableModel;
    private JButton confirmButton;

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
    }

    public void initializeStep(ReconfigController aController) {
        // The table view is built first because the table model constructor takes it.
        StepTableView_sav table = new StepTableView_sav();
        tableModel = new StepTableModel_sav(aController, table);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Re-create these connections, saved before the primary ship moved, on the new primary shelf; "
                + "then confirm.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 60));
        add(instr, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        confirmButton = new JButton("Confirm completion");
        // The flag is set in the shared tool object before stepSuccess, so later steps can read it
        // once this step completes.
        confirmButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            ((ReconfigToolCommon) reconfigController.getReconfigCommon()).setConnectionsRecreated(true);
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            validateScreen();
        });
    }

    public void refreshScreen() {
        ReconfigShelf source = reconfigController.getReconfigCommon().getSourceShelf();
        // With no source shelf chosen, or no model for its TID, model stays null and null is
        // passed to setData.
        NetworkReconfigModelI model = source == null ? null : reconfigController.getNetworkReconfigModel(source.getTidStr());
        // The stored response is fetched only when the model has none yet, so repeated refreshes
        // do not add it again.
        if (model != null && model.getResponse("RTRV-CRS-OCH") == null)
            model.addResponseToModel(model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_CRS_OCH()));
        tableModel.setData(model);
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        // The button stays enabled for every step state except "PASS", including a null state.
        confirmButton.setEnabled(!"PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState()));
    }

    public void closeDialogs() {
    }
}
