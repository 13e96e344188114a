/*
 * Builds the screen where the user picks a source shelf from a combo box and saves it through
 * StepModel. initializeStep must run first, since it creates the combo box and button that
 * refreshScreen, refreshButtons and validateScreen use. refreshScreen fills the combo box from the
 * model. Saving stores the choice in the shared common object, and the outcome is read back from
 * there. Once a shelf is saved, the save button stays disabled.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Screen of the DOC tool's step choosing the source: the primary shelf of the TID-consolidated
 * NE whose DOCs the tool works on ("TID,shelf"), saved with "Save shelf".
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private final ReconfigController reconfigController;
    private final StepModel stepModel;
    private JComboBox<String> sourceComboBox;
    private JButton saveButton;

    public StepView(ReconfigController aController) {
        super(new BorderLayout());
        reconfigController = aController;
        stepModel = new StepModel(aController);
    }

    public void initializeStep(ReconfigController aController) {
        JScrollPane instr = new JScrollPane(Utils.getInstructionPane(
                "<html>Select the primary shelf of the TID-consolidated NE whose DOC domain is to be taken out of "
                + "service, then save it. Only primary shelves of logged-in NEs are offered.</html>"));
        instr.setPreferredSize(new java.awt.Dimension(600, 90));
        add(instr, BorderLayout.NORTH);
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Source:"));
        sourceComboBox = new JComboBox<String>();
        sourceComboBox.addItemListener(e -> validateScreen());
        p.add(sourceComboBox);
        add(p, BorderLayout.CENTER);
        saveButton = new JButton("Save shelf");
        saveButton.addActionListener(e -> {
            reconfigController.logButtonClickedMsg("Save shelf");
            String source = (String) sourceComboBox.getSelectedItem();
            stepModel.setSourceShelf(source);
            // The result of setSourceShelf is judged only by what the common object holds
            // afterwards. If it holds null, the step fails and the next step stays blocked.
            if (reconfigController.getReconfigCommon().getSourceShelf() == null) {
                reconfigController.stepFailure("Source shelf " + source + " is not logged in");
                return;
            }
            reconfigController.showStatusMessage("Saved shelf: source [" + source + "]");
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
            // The source shelf is now non-null, so this call disables the button and sets the
            // "already saved" tooltip.
            validateScreen();
        });
    }

    public void refreshScreen() {
        // A new model replaces the old items on each refresh. DefaultComboBoxModel built from a
        // non-empty array selects its first item, so the validation below can enable saving at
        // once.
        sourceComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getSourceShelves()));
        reconfigController.setRefreshPanelDate();
        validateScreen();
    }

    public void refreshButtons() {
        reconfigController.addButton(saveButton);
    }

    public void validateScreen() {
        // The common object must be a ReconfigToolCommon, or this cast throws ClassCastException.
        ReconfigToolCommon common = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        if (common.getSourceShelf() != null) {
            saveButton.setEnabled(false);
            saveButton.setToolTipText("Source shelf already saved");
            return;
        }
        Object selected = sourceComboBox.getSelectedItem();
        // An empty combo box gives null, and an empty string is rejected too. Either case disables
        // saving.
        boolean ok = selected != null && !selected.equals("");
        saveButton.setEnabled(ok);
        saveButton.setToolTipText(ok ? null : "Source shelf unavailable or not selected");
    }

    public void closeDialogs() {
    }
}
