/*
 * Builds the OTS validation step screen: the Validate button asks StepModel to check the OTSs, and
 * a toggle button hides or shows failed rows in a table added at the bottom. refreshScreen reloads
 * the saved results into the model, refreshes the table with the current filter, and then
 * re-checks whether the step can be confirmed.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

import java.awt.BorderLayout;

import javax.swing.JButton;

/**
 * Screen of the OTS conversion step that checks each selected OTS can be converted
 * (ED-OTS SLOTCFGMODE=CHECK) and lists the results; it passes when all succeeded.
 */
@SuppressWarnings("serial")
public class StepView extends InstructionStepView {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private StepTableModel tableModel;
    private final JButton validateButton = new JButton("Validate");
    private final JButton failedButton = new JButton("Hide failed");
    /**
     * False means every row is shown; the flag is inverted when passed to refreshData.
     */
    private boolean failedHidden = false;

    public StepView(ReconfigController aController) {
        super("<html>Validate the selected OTSs: each is checked by the NE without being changed. All must "
                + "succeed before the conversion.</html>", "Confirm completion");
        reconfigController = aController;
        stepModel = new StepModel(aController, this);
        validateButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Validate");
            stepModel.validateOTSs();
        });
        failedButton.addActionListener(e -> {
            failedHidden = !failedHidden;
            failedButton.setText(failedHidden ? "Show all" : "Hide failed");
            stepModel.refreshData(!failedHidden);
        });
        addButton(validateButton);
        addButton(failedButton);
    }

    /**
     * Returns null until initializeStep has created the table model.
     */
    StepTableModel getTableModel() {
        return tableModel;
    }

    public void initializeStep(ReconfigController aController) {
        super.initializeStep(aController);
        StepTableView table = new StepTableView();
        tableModel = new StepTableModel(aController, table);
        // The table is built here rather than in the constructor, so StepModel created earlier
        // cannot reach the table model before this runs.
        table.setPreferredSize(new java.awt.Dimension(600, 300));
        add(table, BorderLayout.SOUTH);
    }

    public void refreshScreen() {
        stepModel.initializeModelFromSaved();
        stepModel.refreshData(!failedHidden);
        validateScreen();
    }

    public void validateScreen() {
        super.validateScreen();
        // Once the step is saved as PASS, Validate is disabled and the confirm check below is
        // skipped.
        boolean passed = "PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState());
        validateButton.setEnabled(!passed);
        // Confirm is blocked if nothing has been validated or any OTS failed.
        if (!passed && (stepModel.areAllOtsNotValidated() || !stepModel.areAllOtsSuccessfullyValidated()))
            disableConfirm("Every selected OTS must be validated successfully");
    }
}
