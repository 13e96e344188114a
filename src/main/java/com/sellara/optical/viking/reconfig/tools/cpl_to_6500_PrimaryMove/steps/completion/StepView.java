/*
 * Swing panel for the final step of the CPL to 6500 primaryship move, showing instructions and a
 * single 'Confirm completion' button. initializeStep builds the lazily created widgets and lays
 * out only the instruction pane; refreshButtons hands the button to the controller. Pressing the
 * button logs the click, marks the step successful, archives the reconfiguration data and state
 * through the controller's common object, and unblocks the next step. No model is involved, and
 * the closeDialogs and validateScreen hooks have empty bodies.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * StepView is the class responsible for the graphical component of the Step Panel.
 */
public class StepView extends javax.swing.JPanel implements ReconfigInterface {

    // attributes
    private static final long  serialVersionUID        = 1L;
    /**
     * The panel's only non-widget state; every action in this step goes through the controller.
     */
    private ReconfigController reconfigController      = null;

    private JScrollPane        instrScrollPane;
    private JEditorPane        instrTextPane;
    /**
     * Built once by its getter, so the layout setup and refreshButtons share the same instance.
     */
    private JButton            confirmCompletionButton;

    // constructors
    public StepView(ReconfigController aReconfigContainer) {
        reconfigController = aReconfigContainer;

    }

    private void initComponents() {

        getInstrScrollPane();
        // Created here even though it is not part of this panel's layout; the controller shows it
        // after refreshButtons.
        getConfirmCompletionButton();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The pane is fixed at 610 wide after a 19-pixel left gap; the trailing container gap
        // absorbs any extra width.
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(19, 19, 19)
                                .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // A fixed 20-pixel top gap comes first, then the pane at a fixed 390 high; any remaining
        // height goes below it.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    public void refreshScreen() {
        reconfigController.setRefreshPanelDate();
        this.repaint();
    }

    public void refreshButtons() {
        // This is the only button the step offers.
        reconfigController.addButton(getConfirmCompletionButton());
    }

    public void initializeStep(ReconfigController aReconfigContainer) {
        initComponents();
    }

    /**
     * This step opens no dialogs and has nothing to validate.
     */
    public void closeDialogs() {}

    public void validateScreen() {}

    private JScrollPane getInstrScrollPane() {

        // The pane and its HTML text are built on the first call only; later calls return the same
        // scroll pane.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            if (instrTextPane == null) {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">");
                tempStringBuffer.append("<li>");
                tempStringBuffer.append("The GUI reconfiguration portion is now complete. Please click on the ");
                tempStringBuffer.append("'Confirm completion' button to archive the reconfiguration data files and ");
                tempStringBuffer.append("reset the reconfiguration tool so that when it is quit and re-launched the ");
                tempStringBuffer.append("tool will start back at Step 1, ready to execute another new reconfiguration.");
                tempStringBuffer.append("");
                tempStringBuffer.append("</li>");
                tempStringBuffer.append("<li>");
                tempStringBuffer.append("Please proceed to read and complete the post-GUI steps in the CPL ");
                tempStringBuffer.append("to 6500 TIDc Primaryship CAP document to complete the overall CAP procedure.");
                tempStringBuffer.append("</li>");

                tempStringBuffer.append("<br>");
                // The same HTML goes to getInstructionPane and then to setText, which replaces the
                // pane's content with it.
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Confirm completion");

                    // The click is logged before any state changes.
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return confirmCompletionButton;
    }

    private void processConfirmCompletionButton(ActionEvent event) {
        // Order is success, then archive, then unblock. If archiveDataAndState throws,
        // unblockNextStep is never reached and the next step stays blocked, although success was
        // already reported.
        reconfigController.stepSuccess();
        reconfigController.getReconfigCommon().archiveDataAndState();
        reconfigController.unblockNextStep();
    }
}
