package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The edit dialog of one OTN protection group: it shows the group's id, name, switch mode,
 * primary state, revertive flag, wait-to-restore time and signal type as the NE gave them
 * (RTRV-FFP-PROTGRP) and sends the changes with ED-FFP-PROTGRP on OK or Apply.
 */
public class OTNProtGrpEditDialog extends OTNProtectionEditDialog {

    private static final long serialVersionUID = 1L;

    /** The session the edit is sent on. */
    private final Session session;

    /** The group's AID. */
    private final String aid;

    /** Told when an edit completed, e.g. to refresh the group list; may be null. */
    private final Runnable onEdited;

    /**
     * A dialog over anOwner for the group aAid, filled from theValues (the group's parameters by
     * name, its primary state under PST).
     */
    public OTNProtGrpEditDialog(Frame anOwner, Session aSession, String aAid, Map<String, String> theValues,
            Runnable anOnEdited) {
        super(anOwner, bundle.getStringSafely("OTNProtProv.editTitle") + " " + aAid);
        session = aSession;
        aid = aAid;
        onEdited = anOnEdited;
        for (Constant c : SWITCH_MODE.getValues()) {
            getJComboSwitchMode().addItem(c);
        }
        for (Constant c : PRIMARY_STATE.getValues()) {
            getJComboPS().addItem(c);
        }
        for (Constant c : SIGNAL_TYPE.getValues()) {
            getJComboSignalType().addItem(c);
        }
        String scheme = theValues.get("PROTTYPE");
        for (String w : ASNCP.getKey().equals(scheme) ? waitToRestoreASNCP : waitToRestore1PLUS1) {
            getJComboWaittoRestore().addItem(w);
        }
        getJTxtGrpID().setText(value(theValues, GRPID));
        getJTxtGrpName().setText(value(theValues, LABEL));
        select(getJComboSwitchMode(), value(theValues, PSDIRN));
        select(getJComboPS(), value(theValues, PST).split("-")[0]);
        select(getJComboSignalType(), value(theValues, SIGTYPE));
        getJComboWaittoRestore().setSelectedItem(value(theValues, WR));
        getJChkboxRevertive().setSelected(yes.equals(value(theValues, RVRTV)));
        getJChkboxRevertive().addActionListener(e -> getJComboWaittoRestore().setEnabled(getJChkboxRevertive().isSelected()));
        getJComboWaittoRestore().setEnabled(getJChkboxRevertive().isSelected());

        JPanel form = new JPanel(new GridBagLayout());
        JComponent[][] rows = { { getJLblGrpID(), getJTxtGrpID() }, { getJLblGrpName(), getJTxtGrpName() },
            { getJLblSwitchmode(), getJComboSwitchMode() }, { getJLblPrimarystate(), getJComboPS() },
            { new JLabel(), getJChkboxRevertive() }, { getJLblWaittoRestore(), getJComboWaittoRestore(), getJLblMins() },
            { getJLblSignalType(), getJComboSignalType() } };
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length; x++) {
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = x;
                c.gridy = y;
                c.anchor = GridBagConstraints.WEST;
                c.insets = new Insets(5, 10, 0, 0);
                form.add(rows[y][x], c);
            }
        }
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows.length;
        c.gridwidth = 3;
        c.insets = new Insets(15, 0, 0, 10);
        // The row's fixed 287-pixel size is too narrow for the four buttons in this look and
        // feel, so it takes the width its buttons need.
        getButtonPanel().setMinimumSize(null);
        getButtonPanel().setPreferredSize(null);
        form.add(getButtonPanel(), c);
        setContentPane(form);

        getOkButton().addActionListener(e -> apply(true));
        getApplyButton().addActionListener(e -> apply(false));
        getCancelButton().addActionListener(e -> dispose());
        getHelpButton().addActionListener(e -> showHelp());
        pack();
        setLocationRelativeTo(anOwner);
    }

    private static String value(Map<String, String> theValues, String aName) {
        String v = theValues.get(aName);
        return v == null ? EMPTY : v;
    }

    /** Selects the constant of aCombo whose key is aKey. */
    private static void select(JComboBox aCombo, String aKey) {
        for (int i = 0; i < aCombo.getItemCount(); i++) {
            if (((Constant) aCombo.getItemAt(i)).getKey().equals(aKey)) {
                aCombo.setSelectedIndex(i);
            }
        }
    }

    /** Sends ED-FFP-PROTGRP with the dialog's values; closes the dialog when isOk and it completed. */
    void apply(final boolean isOk) {
        BasicTL1Operation ed = new BasicTL1Operation(session);
        ed.setCommand(EDIT_PROTGRP);
        ed.setAID(aid);
        ed.setParameter(LABEL, "\"" + getJTxtGrpName().getText() + "\"");
        ed.setParameter(PSDIRN, ((Constant) getJComboSwitchMode().getSelectedItem()).getKey());
        ed.setParameter(RVRTV, getJChkboxRevertive().isSelected() ? yes : no);
        if (getJChkboxRevertive().isSelected()) {
            ed.setParameter(WR, (String) getJComboWaittoRestore().getSelectedItem());
        }
        ed.setParameter(SIGTYPE, ((Constant) getJComboSignalType().getSelectedItem()).getKey());
        ed.setParameter(7, 0, ((Constant) getJComboPS().getSelectedItem()).getKey());
        ed.add(new CommandListenerI() {
            public void operationStarted(Operation anOp, Object anObject) {
            }

            public void operationProgress(Operation anOp, String aText, Object anObject) {
            }

            public void operationCompleted(Operation anOp, Object anObject) {
                SwingUtilities.invokeLater(() -> {
                    setBusy(false);
                    if (onEdited != null) {
                        onEdited.run();
                    }
                    if (isOk) {
                        dispose();
                    }
                });
            }

            public void operationCancelled(Operation anOp, Object anObject) {
                SwingUtilities.invokeLater(() -> setBusy(false));
            }

            public void operationFailed(Operation anOp, final OperationError anError, Object anObject) {
                SwingUtilities.invokeLater(() -> {
                    setBusy(false);
                    JOptionPane.showMessageDialog(OTNProtGrpEditDialog.this, anError.userErrorText,
                            getTitle(), JOptionPane.ERROR_MESSAGE);
                });
            }
        });
        setBusy(true);
        ed.execute();
    }
}
