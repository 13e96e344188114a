/*
 * Wraps an EditSequenceDialogPanel in a GenericEditDialog with OK, Cancel, Apply and Help, and
 * exposes the panel plus a listener hook per button. showDialog resets per-show state without
 * making the dialog visible. It selects the fiber type whose TL1 name matches the data, clears the
 * table selection and empties the validity text.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.google.inject.Inject;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Frame;
import java.awt.event.ActionListener;
import javax.swing.JButton;

/** The edit sequence dialog: the panel in a dialog with OK, Cancel, Apply and Help. */
public class EditSequenceDialogImpl extends GenericEditDialog implements EditSequenceDialog {

    private static final long serialVersionUID = 1L;
    private final EditSequenceDialogPanel panel;

    @Inject
    public EditSequenceDialogImpl(@Nullable Frame owner) {
        super(owner, "", false, null);
        // The panel is created once and reused on every show, so its state carries over unless
        // showDialog resets it.
        panel = new EditSequenceDialogPanel();
        setContent(panel);
        pack();
    }

    @Override
    public void showDialog(String shelf, String ots, String cfgType, String subtype, SlotSeqData data) {
        // With null data, a null fiber type or no matching TL1 name, the combo keeps its previous
        // selection.
        if (data != null && data.getFiberType() != null) {
            for (FiberType t : FiberType.values()) {
                if (t.getTl1Name().equals(data.getFiberType())) {
                    // The panel's combo holds FiberType values, so the enum itself is the item to
                    // select.
                    panel.getFiberTypeCombo().setSelectedItem(t);
                }
            }
        }
        // The previous show's selection and validity detail are cleared so they do not linger.
        panel.getSlotSequenceTable().clearSelection();
        panel.getValidityTextField().setText("");
    }

    @Override
    public EditSequenceDialogPanel getPanel() {
        return panel;
    }

    @Override
    public GenericEditDialog getViewDialog() {
        return this;
    }

    @Override
    public void addOkActionListener(ActionListener al) {
        ((JButton) getObject(OK_BUT)).addActionListener(al);
    }

    @Override
    public void addCancelActionListener(ActionListener al) {
        ((JButton) getObject(CANCEL_BUT)).addActionListener(al);
    }

    @Override
    public void addApplyActionListener(ActionListener al) {
        ((JButton) getObject(APPLY_BUT)).addActionListener(al);
    }

    @Override
    public void addHelpActionListener(ActionListener al) {
        ((JButton) getObject(HELP_BUT)).addActionListener(al);
    }
}
