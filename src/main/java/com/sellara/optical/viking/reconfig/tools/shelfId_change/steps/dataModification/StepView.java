/*
 * Builds the data-change screen as one button per action, in the order the instructions give, and
 * each button calls the matching StepModel method after the controller logs the click. Actions run
 * only when clicked, so the user decides when each step is done. validateScreen reads the shared
 * tool state. Once the step state is "PASS" it disables every action button, and until then it
 * keeps confirmation blocked until both the shelf ID and the adjacencies are marked as edited.
 * refreshScreen passes straight to the model.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Screen of the shelf-ID change step that changes the data: raises the reconfiguration alarm
 * (ED-SYS), gives the source shelf its new ID (ED-SHELF, then waits for the shelf with a timer),
 * edits the adjacencies naming the old ID (ED-ADJ-TX, ED-ADJ-RX, ED-ADJ on the affected NEs) and
 * clears the alarm.
 */
@SuppressWarnings("serial")
public class StepView extends InstructionStepView {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    /**
     * Holds every action button so that validateScreen can enable or disable them all together;
     * add fills it.
     */
    private final List<JButton> buttons = new ArrayList<JButton>();

    public StepView(ReconfigController aController) {
        super("<html>In order: set the reconfiguration alarm, change the shelf ID (the shelf restarts; wait for "
                + "the timer), edit the transmit and receive adjacencies of the source NE and the far-end "
                + "adjacencies of the affected NEs, then clear the alarm and confirm.</html>", "Confirm completion");
        reconfigController = aController;
        stepModel = new StepModel(aController, this);
        // The buttons are added in the same order as the actions listed in the instruction text.
        add("Set reconfig alarm", () -> stepModel.setReconfigAlarm());
        add("Change shelf ID", () -> stepModel.changeShelfIdOnSourceShelf());
        add("Edit TX ADJs", () -> stepModel.modifyTxAdjsForSourceNe());
        add("Edit RX ADJs", () -> stepModel.modifyRxAdjsForSourceNe());
        add("Edit far-end ADJs", () -> stepModel.modifyFarEndAdjsForAllAffected());
        add("Clear reconfig alarm", () -> stepModel.clearReconfigAlarm());
    }

    private void add(final String aLabel, final Runnable anAction) {
        JButton b = new JButton(aLabel);
        // The label is logged before the action runs, so the log shows the click even if the
        // action then fails.
        b.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(aLabel);
            anAction.run();
        });
        buttons.add(b);
        addButton(b);
    }

    public void refreshScreen() {
        stepModel.refresh();
    }

    public void validateScreen() {
        super.validateScreen();
        ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        // After the step has passed, every action button is disabled, so the data cannot be
        // changed a second time.
        boolean passed = "PASS".equals(common.getSelectedStepState());
        for (JButton b : buttons)
            b.setEnabled(!passed);
        // A step that has passed skips this check. Otherwise confirmation stays blocked until the
        // shared state reports both the shelf-ID edit and the adjacency edits.
        if (!passed && !(common.isShelfIdEdited() && common.areAdjsEdited()))
            disableConfirm("Change the shelf ID and edit the adjacencies first");
    }
}
