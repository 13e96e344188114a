/*
 * Builds the Edit VEP window as a passive form: the constructor lays out four label and field rows
 * above a right-aligned button bar, and the getters hand each widget out to be filled and wired
 * elsewhere. No listener is attached here, so every button, Cancel included, does nothing until
 * another class wires it. The APS label getters let a caller hide those rows. getEditVEPData reads
 * the form back into an AddVEPData and sends the APS ids only while their combos are visible.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.jalnovel.tnui.widgets.JBusyDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.AddVEPData;

/**
 * The Edit VEP dialog: the VEP id (fixed), its label and, for a BLSR / MS-SPRing VEP, its remote
 * and local APS ids. The {@link VEPController} fills it from the selected VEP and handles OK,
 * Apply, Cancel and Help.
 */
public class EditVirtualEndPointDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField idText = new JTextField(18);
    private final JTextField labelText = new JTextField(18);
    private final JLabel aEndAPSIdLabel = new JLabel(SNCConstants.AEnd_APS);
    private final JLabel zEndAPSIdLabel = new JLabel(SNCConstants.ZEnd_APS);
    private final JComboBox<String> aEndAPSIdCombo = AddVirtualEndPointDialog.createAPSIdCombo();
    private final JComboBox<String> zEndAPSIdCombo = AddVirtualEndPointDialog.createAPSIdCombo();
    private final JButton okButton = new JButton(SNCConstants.OK);
    private final JButton applyButton = new JButton(SNCConstants.APPLY);
    private final JButton cancelButton = new JButton(SNCConstants.CANCEL);
    private final JButton helpButton = new JButton(SNCConstants.HELP);

    public EditVirtualEndPointDialog(JFrame aParent, boolean aModal, VEPController aController) {
        super(aParent, aModal);
        setTitle(SNCConstants.EDIT_VEP);
        // The id names the VEP being changed and becomes the AddVEPData id, so it is shown but
        // locked against typing.
        idText.setEditable(false);
        JPanel fields = new JPanel(new GridBagLayout());
        // Each addRow call takes the row index to place at and returns the one the next call uses,
        // which keeps the order id, label, A-end APS, Z-end APS. A new row must be threaded
        // through the returned index.
        int row = AddVirtualEndPointDialog.addRow(fields, 0, new JLabel(SNCConstants.VEP_ID), idText, null);
        row = AddVirtualEndPointDialog.addRow(fields, row, new JLabel(SNCConstants.VEP_LABEL), labelText, null);
        row = AddVirtualEndPointDialog.addRow(fields, row, aEndAPSIdLabel, aEndAPSIdCombo, null);
        AddVirtualEndPointDialog.addRow(fields, row, zEndAPSIdLabel, zEndAPSIdCombo, null);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        // pack sizes the dialog to the panels as laid out, so it must run after every component is
        // added.
        pack();
    }

    /** The VEP id (not editable). */
    public JTextField getId() {
        return idText;
    }

    public JTextField getVEPLabelText() {
        return labelText;
    }

    public JLabel getAEndAPSIdLabel() {
        return aEndAPSIdLabel;
    }

    public JLabel getZEndAPSIdLabel() {
        return zEndAPSIdLabel;
    }

    public JComboBox<String> getEditVEPAEndAPSIdCombo() {
        return aEndAPSIdCombo;
    }

    public JComboBox<String> getEditVEPZEndAPSIdCombo() {
        return zEndAPSIdCombo;
    }

    public JButton getEditVEPOkButton() {
        return okButton;
    }

    public JButton getEditVEPApplyButton() {
        return applyButton;
    }

    public JButton getEditVEPCancelButton() {
        return cancelButton;
    }

    public JButton getEditVEPHelpButton() {
        return helpButton;
    }

    /** The VEP as edited: its id, label and, where shown, its APS ids (AEND, ZEND). */
    public AddVEPData getEditVEPData() {
        // The id and label are trimmed, and AddVEPData.setParameter drops an empty value, so a
        // blank label is left out of the parameters rather than sent as an empty LABEL.
        AddVEPData data = new AddVEPData(idText.getText().trim());
        data.setParameter("LABEL", labelText.getText().trim());
        // Visibility alone decides whether AEND and ZEND go out: a hidden combo's selection is
        // ignored, whatever it holds. A null selection is dropped by setParameter too.
        if (aEndAPSIdCombo.isVisible()) {
            data.setParameter(SNCConstants.AEND, (String) aEndAPSIdCombo.getSelectedItem());
        }
        if (zEndAPSIdCombo.isVisible()) {
            data.setParameter(SNCConstants.ZEND, (String) zEndAPSIdCombo.getSelectedItem());
        }
        return data;
    }
}
