/*
 * Builds a modal dialog, titled from the bundle, that stacks a reference view and the timing-mode
 * edit panel in a card layout above four buttons. showPanel switches between the cards by index.
 * The dialog attaches no listeners of its own, so callers reach the buttons and panels through the
 * getters and wire them up.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The modal edit dialog of the timing generation screens: its panels stand in a card layout
 * (0 the timing references of the group, 1 the Edit Timing Generation panel), above OK, Apply,
 * Cancel and Help.
 */
public class SyncEditDialog extends JDialog implements SyncResourceConstant {

    /**
     * Shared by panels and showPanel; the card names are the indexes written as strings.
     */
    private final CardLayout cards = new CardLayout();

    private final JPanel panels = new JPanel(cards);

    private final ReferenceView referenceView;

    private final TimingModeReferenceEditView timingModeReferenceEditPanel = new TimingModeReferenceEditView();

    private final JButton okButton = new JButton(syncBundle.getStringSafely("OK"));

    private final JButton applyButton = new JButton(syncBundle.getStringSafely("Apply"));

    private final JButton cancelButton = new JButton(syncBundle.getStringSafely("Cancel"));

    private final JButton helpButton = new JButton(syncBundle.getStringSafely("Help"));

    public SyncEditDialog(Frame aParent, Viking aViking) {
        // The true argument makes the dialog modal, so while it is showing it blocks input to the
        // parent frame.
        super(aParent, syncBundle.getStringSafely("Edit Timing Generation"), true);
        referenceView = new ReferenceView(aViking);
        panels.add(referenceView, "0");
        panels.add(timingModeReferenceEditPanel, "1");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().add(panels, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sized once from both cards; CardLayout takes the larger preferred size, so switching
        // cards does not resize the dialog.
        pack();
    }

    /** Shows the panel of the given index. */
    public void showPanel(int anIndex) {
        // For example, 1 shows the edit panel through the name "1"; an index with no card leaves
        // the current card showing.
        cards.show(panels, Integer.toString(anIndex));
    }

    public ReferenceView getReferenceView() {
        return referenceView;
    }

    public TimingModeReferenceEditView getTimingModeReferenceEditPanel() {
        return timingModeReferenceEditPanel;
    }

    public JButton getOKButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
