/*
 * Builds the dialog that every wizard view shares: it is owned by the context's parent frame,
 * centred on it, and has OK, Apply and Cancel buttons in one row along the bottom edge. Views put
 * their content in the centre through setWizardPanel and attach listeners through the button
 * getters. The close button field is not assigned here, so getCloseButton returns null unless a
 * subclass sets it.
 */
package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class WizardDialog extends JBusyDialog {

    protected JPanel bottomPanel = null;
    protected JButton okButton = null;
    protected JButton cancelButton = null;
    protected JButton closeButton = null;
    protected JButton applyButton = null;

    public WizardDialog(MetroWizardContext wContext) {
        super(wContext.getParentApp(), false);
        WidgetUtilities.center(wContext.getParentApp(), this);
        bottomPanel = new JPanel();
        // The button texts come from WizardLabel, and controllers tell which button fired by
        // comparing a button's text with these same labels.
        okButton = new JButton(WizardConstants.WizardLabel.OK.getLabelName());
        cancelButton = new JButton(WizardConstants.WizardLabel.CANCEL.getLabelName());
        applyButton = new JButton(WizardConstants.WizardLabel.APPLY.getLabelName());
        this.setSize(new Dimension(730, 400));
        initBottomPanel();
    }

    private void initBottomPanel() {
        bottomPanel.setLayout(new GridBagLayout());
        // The content pane is switched to BorderLayout here, so the button row can go SOUTH and
        // setWizardPanel can use CENTER.
        this.getContentPane().setLayout(new BorderLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        // The buttons sit in columns 0, 1 and 2 of row 0, in the order OK, Apply, Cancel; each one
        // gets a fresh constraints object with the same insets.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 5, 5);
        bottomPanel.add(okButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 5, 5);
        bottomPanel.add(applyButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 5, 5);
        bottomPanel.add(cancelButton, gbc);

        this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

    }

    /**
     * BorderLayout lays out only the last component added at CENTER, so this is meant to be called
     * once per view, as initView does.
     */
    public void setWizardPanel(Component cmp) {
        this.getContentPane().add(cmp, BorderLayout.CENTER);
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    protected JButton getCloseButton() {
        return closeButton;
    }

}
