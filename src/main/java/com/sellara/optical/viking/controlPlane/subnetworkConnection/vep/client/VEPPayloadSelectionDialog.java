/*
 * Lays out the payload form: four rows for shelf, equipment, facility and time slot, with the
 * time-slot button beside the last field, above OK, Cancel and Help. Only Cancel is wired here;
 * the getters expose the other widgets so the combos can be filled and OK, Help and the time-slot
 * button handled from outside. The dialog keeps no state beyond its widgets and builds no result
 * object, so a caller reads the choices through the getters.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;

/**
 * The working or protection payload dialog of the Add VEP dialog: the shelf (fixed), the
 * equipment, its facility and the time slot (typed or chosen through the "..." button). The
 * {@link VEPController} fills the combos and handles OK, Help and the time slot button; Cancel
 * closes the dialog.
 */
public class VEPPayloadSelectionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField shelfText = new JTextField(14);
    /**
     * The combos hold plain Objects, so whatever fills them decides what each entry is and how it
     * is shown.
     */
    private final JComboBox<Object> equipmentCombo = new JComboBox<Object>();
    private final JComboBox<Object> facilityCombo = new JComboBox<Object>();
    private final JTextField timeSlotTextField = new JTextField(14);
    /**
     * This button sits in the time-slot row beside its text field, not in the button bar.
     */
    private final JButton timeSlotSelectionButton = new JButton(SNCConstants.BUTTON);
    private final JButton okButton = new JButton(SNCConstants.OK);
    private final JButton cancelButton = new JButton(SNCConstants.CANCEL);
    private final JButton helpButton = new JButton(SNCConstants.HELP);

    public VEPPayloadSelectionDialog(JFrame aParent, boolean aModal) {
        super(aParent, aModal);
        // The title uses the same constant as TimeslotSelectorDialog.
        setTitle(SNCConstants.TIMESLOT_SELECT);
        // The shelf is shown only for reference and cannot be typed over.
        shelfText.setEditable(false);
        JPanel fields = new JPanel(new GridBagLayout());
        int row = AddVirtualEndPointDialog.addRow(fields, 0, new JLabel(SNCConstants.VEP_SHELF), shelfText, null);
        row = AddVirtualEndPointDialog.addRow(fields, row, new JLabel(SNCConstants.VEP_EQUIPMENT), equipmentCombo, null);
        row = AddVirtualEndPointDialog.addRow(fields, row, new JLabel(SNCConstants.VEP_FACILITY), facilityCombo, null);
        AddVirtualEndPointDialog.addRow(fields, row, new JLabel(SNCConstants.TIMESLOT), timeSlotTextField,
                timeSlotSelectionButton);
        // Cancel disposes of the dialog without reading any field, so choices made so far are
        // discarded. There is no getter for this button, so its behaviour is fixed here.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        pack();
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    /** The shelf's equipment that can carry the payload. */
    public JComboBox<Object> getEquipmentCombo() {
        return equipmentCombo;
    }

    /** The facilities of the chosen equipment that can carry the payload. */
    public JComboBox<Object> getFacilityCombo() {
        return facilityCombo;
    }

    public JTextField getTimeSlotTextField() {
        return timeSlotTextField;
    }

    public JButton getTimeSlotSelectionButton() {
        return timeSlotSelectionButton;
    }

    public JButton getVEPPayloadSelectionOKButton() {
        return okButton;
    }

    public JButton getVEPPayloadSelectionHelpButton() {
        return helpButton;
    }
}
