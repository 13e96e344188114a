/*
 * Shows the photonic connections saved earlier for the source shelf, so the user can re-create
 * them and then confirm. refreshScreen loads the stored RTRV-CRS-OCH response for the source TID
 * into the live model and fills the table from it. Confirm records in the tool's common state that
 * the connections were re-created, then passes the step and unblocks the next. initializeStep must
 * run first, because it builds the table model and the button.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Screen of the shelf-ID change step listing the photonic connections saved before the change
 * (from the saved network data) for the user to re-create, then confirm.
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private StepTableModel_rec tableModel;
    private JButton confirmButton;

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
    }

    public void initializeStep(ReconfigController aController) {
        StepTableView_rec table = new StepTableView_rec();
        tableModel = new StepTableModel_rec(aController, table);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Re-create these connections, saved before the shelf ID changed; then confirm.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 50));
        add(instr, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        confirmButton = new JButton("Confirm completion");
        confirmButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            ((ReconfigToolCommon) reconfigController.getReconfigCommon()).setConnectionsRecreated(true);
            // The re-created flag is set before stepSuccess, so it is already recorded when the
            // step passes.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            validateScreen();
        });
    }

    public void refreshScreen() {
        ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(common.getSourceShelfTid());
        // With no logged-in model nothing is loaded, and setData is still called, with null.
        if (model != null)
            model.addResponseToModel(model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_CRS_OCH()));
        tableModel.setData(model);
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        // Confirm is this screen's only control and stays enabled for every step state except
        // PASS.
        confirmButton.setEnabled(!"PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState()));
    }

    public void closeDialogs() {
    }
}
