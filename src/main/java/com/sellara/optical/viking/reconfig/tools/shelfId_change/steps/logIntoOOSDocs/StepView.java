/*
 * Builds the DOC log-in screen in two stages. The constructor creates the StepModel, and
 * initializeStep then builds the table, the instruction pane and the Retrieve, filter and Confirm
 * buttons. refreshButtons hands those buttons to the controller, so it needs initializeStep to
 * have run first. Retrieve and refreshScreen start the model's chained RTRV-SHELF and then
 * RTRV-TOPO-OST retrieval, and the results fill tableModel. The filter button flips the DOC filter
 * and fetches the data again. validateScreen enables Confirm only when the table has rows and
 * every listed NE is logged in.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Screen of the shelf-ID change step that reads the source shelf's site and DOC topology
 * (RTRV-SHELF, RTRV-TOPO-OST), lists the DOC sites whose NEs the user must log in to before the
 * DOCs go out of service, and toggles the DOC filter.
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    /**
     * Stays null until initializeStep runs; validateScreen checks for this and returns early.
     */
    private StepTableModel tableModel;
    private JButton retrieveButton;
    private JButton filterButton;
    private JButton confirmButton;

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
        stepModel = new StepModel(aController, this);
    }

    StepTableModel getTableModel() {
        return tableModel;
    }

    private ReconfigToolCommon common() {
        return (ReconfigToolCommon) reconfigController.getReconfigCommon();
    }

    public void initializeStep(ReconfigController aController) {
        StepTableView table = new StepTableView();
        tableModel = new StepTableModel(aController, table);
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Log in to every NE listed: its DOCs are taken out of service in a later step. With the DOC "
                + "filter ON only the end points of the source site's DOC chains are listed.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 60));
        add(instr, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        retrieveButton = new JButton("Retrieve");
        retrieveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Retrieve");
            stepModel.refreshData();
        });
        filterButton = new JButton();
        filterButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(common().getDocFilterActionString());
            // Clears the cached DOC lists before the filter flag flips, so the new fetch does not
            // reuse end points from the old filter setting.
            common().clearPersistantDocLists();
            stepModel.processDocFilerChange();
        });
        confirmButton = new JButton("Confirm completion");
        confirmButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Confirm completion");
            // Marks the step successful and unblocks the next step, then revalidates so the
            // buttons follow the new step state.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            validateScreen();
        });
    }

    public void refreshScreen() {
        // Publishes the current filter string before fetching the data again.
        reconfigController.setCommonInfo(common().getDocFilterString());
        stepModel.refreshData();
        reconfigController.setRefreshPanelDate();
        // Runs before the asynchronous retrieval returns. The model validates the screen again
        // when the results arrive.
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addButton(retrieveButton);
        reconfigController.addButton(filterButton);
        reconfigController.addGlueAndButton(confirmButton);
    }

    public void validateScreen() {
        if (tableModel == null)
            return;
        boolean passed = "PASS".equals(common().getSelectedStepState());
        filterButton.setText(common().getDocFilterActionString());
        filterButton.setEnabled(!passed);
        // An empty table keeps Confirm disabled, for example before the retrieval completes or
        // when every topology line has DOCSTATE "NA".
        boolean ok = tableModel.getRowCount() > 0 && tableModel.areAllLoggedIn();
        confirmButton.setEnabled(!passed && ok);
        confirmButton.setToolTipText(ok ? null : "Log in to every DOC NE listed");
    }

    /**
     * This screen opens no dialogs, so there is nothing to close.
     */
    public void closeDialogs() {
    }
}
