/*
 * Builds the screen of the DOC out-of-service step and keeps its buttons' enabled states in step
 * with the data. initializeStep must run first: it creates the DOC and channel table models, lays
 * out their views and binds each button to a StepModel action. Retrieve goes through refreshData,
 * which either asks for the DOC endpoints or lets StepModel reload. Choosing a DOC row fills the
 * channel table, and validateScreen then sets which buttons and the completion button can be used.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.DocStepView;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Screen of the step that sets the DOCs out of service and their channels
 * inactive: the DOCs of the source shelf's DOC domain, the channels of the selected DOC,
 * and buttons sending RMV-DOC / RST-DOC / ED-DOC-CH through the step model.
 */
@SuppressWarnings("serial")
public class StepView extends DocStepView {

    /**
     * TL1 state strings read from the tool's resource bundle when the class is loaded; being
     * public and static, any class can read them without a StepView instance.
     */
    public static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
    public static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    public static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");
    public static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");

    private final StepModel stepModel;
    private StepTableModel_doc tableModel_doc;
    private StepTableModel_ch tableModel_ch;
    /**
     * Buttons are grouped by the rule validateScreen applies to them. stateButtons need a
     * non-empty DOC table, the selected-DOC and DOC-channel groups need a selected DOC row, and
     * selectedChannelButtons need a selected channel row. Every group is disabled once the step
     * has passed.
     */
    private final List<JButton> stateButtons = new ArrayList<JButton>();
    private final List<JButton> selectedDocButtons = new ArrayList<JButton>();
    private final List<JButton> docChannelButtons = new ArrayList<JButton>();
    private final List<JButton> selectedChannelButtons = new ArrayList<JButton>();

    public StepView(ReconfigController aController) {
        super(aController, "<html>Take the DOCs out of service (and set their channels inactive where needed) before the network is changed. Select a DOC to see its channels. Confirm when every DOC is out of service.</html>");
        // Only the step model is made here; the table models stay null until initializeStep, so
        // their getters and validateScreen can see null before then.
        stepModel = new StepModel(aController, this);
    }

    StepModel getStepModel() {
        return stepModel;
    }

    StepTableModel_doc getTableModel_doc() {
        return tableModel_doc;
    }

    StepTableModel_ch getTableModel_ch() {
        return tableModel_ch;
    }

    public void initializeStep(ReconfigController aController) {
        // The table models must exist before layoutStep, which receives their views. Retrieve and
        // the two all-channel buttons are kept in no list, so validateScreen never disables them.
        tableModel_doc = new StepTableModel_doc(aController, new StepTableView_doc(this));
        tableModel_ch = new StepTableModel_ch(aController, new StepTableView_ch(this));
        layoutStep(tableModel_doc.getView(), tableModel_ch.getView());
        addDocButton("Retrieve", () -> refreshData());
        stateButtons.add(addDocButton("All DOCs out of service", () -> stepModel.setAllDocsOosButton()));
        selectedDocButtons.add(addDocButton("Selected DOC out of service", () -> stepModel.setSelectedDocOosButton()));
        stateButtons.add(addDocButton("All DOCs in service", () -> stepModel.setAllDocsIsButton()));
        selectedDocButtons.add(addDocButton("Selected DOC in service", () -> stepModel.setSelectedDocIsButton()));
        selectedChannelButtons.add(addChannelButton("Selected channel active", () -> stepModel.setSelectedChannelActiveButton()));
        selectedChannelButtons.add(addChannelButton("Selected channel inactive", () -> stepModel.setSelectedChannelInactiveButton()));
        docChannelButtons.add(addChannelButton("DOC's channels active", () -> stepModel.setAllChannelsActiveForSelectedDocButton()));
        docChannelButtons.add(addChannelButton("DOC's channels inactive", () -> stepModel.setAllChannelsInactiveForSelectedDocButton()));
        addChannelButton("All channels active", () -> stepModel.setAllChannelsForAllDocsActiveButton());
        addChannelButton("All channels inactive", () -> stepModel.setAllChannelsForAllDocsInactiveButton());
    }

    /**
     * Reads the DOCs again: the saved DOC topology of the source shelf is loaded first; without
     * one it is retrieved from the NE.
     */
    private void refreshData() {
        // Without a source shelf nothing is read and the refresh date is not updated.
        ReconfigShelf source = reconfigController.getReconfigCommon().getSourceShelf();
        if (source == null) {
            reconfigController.showStatusMessage("No source shelf selected");
            return;
        }
        NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(source.getTidStr());
        // Example: with a logged-in model but no saved RTRV-TOPO-OST response for the source
        // shelf, both tables are emptied and the DOC endpoints are retrieved. With a saved
        // response, or with no model for the TID, StepModel.refreshData runs instead.
        if (model != null && model.getStorage().getResponseFromDom(source.getTidStr(), source.getShelfId(), new RTRV_TOPO_OST()) == null) {
            tableModel_doc.clearTable();
            tableModel_ch.clearTable();
            stepModel.retrieveDocEndPoints();
        } else {
            stepModel.refreshData();
        }
        // Set on both branches.
        reconfigController.setRefreshPanelDate();
    }

    protected void docSelected(int aRow) {
        // A negative row means no DOC is selected, so the stored selection and the channel rows
        // are left as they are. validateScreen still runs, so the buttons follow the table's
        // selection.
        if (aRow >= 0) {
            String aid = tableModel_doc.getDocAid(aRow);
            String tid = tableModel_doc.getDocAidTid(aRow);
            tableModel_doc.setSelectedAid(aid);
            tableModel_doc.setSelectedAidTid(tid);
            // The channel table is filled only when a model exists for the DOC's TID; otherwise it
            // keeps its earlier rows.
            NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tid);
            if (model != null)
                tableModel_ch.setData(model, aid);
        }
        validateScreen();
    }

    public void refreshScreen() {
        refreshData();
        validateScreen();
    }

    public void validateScreen() {
        // Before initializeStep the tables do not exist yet, so nothing is changed.
        if (tableModel_doc == null)
            return;
        // Once the selected step's state is PASS, every grouped button and the completion button
        // are disabled.
        boolean passed = "PASS".equals(reconfigController.getReconfigCommon().getSelectedStepState());
        boolean docSelected = getSelectedRowInDocTable() >= 0;
        boolean channelSelected = getSelectedRowInDocChannelsTable() >= 0;
        for (JButton b : stateButtons)
            b.setEnabled(!passed && tableModel_doc.getRowCount() > 0);
        for (JButton b : selectedDocButtons)
            b.setEnabled(!passed && docSelected);
        for (JButton b : docChannelButtons)
            b.setEnabled(!passed && docSelected);
        for (JButton b : selectedChannelButtons)
            b.setEnabled(!passed && channelSelected);
        // Completion needs at least one DOC and none in service. Example: three DOCs with one
        // still in service, or an empty table, disable the button with the tooltip "DOCs still in
        // service".
        boolean done = tableModel_doc.getRowCount() > 0 && !tableModel_doc.areAnyDocsIS();
        confirmCompletionButton.setEnabled(!passed && done);
        confirmCompletionButton.setToolTipText(passed ? "Step already completed" : done ? null : "DOCs still in service");
    }
}
