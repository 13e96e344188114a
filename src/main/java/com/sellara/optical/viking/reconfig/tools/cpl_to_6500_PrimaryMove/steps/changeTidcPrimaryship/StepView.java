/*
 * Swing panel for the step that moves TIDc primaryship from CPL to 6500. It shows an HTML
 * instruction list and hands a 'Reconfigure primaryship' button and a 'Confirm completion' button
 * to the controller through refreshButtons. Widgets are built lazily by getter methods, so the
 * same instances are reused everywhere. initializeStep lays out the instructions and then calls
 * validateScreen, which disables the move button once the shared ReconfigToolCommon reports the
 * move as done. The move itself is delegated to StepModel after a yes/no prompt, and confirming
 * completion reports step success and then unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * StepView is the class responsible for the graphical component of the Step Panel.
 */
public class StepView extends javax.swing.JPanel implements ReconfigInterface {

    // attributes
    private static final long       serialVersionUID        = 1L;
    /**
     * Shared with StepModel; every action, log line and status message in this view goes through
     * this controller.
     */
    private ReconfigController      reconfigController      = null;
    /**
     * Created in the constructor with a back-reference to this view; the button handlers call into
     * it to move or restore primaryship.
     */
    private StepModel               stepModel               = null;
    private JScrollPane             instrScrollPane;
    private JEditorPane             instrTextPane;
    /**
     * Built once by getMovePrimaryshipButton. The same instance is added to the controller and
     * disabled by validateScreen, so replacing it would leave the displayed button out of step.
     */
    private JButton                 movePrimaryshipButton;
    private JButton                 restorePrimaryshipButton;
    private JButton                 confirmCompletionButton = null;
    /**
     * Turns timer dialog events into a status line of the form "Timer started, time left [value]",
     * with "cancelled" or "expired" in place of "started" for the other two event types.
     */
    TimerDialogEventListener        timerDialogListener     = new TimerDialogEventListener() {

                                                                public void handleTimerDialogEvent(EventObject event) {
                                                                    String actionStr = null;
                                                                    // The time left is read from the controller for
                                                                    // every event, before its type is checked.
                                                                    String timeLeftStr = ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]";
                                                                    if (event instanceof TimerDialogStartEvent) {
                                                                        actionStr = "started";
                                                                    } else if (event instanceof TimerDialogCancelEvent) {
                                                                        actionStr = "cancelled";
                                                                    } else if (event instanceof TimerDialogExpireEvent) {
                                                                        actionStr = "expired";
                                                                    } else {
                                                                        // Event types other than start, cancel and expire
                                                                        // end here with no status message.
                                                                        return;
                                                                    }
                                                                    reconfigController.showStatusMessage("Timer " + actionStr + timeLeftStr);
                                                                }
                                                            };

    // constructors
    public StepView(ReconfigController aReconfigContainer) {
        reconfigController = aReconfigContainer;
        stepModel = new StepModel(reconfigController, this);
    }

    /**
     * Only the scroll pane is placed in this panel's layout. The button is created here, but it
     * reaches the screen only through refreshButtons.
     */
    private void initComponents() {

        getInstrScrollPane();
        getMovePrimaryshipButton();
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 600,
                                                GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The pane is fixed at 135 high. The gap below it ranges from 273 up to Short.MAX_VALUE,
        // so any extra height goes under the instructions.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup().addContainerGap()
                                .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 273, Short.MAX_VALUE).addContainerGap()));
    }

    /**
     * Calls the model directly, without the yes/no prompt that the button's own listener shows
     * first.
     */
    private void movePrimaryshipButtonActionPerformed(ActionEvent evt) {
        stepModel.movePrimaryship();
    }

    /**
     * Restore goes straight to the model; unlike the move, it has no confirmation prompt.
     */
    private void restorePrimaryshipButtonActionPerformed(ActionEvent evt) {
        stepModel.restorePrimaryship();
    }

    public void refreshScreen() {
        // The refresh time is recorded on the controller before the panel repaints.
        reconfigController.setRefreshPanelDate();
        this.repaint();
    }

    public void refreshButtons() {
        // The move button is added first; the confirm button follows, placed through
        // addGlueAndButton.
        reconfigController.addButton(getMovePrimaryshipButton());
        reconfigController.addGlueAndButton(getConfirmCompletionButton());
    }

    public void initializeStep(ReconfigController aReconfigContainer) {
        // The components must exist before validateScreen adjusts the move button's state.
        initComponents();
        this.validateScreen();
    }

    public void closeDialogs() {
        // nothing to close
    }

    /**
     * The cast assumes the controller's common object is a ReconfigToolCommon; any other type
     * throws ClassCastException.
     */
    public void validateScreen() {

        // if primaryship already moved, then disable this button
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        // This method only ever disables the button and never re-enables it, so once the move is
        // recorded the button stays off for this panel instance.
        if (toolCommon.isPrimaryshipMoved()) {
            getMovePrimaryshipButton().setEnabled(false);
            getMovePrimaryshipButton().setToolTipText("Primaryship moved");
        }
    }

    private JScrollPane getInstrScrollPane() {

        // The scroll pane and its text are built on the first call only; later calls return the
        // same pane.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            if (instrTextPane == null) {
                // Builds a three-item HTML bulleted list, followed by a line break, as the step's
                // instructions.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">");
                tempStringBuffer.append("<li>");
                tempStringBuffer.append("Click on the 'Reconfigure primaryship' button to move TIDc primaryship ");
                tempStringBuffer.append("from CPL to 6500.");
                tempStringBuffer.append("</li>");

                tempStringBuffer.append("<li>");
                tempStringBuffer.append("The old primary shelf (CPL) will restart as a result. The new primary ");
                tempStringBuffer.append("shelf (6500) will restart only if a non-TIDc standalone shelf was selected . ");
                tempStringBuffer.append("as the destination shelf in the 'Select TIDc Primary Shelves' step.");
                tempStringBuffer.append("(it will not restart if a TIDc enabled shelf with no members was selected).");
                tempStringBuffer.append("Please wait for approximately 5 minutes and then login to the TIDc ");
                tempStringBuffer.append("primary shelf (6500).");
                tempStringBuffer.append("</li>");

                tempStringBuffer.append("<li>");
                tempStringBuffer.append("After successful completion of the primaryship reconfiguration the only ");
                tempStringBuffer.append("backout option is to perform NE database restores to all NEs involved ");
                tempStringBuffer.append("in the reconfiguration.");
                tempStringBuffer.append("</li>");

                tempStringBuffer.append("</ul>");
                tempStringBuffer.append("<br>");
                // The same HTML is passed to getInstructionPane and then set again with setText,
                // which replaces the pane's content with this string.
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    private JButton getMovePrimaryshipButton() {
        // Built once; later calls return the same button with its single listener.
        if (movePrimaryshipButton == null) {
            String label = "Reconfigure primaryship";
            movePrimaryshipButton = new JButton();
            movePrimaryshipButton.setText(label);
            movePrimaryshipButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String comment = "To restore TIDc primaryship after this operation\nyou will need to perform database restore.\n\nAre you sure that you want to continue?";
                    // The move runs only if the user answers yes. A no logs nothing and leaves the
                    // model untouched.
                    if (reconfigController.isYesNoPopUpButton(comment, "Reconfigure primaryship")) {
                        reconfigController.logButtonClickedMsg("Reconfigure primaryship");
                        stepModel.movePrimaryship();
                    }
                }
            });
        }
        return movePrimaryshipButton;
    }

    private JButton getRestorePrimaryshipButton() {
        // Built once on first use, with one listener that logs the click before delegating.
        if (restorePrimaryshipButton == null) {
            String label = "Restore primaryship";
            restorePrimaryshipButton = new JButton();
            restorePrimaryshipButton.setText(label);
            restorePrimaryshipButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Restore primaryship");
                    restorePrimaryshipButtonActionPerformed(evt);
                }
            });
        }
        return restorePrimaryshipButton;
    }

    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Confirm completion");

                    // Success is reported before the next step is unblocked. Nothing here checks
                    // whether the move actually happened.
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                }
            });
        }
        return confirmCompletionButton;
    }
}
