/*
 * Builds, on demand, the Swing widgets for a dialog that edits an OTN protection group: labels, a
 * group name field, a group ID field, four combo boxes, a revertive check box and a row of
 * OK/Apply/Cancel/Help buttons. Each getter creates its widget on the first call, stores it in a
 * private field and returns that same instance on every later call. Subclasses must therefore
 * reach the widgets through the getters, and they do their own layout and fill the combos. Label
 * and button texts come from the `bundle` adapter inherited through OTNProtProvResources.
 * getButtonPanel calls the four button getters, so building the panel also creates the buttons.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implementing OTNProtProvResources is what lets `bundle` and the other shared constants be used
 * here without qualification.
 */
public abstract class OTNProtectionEditDialog extends JBusyDialog implements
        OTNProtProvResources {

    private static final long serialVersionUID = 1L;

    /**
     * Every widget field below stays null until its getter runs for the first time.
     */
    private JLabel grpIDLabel = null;
    private JTextFieldNonEditable grpIDTextField = null;
    private JLabel grpNameLabel = null;
    private CharLimitField grpNameTextfield = null;

    private JLabel switchModeLabel = null;
    private JComboBox switchModeCombo = null;
    private JLabel psLabel = null;
    private JComboBox psCombo = null;
    private JCheckBox rvrtvChkBox = null;
    private JComboBox wtrCombo = null;
    private JLabel wtrLabel = null;
    private JPanel buttonPanel = null;
    private JButton helpButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton applyButton = null;
    private JLabel sigTypeLable = null;
    private JComboBox sigTypeCombo = null;
    private JLabel minsLabel = null;

    /**
     * Only passes the owner and title to JBusyDialog; no widget exists until a subclass calls a
     * getter.
     */
    public OTNProtectionEditDialog(Frame owner, String title) {
        super(owner, title);
    }

    protected JLabel getJLblGrpName() {
        if (this.grpNameLabel == null) {
            this.grpNameLabel = new JLabel();
            // The text is looked up by key in the general bundle, so changing the wording means
            // editing that resource and not this code.
            this.grpNameLabel.setText(bundle.getStringSafely("OTNProtProv.grpName"));

        }
        return this.grpNameLabel;
    }

    protected JLabel getJLblGrpID() {
        if (this.grpIDLabel == null) {
            this.grpIDLabel = new JLabel();
            this.grpIDLabel.setText(bundle
                    .getStringSafely("OTNProtProv.grpId"));

        }
        return this.grpIDLabel;
    }

    protected JLabel getJLblPrimarystate() {
        if (this.psLabel == null) {
            this.psLabel = new JLabel();
            this.psLabel.setText(bundle.getStringSafely("OTNProtProv.ps"));

        }
        return this.psLabel;
    }

    protected JLabel getJLblSwitchmode() {
        if (this.switchModeLabel == null) {
            this.switchModeLabel = new JLabel();
            this.switchModeLabel.setText(bundle
                    .getStringSafely("OTNProtProv.swMode"));

        }
        return this.switchModeLabel;
    }

    protected JCheckBox getJChkboxRevertive() {
        if (this.rvrtvChkBox == null) {
            this.rvrtvChkBox = new JCheckBox();
            this.rvrtvChkBox.setText(
                    bundle.getStringSafely("OTNProtProv.rvrtvChkBox"));
            // Setting the minimum size as well as the preferred size to 120x23 keeps GridBagLayout
            // from shrinking the box below that when space runs short.
            this.rvrtvChkBox.setMinimumSize(new Dimension(120, 23));
            this.rvrtvChkBox.setPreferredSize(new Dimension(120, 23));
        }
        return this.rvrtvChkBox;
    }

    protected JLabel getJLblWaittoRestore() {
        if (this.wtrLabel == null) {
            this.wtrLabel = new JLabel();
            this.wtrLabel.setText(bundle.getStringSafely("OTNProtProv.wtr"));
        }
        return this.wtrLabel;
    }

    protected JLabel getJLblSignalType() {
        if (this.sigTypeLable == null) {
            this.sigTypeLable = new JLabel();
            this.sigTypeLable.setText(bundle
                    .getStringSafely("OTNProtProv.sigType"));
        }
        return this.sigTypeLable;
    }

    protected JLabel getJLblMins() {
        if (this.minsLabel == null) {
            this.minsLabel = new JLabel();
            this.minsLabel.setText(bundle.getStringSafely("OTNProtProv.wtrMin"));
        }
        return this.minsLabel;
    }

    protected CharLimitField getJTxtGrpName() {
        if (this.grpNameTextfield == null) {
            this.grpNameTextfield = new CharLimitField();
            // Sets the field's character limit to 64 before it is shown, so the limit is in place
            // before the user can type.
            this.grpNameTextfield.setMaxCharacters(64);
            this.grpNameTextfield.setMinimumSize(new Dimension(120, 20));
            this.grpNameTextfield.setPreferredSize(new Dimension(120, 20));
            this.grpNameTextfield.enableDefaultToolTip(true);
        }
        return this.grpNameTextfield;
    }

    /**
     * No character limit is set here, unlike the name field; the value is shown in a
     * JTextFieldNonEditable.
     */
    protected JTextFieldNonEditable getJTxtGrpID() {
        if (this.grpIDTextField == null) {
            this.grpIDTextField = new JTextFieldNonEditable();
            this.grpIDTextField.setMinimumSize(new Dimension(120, 20));
            this.grpIDTextField.setPreferredSize(new Dimension(120, 20));
        }
        return this.grpIDTextField;
    }

    /**
     * The combo is created empty with no listeners, so whoever adds items here decides what it
     * offers and what starts selected.
     */
    protected JComboBox getJComboPS() {
        if (this.psCombo == null) {
            this.psCombo = new JComboBox();
            this.psCombo.setMinimumSize(new Dimension(120, 20));
            this.psCombo.setPreferredSize(new Dimension(120, 20));
        }
        return this.psCombo;
    }

    protected JComboBox getJComboSwitchMode() {
        if (this.switchModeCombo == null) {
            this.switchModeCombo = new JComboBox();
            this.switchModeCombo.setMinimumSize(new Dimension(120, 20));
            this.switchModeCombo.setPreferredSize(new Dimension(120, 20));
        }
        return this.switchModeCombo;
    }

    /**
     * Created empty like the other combos; waitToRestore1PLUS1 and waitToRestoreASNCP in the
     * resources are string lists of this kind of value.
     */
    protected JComboBox getJComboWaittoRestore() {
        if (this.wtrCombo == null) {
            this.wtrCombo = new JComboBox();
            this.wtrCombo.setMinimumSize(new Dimension(120, 20));
            this.wtrCombo.setPreferredSize(new Dimension(120, 20));
        }
        return this.wtrCombo;
    }

    protected JComboBox getJComboSignalType() {
        if (this.sigTypeCombo == null) {
            this.sigTypeCombo = new JComboBox();
            this.sigTypeCombo.setMinimumSize(new Dimension(120, 20));
            this.sigTypeCombo.setPreferredSize(new Dimension(120, 20));
        }
        return this.sigTypeCombo;
    }

    /**
     * If a RuntimeException is thrown while the button is set up, it goes to handleException and
     * the field keeps whatever was assigned before the failure. Because the field is then
     * non-null, later calls return that button as it is and do not try again.
     */
    protected JButton getOkButton() {
        if (this.okButton == null) {
            try {
                this.okButton = new JButton();
                this.okButton.setText(bundle
                        .getStringSafely("OTNProtProv.button.ok"));
                this.okButton.setMinimumSize(new Dimension(60, 23));
                this.okButton.setPreferredSize(new Dimension(60, 23));
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return this.okButton;
    }

    /**
     * Same guarded pattern as getOkButton, with the same result if setup fails halfway.
     */
    protected JButton getApplyButton() {
        if (this.applyButton == null) {
            try {
                this.applyButton = new JButton();
                this.applyButton.setText(bundle
                        .getStringSafely("OTNProtProv.button.apply"));
                this.applyButton.setMinimumSize(new Dimension(60, 23));
                this.applyButton.setPreferredSize(new Dimension(60, 23));
            } catch (RuntimeException ex) {
                handleException(ex);
            }
        }
        return this.applyButton;
    }

    /**
     * Unlike OK and Apply, this getter has no try block, so a RuntimeException here reaches the
     * caller.
     */
    protected JButton getCancelButton() {
        if (this.cancelButton == null) {
            this.cancelButton = new JButton();
            this.cancelButton.setText(bundle
                    .getStringSafely("OTNProtProv.button.cancel"));
            this.cancelButton.setMinimumSize(new Dimension(60, 23));
            this.cancelButton.setPreferredSize(new Dimension(60, 23));
        }
        return this.cancelButton;
    }

    protected JButton getHelpButton() {
        if (this.helpButton == null) {
            this.helpButton = new JButton();
            this.helpButton.setText(bundle
                    .getStringSafely("OTNProtProv.button.help"));
            this.helpButton.setMinimumSize(new Dimension(60, 23));
            this.helpButton.setPreferredSize(new Dimension(60, 23));
        }
        return this.helpButton;
    }

    /**
     * Lays out OK, Apply, Cancel and Help left to right in a single row (gridx 0 to 3) inside a
     * panel fixed at 287x45. The ipadx padding adds to each button's 60 pixel width, so OK, Apply
     * and Cancel get 80 pixels and Help gets 72. Each inset puts 10 pixels to the left and 10
     * below the button.
     */
    protected JPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setMinimumSize(new Dimension(287, 45));
            this.buttonPanel.setPreferredSize(new Dimension(287, 45));

            this.buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsJButtonOk = new GridBagConstraints();
            constraintsJButtonOk.gridx = 0;
            constraintsJButtonOk.gridy = 0;
            constraintsJButtonOk.ipadx = 20;
            constraintsJButtonOk.anchor = GridBagConstraints.NORTH;
            constraintsJButtonOk.insets = new Insets(0, 10, 10, 0);
            // Calling the getter here, not reading the field, makes sure the button exists before
            // it is added.
            this.buttonPanel.add(getOkButton(), constraintsJButtonOk);

            GridBagConstraints constraintsJButtonApply = new GridBagConstraints();
            constraintsJButtonApply.gridx = 1;
            constraintsJButtonApply.gridy = 0;
            constraintsJButtonApply.ipadx = 20;
            constraintsJButtonApply.anchor = GridBagConstraints.NORTH;
            constraintsJButtonApply.insets = new Insets(0, 10, 10, 0);
            this.buttonPanel.add(getApplyButton(), constraintsJButtonApply);

            GridBagConstraints constraintsJButtonCancel = new GridBagConstraints();
            constraintsJButtonCancel.gridx = 2;
            constraintsJButtonCancel.gridy = 0;
            constraintsJButtonCancel.ipadx = 20;
            constraintsJButtonCancel.anchor = GridBagConstraints.NORTH;
            constraintsJButtonCancel.insets = new Insets(0, 10, 10, 0);

            this.buttonPanel.add(getCancelButton(), constraintsJButtonCancel);

            GridBagConstraints constraintsJButtonHelp = new GridBagConstraints();

            constraintsJButtonHelp.ipadx = 12;
            constraintsJButtonHelp.anchor = GridBagConstraints.NORTH;
            constraintsJButtonHelp.insets = new Insets(0, 10, 10, 0);

            constraintsJButtonHelp.gridx = 3;
            constraintsJButtonHelp.gridy = 0;
            constraintsJButtonHelp.ipadx = 12;
            constraintsJButtonHelp.anchor = GridBagConstraints.NORTH;

            this.buttonPanel.add(getHelpButton(), constraintsJButtonHelp);

        }
        return this.buttonPanel;
    }

    public void showHelp() {

    }

    /**
     * Prints a banner line and the stack trace to standard error and rethrows nothing, so the
     * caller carries on after returning. Subclasses can override it to report errors some other
     * way.
     */
    protected void handleException(final RuntimeException exception) {
        System.err.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }

}
