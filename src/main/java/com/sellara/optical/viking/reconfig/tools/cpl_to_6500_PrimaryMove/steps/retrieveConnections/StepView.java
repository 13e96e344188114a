/*
 * Retrieves, saves and alarms on the source shelf's photonic connections. Each button's action
 * calls into StepModel, which holds this view and reaches the table through getTableModel. Every
 * button is built by button(), which logs the click, runs the action and then re-runs
 * validateScreen. validateScreen enables the buttons from the shared ReconfigToolCommon flags. The
 * enforced order is: retrieve rows, save them, set the alarm, then confirm. Once the step state is
 * "PASS", all four gated buttons are disabled.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Screen of the primary-ship move step that reads the photonic connections of the source
 * shelf (RTRV-CRS-OCH, RTRV-CHC), saves them for their later re-creation and raises the
 * reconfiguration alarm (ED-SYS) once no connection is DOC controlled.
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private StepTableModel tableModel;
    private JButton retrieveButton;
    private JButton saveButton;
    private JButton setAlarmButton;
    private JButton clearAlarmButton;
    private JButton confirmButton;

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
        // The model receives this view before initializeStep has run, so getTableModel returns
        // null until then.
        stepModel = new StepModel(aController, this);
    }

    /**
     * Package-private so that StepModel, in the same package, can fill the table.
     */
    StepTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Validation runs after the action, so button states reflect any flags the action changed.
     */
    private JButton button(final String aLabel, final Runnable anAction) {
        JButton b = new JButton(aLabel);
        b.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(aLabel);
            anAction.run();
            validateScreen();
        });
        return b;
    }

    public void initializeStep(ReconfigController aController) {
        StepTableView table = new StepTableView();
        tableModel = new StepTableModel(aController, table);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Retrieve the photonic connections of the source shelf and save them; they are re-created "
                + "on the new primary shelf later. Then set the reconfiguration alarm: every connection must show "
                + "DOC Controlled FALSE (set the DOC channels inactive in the previous step).</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 80));
        add(instr, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        retrieveButton = button("Retrieve", () -> stepModel.refreshData());
        saveButton = button("Save connections", () -> stepModel.saveRetrievedConnections());
        setAlarmButton = button("Set reconfig alarm", () -> stepModel.setReconfigAlarm());
        clearAlarmButton = button("Clear reconfig alarm", () -> stepModel.clearReconfigAlarm());
        // The saved-connections and alarm flags are already set by earlier actions, so this action
        // only advances the step.
        confirmButton = button("Confirm completion", () -> {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        });
    }

    public void refreshScreen() {
        // Each refresh retrieves the connections again before the buttons are re-validated.
        stepModel.refreshData();
        reconfigController.setRefreshPanelDate();
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addButton(retrieveButton);
        reconfigController.addButton(saveButton);
        reconfigController.addButton(setAlarmButton);
        reconfigController.addButton(clearAlarmButton);
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        // Before initializeStep the buttons do not exist yet, so validation is skipped.
        if (tableModel == null)
            return;
        ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        boolean passed = "PASS".equals(common.getSelectedStepState());
        // Example: 5 rows, connections saved, alarm not set, state not PASS gives Save on, Set
        // alarm on, Clear off and Confirm off.
        saveButton.setEnabled(!passed && tableModel.getRowCount() > 0);
        setAlarmButton.setEnabled(!passed && common.areConnectionsSaved() && !common.isReconfigAlarmSet());
        clearAlarmButton.setEnabled(!passed && common.isReconfigAlarmSet());
        boolean done = common.areConnectionsSaved() && common.isReconfigAlarmSet();
        confirmButton.setEnabled(!passed && done);
        // A null tooltip removes any earlier hint once both conditions hold.
        confirmButton.setToolTipText(done ? null : "Save the connections and set the reconfiguration alarm first");
    }

    public void closeDialogs() {
    }
}
