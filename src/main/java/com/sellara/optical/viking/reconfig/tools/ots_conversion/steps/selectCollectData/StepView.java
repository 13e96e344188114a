/*
 * Builds the screen of an OTS conversion step with two tables, PROVISIONED OTSs on the left and
 * DERIVED on the right, plus Retrieve and Save selection buttons. Both buttons log the click and
 * pass the work to the step model: Retrieve reloads the data, and Save hands over the row indexes
 * selected in the PROVISIONED table. The table models exist only after initializeStep has run, so
 * it must come before Save is clicked or the tables are read. validateScreen keeps the buttons and
 * the confirm action in line with the step state, the current selection and whether a selection
 * has been saved.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.InstructionStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigTableView;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Screen of the OTS conversion step that retrieves the OTSs of every logged-in NE (RTRV-OTS),
 * shows the PROVISIONED and the DERIVED ones, and saves the PROVISIONED ones the user selected.
 */
@SuppressWarnings("serial")
public class StepView extends InstructionStepView {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private StepTableModel_pro tableModel_pro;
    private StepTableModel_der tableModel_der;
    private final JButton retrieveButton = new JButton("Retrieve");
    private final JButton saveButton = new JButton("Save selection");
    private boolean dataCollected = false;

    public StepView(ReconfigController aController) {
        super("<html>Retrieve the OTSs of the logged-in NEs, select the PROVISIONED ones to convert and save the "
                + "selection.</html>", "Confirm completion");
        reconfigController = aController;
        stepModel = new StepModel(aController, this);
        retrieveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Retrieve");
            stepModel.refreshData();
        });
        saveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Save selection");
            // Only the selected row indexes of the PROVISIONED table are passed, not the rows'
            // values.
            stepModel.saveSelectedRows(tableModel_pro.getView().getSelectedRows());
        });
        addButton(retrieveButton);
        addButton(saveButton);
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
        tableModel_pro = new StepTableModel_pro(aController, new StepTableView_pro(this));
        tableModel_der = new StepTableModel_der(aController, new StepTableView_der(this));
        tableModel_pro.getView().setMultipleSelection();
        // Every selection change revalidates, so Save is enabled only while at least one
        // PROVISIONED row is selected.
        tableModel_pro.getView().getTable().getSelectionModel().addListSelectionListener(e -> validateScreen());
        JPanel tables = new JPanel(new GridLayout(1, 2, 6, 6));
        tables.add(titled(tableModel_pro.getView(), "PROVISIONED (select to convert)"));
        tables.add(titled(tableModel_der.getView(), "DERIVED"));
        add(tables, BorderLayout.SOUTH);
        tables.setPreferredSize(new java.awt.Dimension(600, 300));
    }

    private static JPanel titled(ReconfigTableView aTable, String aTitle) {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createTitledBorder(aTitle));
        p.add(aTable, BorderLayout.CENTER);
        return p;
    }

    /** The TIDs of the PROVISIONED OTSs listed. */
    ArrayList<String> getTidListFromProvOTSTable() {
        ArrayList<String> tids = new ArrayList<String>();
        // Column 0 holds the TID, so each TID is added once, in first-seen order. For example,
        // rows (A,x), (A,y), (B,z) give [A, B]. Null TIDs are skipped.
        for (int r = 0; r < tableModel_pro.getRowCount(); r++) {
            Object tid = tableModel_pro.getValueAt(r, 0);
            if (tid != null && !tids.contains(tid))
                tids.add((String) tid);
        }
        return tids;
    }

    void setDataCollected(boolean isCollected) {
        // Only true shows the saved message. False just clears the flag, which makes
        // validateScreen disable confirm again while the step has not passed.
        dataCollected = isCollected;
        if (isCollected)
            reconfigController.showStatusMessage("Selection of OTSs saved");
    }

    public void refreshScreen() {
        stepModel.refreshData();
        reconfigController.setRefreshPanelDate();
        validateScreen();
    }

    public void validateScreen() {
        super.validateScreen();
        boolean passed = "PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState());
        // tableModel_pro is null until initializeStep runs, and until then the selection counts as
        // empty.
        List<Integer> selected = tableModel_pro == null ? new ArrayList<Integer>() : tableModel_pro.getView().getSelectedRows();
        // Once the step state is PASS, both buttons are off. Otherwise Retrieve is on, and Save
        // also needs a selection.
        retrieveButton.setEnabled(!passed);
        saveButton.setEnabled(!passed && !selected.isEmpty());
        if (!passed && !dataCollected)
            disableConfirm("Select the OTSs to convert and save the selection first");
    }
}
