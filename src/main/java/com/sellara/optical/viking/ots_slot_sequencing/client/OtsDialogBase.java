/*
 * Lays out a four-row label/field form inside the inherited edit dialog, hides its Apply button,
 * and exposes the dialog's OK, Cancel, Apply and Help buttons so callers can attach listeners.
 * Callers fill the fields and make the dialog visible with showDialog, then read the values back
 * with getValues. Shelf is never editable; whether OTS is editable is fixed once by the
 * constructor flag.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.tnui.widgets.GenericEditDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The form of the create and edit OTS dialogs: shelf and OTS number (read-only when editing), the
 * configuration type and subtype; {@link #getValues()} gives them by their TL1 names (SHELF, OTS,
 * CFGTYPE, SUBTYPE).
 */
class OtsDialogBase extends GenericEditDialog {

    private static final long serialVersionUID = 1L;
    static final String[] CFGTYPES = {"DGE", "OADM", "AMP", "TOADM", "ROADM"};
    static final String[] SUBTYPES = {"DGE", "ROADM", "PASSIVE", "AMP", "COADM", "DIA"};

    final JTextField shelf = new JTextField(6);
    final JTextField ots = new JTextField(6);
    final JComboBox<String> cfgType = new JComboBox<String>(CFGTYPES);
    final JComboBox<String> subtype = new JComboBox<String>(SUBTYPES);

    OtsDialogBase(Frame owner, String title, boolean otsEditable) {
        super(owner, title, false, null);
        // Labels and fields are added in pairs, so the 4x2 grid fills row by row: label on the
        // left, its field on the right.
        JPanel p = new JPanel(new GridLayout(4, 2, 6, 6));
        p.add(new JLabel("Shelf"));
        p.add(shelf);
        p.add(new JLabel("OTS"));
        p.add(ots);
        p.add(new JLabel("Configuration type"));
        p.add(cfgType);
        p.add(new JLabel("Subtype"));
        p.add(subtype);
        // The shelf always comes from the caller, so it is shown but never typed.
        shelf.setEditable(false);
        ots.setEditable(otsEditable);
        ((JButton) getObject(APPLY_BUT)).setVisible(false);
        setContent(p);
        pack();
    }

    public void showDialog(String aShelf, String anOts, String aCfgType, String aSubtype) {
        // Null becomes empty text, so getValues later gives "" for that entry.
        shelf.setText(aShelf == null ? "" : aShelf);
        ots.setText(anOts == null ? "" : anOts);
        // A null type leaves the combo's current selection, which on a new dialog is the first
        // choice ("DGE"); a value not in the list also leaves the selection unchanged, since the
        // combo is not editable.
        if (aCfgType != null) {
            cfgType.setSelectedItem(aCfgType);
        }
        if (aSubtype != null) {
            subtype.setSelectedItem(aSubtype);
        }
        setVisible(true);
    }

    public Map<String, String> getValues() {
        // LinkedHashMap keeps the keys in the order SHELF, OTS, CFGTYPE, SUBTYPE; the two text
        // values are trimmed, so " 3 " becomes "3".
        Map<String, String> v = new LinkedHashMap<String, String>();
        v.put("SHELF", shelf.getText().trim());
        v.put("OTS", ots.getText().trim());
        v.put("CFGTYPE", String.valueOf(cfgType.getSelectedItem()));
        v.put("SUBTYPE", String.valueOf(subtype.getSelectedItem()));
        return v;
    }

    public void addOkActionListener(ActionListener al) {
        ((JButton) getObject(OK_BUT)).addActionListener(al);
    }

    public void addCancelActionListener(ActionListener al) {
        ((JButton) getObject(CANCEL_BUT)).addActionListener(al);
    }

    public void addApplyActionListener(ActionListener al) {
        ((JButton) getObject(APPLY_BUT)).addActionListener(al);
    }

    public void addHelpActionListener(ActionListener al) {
        ((JButton) getObject(HELP_BUT)).addActionListener(al);
    }
}
