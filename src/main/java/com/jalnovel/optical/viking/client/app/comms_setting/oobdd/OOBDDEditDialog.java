package com.jalnovel.optical.viking.client.app.comms_setting.oobdd;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Modal dialog for editing the OOBDD admin state. OK stays disabled until the selected radio
 * button differs from the initial state, and getTL1Properties returns only a changed value.
 */
public class OOBDDEditDialog extends GenericEditDialog implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    //
    // Radio button group
    //
    private ButtonGroup adminStateButtonGroup = null;

    private JRadioButton adminStateDisableRadioButton = null;

    private JRadioButton adminStateEnableRadioButton = null;

    //
    // Other Panels, Radio Buttons, Labels
    //
    private JPanel adminStatePanel = null;

    private JLabel adminStateLabel = null;

    private Boolean isEditDialog = false;

    private String helpId = "sm.ome.r12_85.editoobdd.dialog";

    /**
     * Baseline for change detection. Callers should set it through setOOBDDAdminStateValue before
     * showing the dialog, because the Enable button starts selected while this default is
     * DISABLED.
     */
    private OOBDDAdminStateData initialOOBDDAdminState = OOBDDAdminStateData.DISABLED;

    /**
     * Constructor of OOBDDEditDialog
     * 
     * @param isEditDialog
     */
    public OOBDDEditDialog(Boolean isEditDialog) {
        super(Context.getFrame(), true);
        this.isEditDialog = isEditDialog;
        initialize();
        HelpSystem.setHelpIDForAll(this, helpId);
    }

    /**
     * Exception console handler
     * 
     * @param exception
     *            A given exception
     */
    private void handleException(Throwable exception) {
        Context.logError(this.getClass().getName());
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        setName("EditOOBDDAdminState");
        super.setContent(getAdminStatePanel());

        HelpSystem.setHelpIDForAll(this, helpId);

        // OK button starts disabled, the Apply button is hidden
        getObject(OK_BUT).setEnabled(false);
        getObject(APPLY_BUT).setVisible(false);
    }

    // /////////////////////////////////////////////////
    // OOBDD ADMIN STATE DIALOG PANEL
    // /////////////////////////////////////////////////
    /**
     * @return a JPanel containing OOBDD admin information
     */
    private JPanel getAdminStatePanel() {
        if (adminStatePanel != null) {
            return adminStatePanel;
        }

        adminStatePanel = new JPanel();
        adminStatePanel.setLayout(new GridBagLayout());
        // The label sits in column 0, and the two radio buttons are stacked in column 1.
        adminStatePanel.setPreferredSize(new Dimension(330, 80));

        // label
        GridBagConstraints gbcLabelAdminState = new GridBagConstraints();
        gbcLabelAdminState.gridx = 0;
        gbcLabelAdminState.gridy = 0;
        gbcLabelAdminState.fill = GridBagConstraints.NONE;
        gbcLabelAdminState.anchor = GridBagConstraints.NORTHEAST;
        gbcLabelAdminState.insets = new Insets(0, 4, 0, 0);
        adminStatePanel.add(getAdminStateLabel(), gbcLabelAdminState);

        // 2 radio buttons ADMIN_ENABLE + ADMIN_DISABLE
        GridBagConstraints gbcAdminStateAdminStateRadioButton = new GridBagConstraints();
        gbcAdminStateAdminStateRadioButton.gridx = 1;
        gbcAdminStateAdminStateRadioButton.gridy = 0;
        gbcAdminStateAdminStateRadioButton.fill = GridBagConstraints.NONE;
        gbcAdminStateAdminStateRadioButton.anchor = GridBagConstraints.NORTHWEST;
        gbcAdminStateAdminStateRadioButton.insets = new Insets(0, 0, 0, 0);
        adminStatePanel.add(getAdminStateEnableRadioButton(),
                gbcAdminStateAdminStateRadioButton);

        GridBagConstraints gbcProtectionNonRevertiveRadioButton = new GridBagConstraints();
        gbcProtectionNonRevertiveRadioButton.gridx = 1;
        gbcProtectionNonRevertiveRadioButton.gridy = 1;
        gbcProtectionNonRevertiveRadioButton.fill = GridBagConstraints.NONE;
        gbcProtectionNonRevertiveRadioButton.anchor = GridBagConstraints.NORTHWEST;

        // Only this last cell has weight, so the panel's extra space goes to it. Together with the
        // NORTHWEST anchors, this keeps the controls packed at the top left.
        gbcProtectionNonRevertiveRadioButton.weightx = 1;
        gbcProtectionNonRevertiveRadioButton.weighty = 1;
        gbcProtectionNonRevertiveRadioButton.insets = new Insets(2, 0, 4, 0);

        adminStatePanel.add(getAdminStateDisableRadioButton(),
                gbcProtectionNonRevertiveRadioButton);

        // Group the above buttons for exclusive selection
        getAdminStateButtonGroup();

        return adminStatePanel;
    }

    /**
     * Returns the admin state button group.
     * 
     * @return Returns the admin State Button Group.
     */
    private ButtonGroup getAdminStateButtonGroup() {
        // Built lazily and only once, so repeated calls never attach the listeners twice.
        if (adminStateButtonGroup == null) {
            try {
                adminStateButtonGroup = new ButtonGroup();
                // ADMIN_Enable
                adminStateButtonGroup.add(getAdminStateEnableRadioButton());
                getAdminStateEnableRadioButton().addActionListener(
                        new ActionListener() {

                            public void actionPerformed(ActionEvent event) {
                                validateButtons();
                            }
                        });
                // ADMIN_Disable
                adminStateButtonGroup.add(getAdminStateDisableRadioButton());
                getAdminStateDisableRadioButton().addActionListener(
                        new ActionListener() {

                            public void actionPerformed(ActionEvent event) {
                                validateButtons();
                            }
                        });
            } catch (Throwable j_exception) {
                handleException(j_exception);
            }
        }
        return adminStateButtonGroup;
    }

    /**
     * Returns the option of admin state disabled
     * 
     * @return Returns the option of admin state disabled
     */
    JRadioButton getAdminStateDisableRadioButton() {
        // if no element of edit window
        if (adminStateDisableRadioButton == null) {
            try {
                // set name and position in GUI
                adminStateDisableRadioButton = new JRadioButton();
                adminStateDisableRadioButton
                        .setName("AdminStateDisableRadioButton");
                adminStateDisableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                adminStateDisableRadioButton.setText(clientBundle
                        .getStringSafely("Server.Disabled"));
                Dimension size = adminStateDisableRadioButton
                        .getPreferredSize();
                // Keeps the width computed from the text but fixes the height at 16, matching the
                // admin state label.
                size.height = 16;
                adminStateDisableRadioButton.setPreferredSize(size);
            } catch (Throwable j_exception) {
                handleException(j_exception);
            }
        }

        return adminStateDisableRadioButton;
    }

    /**
     * Returns the option of being admin state enable.
     * 
     * @return Returns the option of being admin state enable.
     */
    public JRadioButton getAdminStateEnableRadioButton() {
        // if no element of edit window
        if (adminStateEnableRadioButton == null) {
            try {
                // set name and position in GUI
                adminStateEnableRadioButton = new JRadioButton();
                adminStateEnableRadioButton
                        .setName("AdminStateEnableRadioButton");
                // Enable starts selected; setOOBDDAdminStateValue overrides this with the real
                // state.
                adminStateEnableRadioButton.setSelected(true);
                adminStateEnableRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                adminStateEnableRadioButton.setText(clientBundle
                        .getStringSafely("Server.Enabled"));
                Dimension size = adminStateEnableRadioButton
                        .getPreferredSize();
                size.height = 16;
                adminStateEnableRadioButton.setPreferredSize(size);
            } catch (Throwable j_exception) {
                handleException(j_exception);
            }
        }

        return adminStateEnableRadioButton;
    }

    /**
     * Returns the admin state label.
     * 
     * @return Returns the admin state label.
     */
    private JLabel getAdminStateLabel() {
        if (adminStateLabel == null) {
            try {
                adminStateLabel = new JLabel();
                adminStateLabel.setName("AdminState");
                adminStateLabel.setMaximumSize(new Dimension(150, 16));
                adminStateLabel.setForeground(Color.black);
                adminStateLabel
                        .setHorizontalTextPosition(SwingConstants.RIGHT);
                adminStateLabel.setPreferredSize(new Dimension(150, 16));
                adminStateLabel
                        .setHorizontalAlignment(SwingConstants.RIGHT);
                adminStateLabel.setText(clientBundle
                        .getStringSafely("Label.AdminState"));
            } catch (Throwable j_exception) {
                handleException(j_exception);
            }
        }

        return adminStateLabel;
    }

    /**
     * Gets the admin State value
     * 
     * @return OOBDDAdminStateData
     */
    public OOBDDAdminStateData getAdminStateValue() {
        // if admin state check box is selected
        if (getAdminStateEnableRadioButton().isSelected()) {
            // The group holds only two exclusive buttons, so anything other than Enable being
            // selected is reported as DISABLED.
            return OOBDDAdminStateData.ENABLED;
        }

        return OOBDDAdminStateData.DISABLED;
    }

    /**
     * Sets the admin state value
     * 
     * @param value
     *            the initial admin state value
     */
    public void setOOBDDAdminStateValue(OOBDDAdminStateData value) {
        // Any value other than ENABLED, including null, selects the Disable button. The value
        // itself is stored as given.
        initialOOBDDAdminState = value;

        if (OOBDDAdminStateData.ENABLED.equals(initialOOBDDAdminState)) {
            getAdminStateEnableRadioButton().setSelected(true);
        } else {
            // adminState is default values: DISABLED
            getAdminStateDisableRadioButton().setSelected(true);
        }
    }

    /**
     * Generates the list of properties used to edit parameters of the OOBDD object
     * 
     * @return VikingProperties object related to edit the OOBDD object
     */
    public VikingProperties getTL1Properties() {
        VikingProperties props = new VikingProperties();

        OOBDDAdminStateData currentOOBDDAdminStateValue = getAdminStateValue();

        // ADMINSTATE is put only when the selection differs from the initial state, so an
        // unchanged dialog yields an empty property set.
        if ((currentOOBDDAdminStateValue != null)
                && !currentOOBDDAdminStateValue.equals(initialOOBDDAdminState)) {
            props.put(OOBDDAdminStateData.getTl1ParamName(),
                    currentOOBDDAdminStateValue.getTL1Value());
        }

        return props;
    }

    /**
     * This method will validate the OK button
     */
    private void validateButtons() {
        // OK is enabled only when the selection differs from the initial state, so OK cannot
        // submit an unchanged value.
        if (initialOOBDDAdminState.equals(getAdminStateValue())) {
            setButtonStates(false);
        } else {
            setButtonStates(true);
        }
    }

    /**
     * Sets whether the OK button is enabled.
     * 
     * @param enable
     *            A boolean stating whether the button must be enabled.
     */
    private void setButtonStates(boolean enable) {
                getObject(OK_BUT).setEnabled(enable);
    }

    /**
     * Destroy and cleanup the internal components of this panel.
     */
    public void cleanup() {
        // Removes every action listener from both buttons, including any added outside this class,
        // so selections no longer reach validateButtons after cleanup.
        if (getAdminStateEnableRadioButton() != null) {
            // getActionListeners returns an array, so removing listeners inside the loop does not
            // disturb the iteration.
            for (ActionListener actionListener : getAdminStateEnableRadioButton().getActionListeners()) {
                getAdminStateEnableRadioButton().removeActionListener(actionListener);
                actionListener = null;
            }
        }

        if (getAdminStateDisableRadioButton() != null) {
            for (ActionListener actionListener : getAdminStateDisableRadioButton().getActionListeners()) {
                getAdminStateDisableRadioButton().removeActionListener(actionListener);
                actionListener = null;
            }
        }
    }
}
