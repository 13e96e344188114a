/*
 * Shows the data-collection screen with one collect button, which logs the click and asks the step
 * model to refresh its data. validateScreen gates that button and the confirm action on the
 * selected step's state and on whether data has been collected.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * Screen of the shelf-ID change step collecting the source NE's equipment and adjacencies
 * (RTRV-EQPT, RTRV-ADJ, RTRV-ADJ-TX, RTRV-ADJ-RX) into the saved network data; it passes once the
 * data is collected.
 */
@SuppressWarnings("serial")
public class StepView extends InstructionStepView {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private final JButton collectButton = new JButton("Collect data");

    public StepView(ReconfigController aController) {
        super("<html>Collect the equipment and adjacency data of the source shelf. It is kept so the "
                + "adjacencies that carry the old shelf ID can be edited later. Confirm once collected.</html>",
                "Confirm completion");
        reconfigController = aController;
        stepModel = new StepModel(aController, this);
        collectButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Collect data");
            stepModel.refreshData();
        });
        addButton(collectButton);
    }

    public void validateScreen() {
        // The base validation runs first, so the disable below is applied on top of whatever it
        // sets.
        super.validateScreen();
        ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        // Calling equals on the literal makes a null step state count as not passed.
        boolean passed = "PASS".equals(common.getSelectedStepState());
        collectButton.setEnabled(!passed);
        // Confirm is blocked only while the step has not passed and no data is collected.
        if (!passed && !common.areDataCollected())
            disableConfirm("Collect the data first");
    }
}
