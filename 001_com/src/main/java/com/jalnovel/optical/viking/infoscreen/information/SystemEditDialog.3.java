package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog for editing system parameters. Builds the dialog's widgets, their
 * listeners, and the edit action.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    private JComboBox alarmHoldOffComboBox = null;
    private int cb_Width = 185;
    private InformationTabController controller = null;
    private GeneralOperation editOp;
    private TL1EdSys editSYS;
    private JComboBox ethGFPRFIComboBox = null;
    private JMarginTextField ethGFPRFIUPITextField;
    private JMarginTextField majordegradethresholdTextField;
    private JMarginTextField minordegradethresholdTextField;
    private JComboBox gcc0ModecomboBox = null;
    private JComboBox gcc1ModecomboBox = null;
    private JComboBox advEQPTMGMTComboBox = null;
    private JLabel labelProtectionSwitchCompleteAlarm = null;
    private JComboBox shelfSynchcomboBox = null;
    private JPanel ivjJButtonPanel = null;
    private JButton ivjJCancelButton = null;
    private JPanel ivjJDialogContentPane = null;
    private JButton ivjJHelpButton = null;
    private JLabel labelAlarmHoldOff;
    private JLabel labelMajorThreshold;
    private JLabel labelMinorThreshold;
    private JLabel labelVOAResetreqd;
    private JLabel labelAlarmInfo;
    private JLabel labelAinsPM;
    private JLabel labelAinsEqptDflt;
    private JLabel labelAinsEqptAlmMode;
    private JLabel labelAinsEqptSuppSlotAlm;
    Vector listeners = new Vector<Object>(10);
    private boolean ainsProcessing = false;
    private GeneralMultipleOperation op;
    private MemberShelf shelfToEdit;
    private ItemListener gfpRFIComboListener = null;

    /**
     * Submits the pending system edit, or closes the dialog if nothing changed. Both paths need
     * ainsProcessing to be true. When it is false the call does nothing and the dialog stays open.
     */
    void fireEdit() {
        // An operation is built only when dialogChange() reports an edit. Otherwise no request is
        // sent and the dialog may simply close.
        if (dialogChange() && ainsProcessing) {
            try {
                // The controller's buttons and this dialog's buttons are disabled first, so a
                // second edit cannot start while this one is running.
                controller.enableButtons(false);
                enableButtons(false);
                setBusy(true);
                // The window-close control stays inert until the operation finishes, so the user
                // cannot dismiss the dialog mid-request.
                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                // editSYS goes inside a single GeneralOperation. That operation is then wrapped in
                // a GeneralMultipleOperation, and only the outer one is executed.
                editOp = new GeneralOperation(controller.getProduct(), null,
                        nib.getStringSafely("InfoScr.System.EditOp"));
                editOp.add(editSYS);

                op = new GeneralMultipleOperation(controller.getProduct(), nib
                        .getStringSafely("InfoScr.System.Edit"));
                op.addOperation(editOp);

                // The listener is attached before execute(), so a result that arrives early is not
                // missed.
                op.add(getOperationListener());

                op.execute();
            } catch (RuntimeException e) {
                // finishOperation() runs when building or starting the operation throws. This
                // keeps the buttons and busy state from staying locked. The stack trace is only
                // printed.
                finishOperation();
                e.printStackTrace();
            }
        } // were changes made?
        else if (ainsProcessing) {
            // No changes were made, so the dialog is disposed without sending an operation.
            dispose();
        }
    }

    JComboBox getAlarmHoldOffComboBox() {
        if (alarmHoldOffComboBox == null) {
            alarmHoldOffComboBox = new JComboBox<Constant>();
            alarmHoldOffComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            // Items come from the model's supported hold-off list, in its order. An empty list
            // leaves the box empty, and getSelectedItem() then returns null.
            Constant[] supportedAlmHoldOffTimes = controller.getGenSysModel().alm_holdoff_times_supported_list.allValues;
            for (int i = 0; i < supportedAlmHoldOffTimes.length; i++) {
                alarmHoldOffComboBox.addItem(supportedAlmHoldOffTimes[i]);
            }
        }
        return alarmHoldOffComboBox;
    }

    /**
     * Return the Cancel property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        ActionListener theListener;
        if (ivjJCancelButton == null) {
            try {
                ivjJCancelButton = new JButton();
                ivjJCancelButton.setName("JButton2");
                ivjJCancelButton.setText(WidgetConstantsI.CANCEL);
                ivjJCancelButton.setMaximumSize(new Dimension(75, 21));
                ivjJCancelButton.setPreferredSize(new Dimension(75, 21));
                ivjJCancelButton.setMinimumSize(new Dimension(75, 21));
                theListener = cancelButtonListener();
                ivjJCancelButton.addActionListener(theListener);
                // Each button is stored in listeners next to its listener, button first.
                listeners.addElement(ivjJCancelButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                // On failure handleException() is called and whatever is in ivjJCancelButton is
                // returned. If construction itself threw, that is null.
                handleException(ivjExc);
            }
        }
        return ivjJCancelButton;
    }

    JComboBox getETHGFPRFIComboBox() {
        if (ethGFPRFIComboBox == null) {
            ethGFPRFIComboBox = new JComboBox<Constant>();
            ethGFPRFIComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ethGFPRFIComboBox.addItem(new Constant("ENABLED", nib
                    .getStringSafely("ETH_GFP_RFI.ENABLED")));
            ethGFPRFIComboBox.addItem(new Constant("DISABLED", nib
                    .getStringSafely("ETH_GFP_RFI.DISABLED")));
            ethGFPRFIComboBox.addItem(new Constant("CMFCSF", nib
                    .getStringSafely("ETH_GFP_RFI.CMFCSF")));
            ethGFPRFIComboBox.addItem(new Constant("USERDEF", nib
                    .getStringSafely("ETH_GFP_RFI.USERDEF")));
            // The listener is added after the items. Selecting the first item (ENABLED) during
            // construction therefore fires no event, and the UPI field syncs itself when it is
            // created.
            ethGFPRFIComboBox.addItemListener(getGfpRFIComboListener());
        }
        return ethGFPRFIComboBox;
    }

    JMarginTextField getETHGFPRFIUPIField() {
        if (ethGFPRFIUPITextField == null) {
            ethGFPRFIUPITextField = new JMarginTextField();
            ethGFPRFIUPITextField.setPreferredSize(new Dimension(cb_Width, 21));
            LongFilterDocument doc = new LongFilterDocument();
            // The UPI is limited to 0..255. The fixed values written by
            // handleGFPRFIUPIParamStatus() (128, 2, 0) all fall inside this range.
            doc.setMinValue(0L);
            doc.setMaxValue(255L);
            ethGFPRFIUPITextField.setDocument(doc);
            // This runs after setDocument(), because replacing a document discards its text. It
            // also runs after the field is assigned, so the null check in
            // handleGFPRFIUPIParamStatus() passes. The call may create the combo box, which then
            // selects ENABLED, so a new field starts at 128, read-only.
            handleGFPRFIUPIParamStatus();
        }
        return ethGFPRFIUPITextField;
    }

    JMarginTextField getMAJORTHRESHOLDField() {
        // The model is fetched on every call, even when the field already exists, so controller
        // must be set before any call.
        final NodeInfoGeneralSystemModel genSysModel = controller
                .getGenSysModel();
        if (majordegradethresholdTextField == null) {
            majordegradethresholdTextField = new JMarginTextField();
            majordegradethresholdTextField.setPreferredSize(new Dimension(
                    cb_Width, 21));
            DoubleFilterDocument doc = new DoubleFilterDocument();
            // Both degrade thresholds accept 0.0..30.0 with two decimals. For example, 12.34 is
            // accepted.
            doc.setMinValue(0.0);
            doc.setMaxValue(30.0);
            doc.setDecPlaces(2);
            majordegradethresholdTextField.setDocument(doc);

            // The text is set after setDocument(). Setting it earlier would lose it when the
            // document is replaced.
            majordegradethresholdTextField.setText(genSysModel
                    .getMajorDegradeThresh(shelfToEdit));
        }
        return majordegradethresholdTextField;
    }

    JMarginTextField getMINORTHRESHOLDField() {
        final NodeInfoGeneralSystemModel genSysModel = controller
                .getGenSysModel();
        if (minordegradethresholdTextField == null) {
            minordegradethresholdTextField = new JMarginTextField();
            minordegradethresholdTextField.setPreferredSize(new Dimension(
                    cb_Width, 21));
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(0.0);
            doc.setMaxValue(30.0);
            doc.setDecPlaces(2);
            minordegradethresholdTextField.setDocument(doc);

            minordegradethresholdTextField.setText(genSysModel
                    .getMinorDegradeThresh(shelfToEdit));
        }
        return minordegradethresholdTextField;
    }

    JComboBox getADVEQPTMGMTComboBox() {
        if (advEQPTMGMTComboBox == null) {
            // The items are plain Strings, not Constants, so getSelectedItem() yields "Enabled" or
            // "Disabled".
            advEQPTMGMTComboBox = new JComboBox<String>();
            advEQPTMGMTComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            advEQPTMGMTComboBox.addItem("Enabled");
            advEQPTMGMTComboBox.addItem("Disabled");
        }
        return advEQPTMGMTComboBox;
    }

    /**
     * Return the listener for the ETH_GFP_RFI Combox box
     */
    private ItemListener getGfpRFIComboListener() {
        if (gfpRFIComboListener == null) {
            gfpRFIComboListener = new ItemListener() {

                public void itemStateChanged(final ItemEvent e) {
                    // Events that arrive before both widgets exist are ignored. The UPI field
                    // syncs itself when it is created.
                    if ((ethGFPRFIUPITextField != null)
                            && (ethGFPRFIComboBox != null)) {
                        try {
                            handleGFPRFIUPIParamStatus();
                        } catch (RuntimeException re) {
                            // Errors are logged and not rethrown, so a failure here does not
                            // propagate out of the item event.
                            Context
                                    .logError(
                                            "SystemEditDialog.java.gfpRFIComboListener().itemStateChanged() had errors.",
                                            re);
                        }
                    }
                }
            };
        }
        return gfpRFIComboListener;
    }

    /**
     * Set the ETH_GFP_RFI UPI text field to be enabled if user defined is selected else to be grayed out based on the combo
     * box.
     * 
     */
    private void handleGFPRFIUPIParamStatus() {
        // The key stays "" only when nothing is selected. In that case the UPI field is left
        // unchanged.
        String gfpRFIComboKey = "";
        if ((Constant) getETHGFPRFIComboBox().getSelectedItem() != null) {
            gfpRFIComboKey = ((Constant) getETHGFPRFIComboBox()
                    .getSelectedItem()).key;

            if (ethGFPRFIUPITextField != null)
                if ("USERDEF".equals(gfpRFIComboKey)) {
                    // Only USERDEF makes the field editable. The text already shown, for example
                    // 128 from ENABLED, stays as the starting value.
                    ethGFPRFIUPITextField.setEditable(true);
                } else if ("ENABLED".equals(gfpRFIComboKey)) {
                    // ENABLED and CMFCSF force fixed values of 128 and 2 and lock the field
                    // against edits.
                    ethGFPRFIUPITextField.setText("128");
                    ethGFPRFIUPITextField.setEditable(false);
                } else if ("CMFCSF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setText("2");
                    ethGFPRFIUPITextField.setEditable(false);
                } else {
                    // DISABLED, and any key not named above, gives 0 and a read-only field.
                    ethGFPRFIUPITextField.setText("0");
                    ethGFPRFIUPITextField.setEditable(false);
                }
        }
    }

    JComboBox getGcc0ModecomboBox() {
        if (gcc0ModecomboBox == null) {
            // Both GCC boxes list the same domain values in the same order.
            gcc0ModecomboBox = new JComboBox<Constant>(
                    NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
            gcc0ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
        }
        return gcc0ModecomboBox;
    }

    JComboBox getGcc1ModecomboBox() {
        if (gcc1ModecomboBox == null) {
            gcc1ModecomboBox = new JComboBox<Constant>(
                    NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
            gcc1ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
        }
        return gcc1ModecomboBox;
    }

    JComboBox getShelfSynchcomboBox() {
        if (shelfSynchcomboBox == null) {
            // The items are the YES/NO Strings from WidgetConstantsI, so getSelectedItem() returns
            // a String rather than a Constant.
            shelfSynchcomboBox = new JComboBox<String>();
            shelfSynchcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            shelfSynchcomboBox.addItem(WidgetConstantsI.YES);
            shelfSynchcomboBox.addItem(WidgetConstantsI.NO);
        }
        return shelfSynchcomboBox;
    }

    /**
     * Return the Help property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getHelpButton() {
        ActionListener theListener;
        if (ivjJHelpButton == null) {
            try {
                ivjJHelpButton = new JButton();
                ivjJHelpButton.setName("JButton21");
                ivjJHelpButton.setText(WidgetConstantsI.HELP);
                ivjJHelpButton.setMaximumSize(new Dimension(75, 21));
                ivjJHelpButton.setPreferredSize(new Dimension(75, 21));
                ivjJHelpButton.setMinimumSize(new Dimension(75, 21));
                theListener = helpButtonListener();
                ivjJHelpButton.addActionListener(theListener);
                listeners.addElement(ivjJHelpButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJHelpButton;
    }

    /**
     * Return the JPanel2 property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJButtonPanel() {
        GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJButton2 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJButton21 = new java.awt.GridBagConstraints();
        if (ivjJButtonPanel == null) {
            try {
                ivjJButtonPanel = new JPanel();
                ivjJButtonPanel.setName("JPanel2");
                ivjJButtonPanel.setLayout(new GridBagLayout());
                constraintsJButton1.gridx = 1;
                constraintsJButton1.gridy = 1;
                constraintsJButton1.gridwidth = 1;
                constraintsJButton1.gridheight = 1;
                constraintsJButton1.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton1.weightx = 0.0;
                constraintsJButton1.weighty = 0.0;
                // Each neighbouring inset is 2 px, which leaves 4 px between adjacent buttons. OK,
                // Cancel and Help sit in columns 1, 2 and 3 of a single row.
                constraintsJButton1.insets = new java.awt.Insets(0, 0, 0, 2);
                // ivjJButtonPanel is already assigned, so this nested call returns the same panel
                // instead of recursing.
                getJButtonPanel().add(getOKButton(), constraintsJButton1);
                constraintsJButton2.gridx = 2;
                constraintsJButton2.gridy = 1;
                constraintsJButton2.gridwidth = 1;
                constraintsJButton2.gridheight = 1;
                constraintsJButton2.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton2.weightx = 0.0;
                constraintsJButton2.weighty = 0.0;
                constraintsJButton2.insets = new java.awt.Insets(0, 2, 0, 2);
                getJButtonPanel().add(getCancelButton(), constraintsJButton2);
                constraintsJButton21.gridx = 3;
                constraintsJButton21.gridy = 1;
                constraintsJButton21.gridwidth = 1;
                constraintsJButton21.gridheight = 1;
                constraintsJButton21.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton21.weightx = 0.0;
                constraintsJButton21.weighty = 0.0;
                constraintsJButton21.insets = new java.awt.Insets(0, 2, 0, 0);
                getJButtonPanel().add(getHelpButton(), constraintsJButton21);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonPanel;
    }

    /**
     * Return the JDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new GridBagLayout());
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 0;
                constraintsJPanel1.gridwidth = 1;
                constraintsJPanel1.gridheight = 1;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJPanel1.weightx = 0.0;
                constraintsJPanel1.weighty = 0.0;
                // The main panel sits on row 0 with a 16 px top margin. The button panel sits on
                // row 1 with a 16 px bottom margin.
                constraintsJPanel1.insets = new java.awt.Insets(16, 4, 4, 8);
                ivjJDialogContentPane.add(getJMainPanel(), constraintsJPanel1);
                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 1;
                constraintsJPanel2.gridwidth = 1;
                constraintsJPanel2.gridheight = 1;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel2.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJPanel2.weightx = 0.0;
                constraintsJPanel2.weighty = 0.0;
                constraintsJPanel2.insets = new java.awt.Insets(8, 4, 16, 8);
                ivjJDialogContentPane.add(getJButtonPanel(), constraintsJPanel2);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the protection switch complete alarm label.
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getJLabelProtectionSwitchCompleteAlarm() {
        if (labelProtectionSwitchCompleteAlarm == null) {
            try {
                labelProtectionSwitchCompleteAlarm = new JLabel();
                labelProtectionSwitchCompleteAlarm
                        .setName("protectionSwitchCompleteAlarmLabel");
                // This label gets a ":" suffix. The other labels use their resource text
                // unchanged.
                labelProtectionSwitchCompleteAlarm.setText(nib
                        .getStringSafely("InfoScr.Protection_Switch_Complete_Alarm")
                        + ":");
                labelProtectionSwitchCompleteAlarm.setPreferredSize(new Dimension(200, 21));
                labelProtectionSwitchCompleteAlarm
                        .setHorizontalTextPosition(SwingConstants.RIGHT);
                labelProtectionSwitchCompleteAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelProtectionSwitchCompleteAlarm;
    }

    /**
     * Return the alarm hold-off label.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelAlarmHoldOff() {
        if (labelAlarmHoldOff == null) {
            try {
                labelAlarmHoldOff = new JLabel();
                labelAlarmHoldOff.setName("alarmHoldOffLabel");
                labelAlarmHoldOff.setText(nib
                        .getStringSafely("InfoScr.ALARM_HOLD_OFF"));
                labelAlarmHoldOff.setPreferredSize(new Dimension(200, 21));
                labelAlarmHoldOff.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmHoldOff.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAlarmHoldOff;
    }

    private JLabel getJLabelMajorThreshold() {
        if (labelMajorThreshold == null) {
            try {
                labelMajorThreshold = new JLabel();
                labelMajorThreshold.setName("majorThresholdLabel");
                labelMajorThreshold.setText(nib
                        .getStringSafely("InfoScr.MAJORDEGRADETHRESH"));
                labelMajorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMajorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMajorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelMajorThreshold;
    }

    private JLabel getJLabelMinorThreshold() {
        if (labelMinorThreshold == null) {
            try {
                labelMinorThreshold = new JLabel();
                labelMinorThreshold.setName("minorThresholdLabel");
                labelMinorThreshold.setText(nib
                        .getStringSafely("InfoScr.MINORDEGRADETHRESH"));
                labelMinorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMinorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMinorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelMinorThreshold;
    }

    private JLabel getJLabelVOAResetreqd() {
        if (labelVOAResetreqd == null) {
            try {
                labelVOAResetreqd = new JLabel();
                labelVOAResetreqd.setName("voaResetReqdLabel");
                labelVOAResetreqd.setText(nib.getStringSafely("InfoScr.VOARESETREQD"));
                labelVOAResetreqd.setPreferredSize(new Dimension(200, 21));
                labelVOAResetreqd.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelVOAResetreqd.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelVOAResetreqd;
    }

    private JLabel getJLabelAlarmInfo() {
        if (labelAlarmInfo == null) {
            try {
                labelAlarmInfo = new JLabel();
                labelAlarmInfo.setName("labelAlarmInfo");
                labelAlarmInfo.setText(nib.getStringSafely("InfoScr.ALARMINFO"));
                labelAlarmInfo.setPreferredSize(new Dimension(200, 21));
                labelAlarmInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmInfo.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAlarmInfo;
    }

    private JLabel getJLabelAINSPM() {
        if (labelAinsPM == null) {
            try {
                labelAinsPM = new JLabel();
                labelAinsPM.setName("ainsPMLabel");
                labelAinsPM.setText(nib.getStringSafely("InfoScr.AINSPM"));
                labelAinsPM.setPreferredSize(new Dimension(200, 21));
                labelAinsPM.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsPM.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsPM;
    }

    private JLabel getJLabelAINSEQPTDFLT() {
        if (labelAinsEqptDflt == null) {
            try {
                labelAinsEqptDflt = new JLabel();
                labelAinsEqptDflt.setName("ainsEqptDfltLabel");
                labelAinsEqptDflt.setText(nib.getStringSafely("InfoScr.AINSEQPTDFLT"));
                labelAinsEqptDflt.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptDflt.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptDflt.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptDflt;
    }

    private JLabel getJLabelAINSEQPTALMMODE() {
        if (labelAinsEqptAlmMode == null) {
            try {
                labelAinsEqptAlmMode = new JLabel();
                labelAinsEqptAlmMode.setName("labelAinsEqptAlmMode");
                labelAinsEqptAlmMode.setText(nib.getStringSafely("InfoScr.AINSEQPTALMMODE"));
                labelAinsEqptAlmMode.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptAlmMode.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptAlmMode.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptAlmMode;
    }

    private JLabel getJLabelAINSEQPTSUPPRSLOTALM() {
        if (labelAinsEqptSuppSlotAlm == null) {
            try {
                labelAinsEqptSuppSlotAlm = new JLabel();
                labelAinsEqptSuppSlotAlm.setName("ainsEqptSuppSlotAlmLabel");
                labelAinsEqptSuppSlotAlm.setText(nib
                        .getStringSafely("InfoScr.AINSEQPTSUPPRSLOTALM"));
                // This label is 235 wide, while the others are 200.
                labelAinsEqptSuppSlotAlm.setPreferredSize(new Dimension(235, 21));
                labelAinsEqptSuppSlotAlm.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptSuppSlotAlm.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptSuppSlotAlm;
    }
}
