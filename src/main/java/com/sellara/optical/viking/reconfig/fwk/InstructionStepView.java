package com.sellara.optical.viking.reconfig.fwk;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A reconfiguration step that tells the user what to do outside the tool (or that the run is
 * over) and passes when the user confirms it is done: its "Confirm completion" button marks the
 * step passed and opens the next one. A tool may add buttons of its own before it.
 */
@SuppressWarnings("serial")
public class InstructionStepView extends JPanel implements ReconfigInterface {

    private final String instructions;
    private final String confirmLabel;
    private final List<JButton> extraButtons = new ArrayList<JButton>();
    private ReconfigController controller;
    private JButton confirmButton;

    /**
     * @param anInstructions the text shown (HTML allowed)
     * @param aConfirmLabel  the label of the confirm button
     */
    public InstructionStepView(String anInstructions, String aConfirmLabel) {
        super(new BorderLayout());
        instructions = anInstructions;
        confirmLabel = aConfirmLabel;
    }

    /** Adds a button of the tool's own, shown before the confirm button. */
    public void addButton(JButton aButton) {
        extraButtons.add(aButton);
    }

    public void initializeStep(ReconfigController aController) {
        controller = aController;
        // plain text is shown as HTML so that it wraps to the width of the step
        String text = instructions == null || instructions.trim().startsWith("<") ? instructions
                : "<html>" + instructions.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
        JEditorPane pane = Utils.getInstructionPane(text);
        JScrollPane scroll = new JScrollPane(pane);
        scroll.setPreferredSize(new java.awt.Dimension(600, 90));
        add(scroll, BorderLayout.CENTER);
        confirmButton = new JButton(confirmLabel);
        confirmButton.addActionListener(e -> {
            controller.logButtonClickedMsg(confirmLabel);
            confirmed();
            controller.stepSuccess();
            controller.unblockNextStep();
            validateScreen();
        });
    }

    public void refreshScreen() {
        validateScreen();
    }

    public void refreshButtons() {
        for (JButton b : extraButtons)
            controller.addButton(b);
        controller.addGlueAndButton(confirmButton);
    }

    /** The confirm button is off once the step passed. */
    public void validateScreen() {
        if (confirmButton == null)
            return;
        boolean passed = "PASS".equals(controller.getReconfigCommon().getSelectedStepState());
        confirmButton.setEnabled(!passed);
        confirmButton.setToolTipText(passed ? "Step already completed" : null);
    }

    /** The user confirmed the step; a tool may record what the confirmation means. */
    protected void confirmed() {
    }

    /** Keeps the confirm button off, telling why (a step's own condition is not met). */
    protected void disableConfirm(String aReason) {
        if (confirmButton == null)
            return;
        confirmButton.setEnabled(false);
        confirmButton.setToolTipText(aReason);
    }

    public void closeDialogs() {
    }
}
