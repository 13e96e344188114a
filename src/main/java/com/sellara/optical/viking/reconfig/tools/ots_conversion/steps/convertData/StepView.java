/*
 * Builds the screen for the conversion step, with two tables side by side and the Retrieve and
 * Convert buttons, whose clicks are logged and passed to StepModel. The table models are created
 * only in initializeStep. refreshScreen loads the saved model, runs a fresh retrieval and then
 * checks the screen. validateScreen locks both buttons once the step state is PASS and blocks
 * confirmation while selected OTSs remain PROVISIONED.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Screen of the OTS conversion step that converts the validated OTSs (ED-OTS
 * SLOTCFGMODE=DERIVED) and shows the OTSs still PROVISIONED and those now DERIVED.
 */
@SuppressWarnings("serial")
public class StepView extends InstructionStepView {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private StepTableModel_pro tableModel_pro;
    private StepTableModel_der tableModel_der;
    private final JButton convertButton = new JButton("Convert");
    private final JButton retrieveButton = new JButton("Retrieve");

    public StepView(ReconfigController aController) {
        super("<html>Convert the validated OTSs to the DERIVED slot configuration, then check they are listed as "
                + "DERIVED and confirm.</html>", "Confirm completion");
        reconfigController = aController;
        // The step model is built before the tables exist, so getTableModel_pro and
        // getTableModel_der return null until initializeStep has run.
        stepModel = new StepModel(aController, this);
        convertButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Convert");
            stepModel.convertOTSs();
        });
        retrieveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Retrieve");
            stepModel.refreshData();
        });
        addButton(retrieveButton);
        addButton(convertButton);
    }

    StepModel getStepModel() {
        return stepModel;
    }

    StepTableModel_pro getTableModel_pro() {
        return tableModel_pro;
    }

    StepTableModel_der getTableModel_der() {
        return tableModel_der;
    }

    public void initializeStep(ReconfigController aController) {
        super.initializeStep(aController);
        // validateScreen reads tableModel_pro, so calling it before this method throws a
        // NullPointerException.
        tableModel_pro = new StepTableModel_pro(aController, new StepTableView_pro(this));
        tableModel_der = new StepTableModel_der(aController, new StepTableView_der(this));
        // One row and two columns with 6-pixel gaps place the PROVISIONED table on the left and
        // the DERIVED table on the right.
        JPanel tables = new JPanel(new GridLayout(1, 2, 6, 6));
        tables.add(titled(tableModel_pro.getView(), "Selected (PROVISIONED)"));
        tables.add(titled(tableModel_der.getView(), "DERIVED"));
        tables.setPreferredSize(new java.awt.Dimension(600, 300));
        add(tables, BorderLayout.SOUTH);
    }

    private static JPanel titled(ReconfigTableView aTable, String aTitle) {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createTitledBorder(aTitle));
        p.add(aTable, BorderLayout.CENTER);
        return p;
    }

    public void refreshScreen() {
        // The saved model is restored before retrieval so the RTRV-OTS round starts from the saved
        // data.
        stepModel.initializeModelFromSaved();
        stepModel.refreshData();
        validateScreen();
    }

    public void validateScreen() {
        super.validateScreen();
        // The literal is compared first, so a null step state counts as not passed and leaves both
        // buttons enabled.
        boolean passed = "PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState());
        convertButton.setEnabled(!passed);
        retrieveButton.setEnabled(!passed);
        // For example, a step that has not passed with 2 PROVISIONED rows keeps confirm disabled.
        // With 0 rows, only the superclass check applies.
        if (!passed && tableModel_pro.getRowCount() > 0)
            disableConfirm("Convert the selected OTSs first");
    }
}
