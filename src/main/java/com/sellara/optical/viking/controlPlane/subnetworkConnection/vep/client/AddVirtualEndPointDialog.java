/*
 * Builds the Add VEP form and hands its widgets to a controller through getters; the dialog itself
 * wires no listeners. The constructor reads the shelf mode once to choose SONET or SDH labels and
 * rate names, creates every widget, lays them out in an eight-row GridBag form, then hides the APS
 * rows because the UPSR/SNCP type starts selected. getAddVEPData is the only method that reads the
 * entries back, turning them into an AddVEPData whose parameters depend on the selected type.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.AddVEPData;

/**
 * The Add VEP dialog: a free VEP id, the rate, the VEP type (UPSR/SNCP with a working and a
 * protection payload, or BLSR/MS-SPRing with a working payload and the remote and local APS ids)
 * and a label. The payloads are chosen through the "..." buttons; OK, Apply, Cancel and Help, the
 * type switch and the payload checks are handled by the {@link VEPController}.
 */
public class AddVirtualEndPointDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    /** The payload rates a VEP can have (TL1 key, SONET name, SDH name). */
    private static final String[][] RATES = { { "STS1", "STS1", "VC3" }, { "STS3C", "STS3C", "VC4" },
            { "STS12C", "STS12C", "VC4-4C" }, { "STS48C", "STS48C", "VC4-16C" }, { "STS192C", "STS192C", "VC4-64C" } };

    /** The APS ids of a BLSR / MS-SPRing node. */
    static final int MAX_APS_ID = 15;

    /**
     * Built lazily by getIdComboModel, starting with an empty id list; getIdCombo wraps it.
     */
    private IdComboModel idComboModel;
    private EditableAutoSelectCombo idCombo;
    private JComboBox<PayloadRateI> rateComboBox;
    private JRadioButton upsrRadioButton;
    private JRadioButton blsrRadioButton;
    private JTextField workingText;
    private JTextField protectionText;
    private JButton workingPayloadButton;
    private JButton protectionPayloadButton;
    private JLabel protectionPayloadLabel;
    private JLabel aEndAPSIdLabel;
    private JLabel zEndAPSIdLabel;
    private JComboBox<String> aEndAPSIdCombo;
    private JComboBox<String> zEndAPSIdCombo;
    private JTextField labelText;
    private JButton okButton;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton helpButton;

    public AddVirtualEndPointDialog(JFrame aParent, boolean aModal, VEPController aController) {
        super(aParent, aModal);
        setTitle(SNCConstants.ADD_VEP);
        // The cast needs the controller's product to have a Viking shelf model; SDH and SDHJ both
        // count as SDH for the labels below.
        ShelfOperationMode mode = ((VikingShelfModel) aController.getProduct().getShelfModel()).getShelfMode();
        boolean sdh = ShelfOperationMode.SDH.equals(mode) || ShelfOperationMode.SDHJ.equals(mode);
        rateComboBox = new JComboBox<PayloadRateI>();
        // Each rate keeps its TL1 key, both names and the mode. For example, the second row shows
        // as STS3C on a SONET shelf and VC4 on an SDH one, with the key STS3C either way.
        for (String[] r : RATES) {
            rateComboBox.addItem(new VikingPayloadRate(r[0], r[1], r[2], mode));
        }
        // The action command copies the shown label, so it reads UPSR or BLSR on SONET shelves and
        // SNCP or MS-SPRing on SDH ones. The button group keeps exactly one of the two selected,
        // UPSR/SNCP first.
        upsrRadioButton = new JRadioButton(sdh ? SNCConstants.SNCP : SNCConstants.UPSR, true);
        upsrRadioButton.setActionCommand(upsrRadioButton.getText());
        blsrRadioButton = new JRadioButton(sdh ? SNCConstants.MSSPRING : SNCConstants.BLSR);
        blsrRadioButton.setActionCommand(blsrRadioButton.getText());
        ButtonGroup group = new ButtonGroup();
        group.add(upsrRadioButton);
        group.add(blsrRadioButton);
        workingText = new JTextField(18);
        protectionText = new JTextField(18);
        workingPayloadButton = new JButton(SNCConstants.BUTTON);
        protectionPayloadButton = new JButton(SNCConstants.BUTTON);
        protectionPayloadLabel = new JLabel(SNCConstants.PROTECTION_LABEL);
        aEndAPSIdLabel = new JLabel(SNCConstants.AEnd_APS);
        zEndAPSIdLabel = new JLabel(SNCConstants.ZEnd_APS);
        // Two separate combos with their own items, so the A and Z ends are chosen independently.
        aEndAPSIdCombo = createAPSIdCombo();
        zEndAPSIdCombo = createAPSIdCombo();
        labelText = new JTextField(18);
        okButton = new JButton(SNCConstants.OK);
        applyButton = new JButton(SNCConstants.APPLY);
        cancelButton = new JButton(SNCConstants.CANCEL);
        helpButton = new JButton(SNCConstants.HELP);
        // Layout happens with every row present, then the APS rows are hidden to match the
        // preselected UPSR/SNCP type. pack runs last, so the first size is computed without the
        // hidden rows.
        createView();
        aEndAPSIdLabel.setVisible(false);
        aEndAPSIdCombo.setVisible(false);
        zEndAPSIdLabel.setVisible(false);
        zEndAPSIdCombo.setVisible(false);
        pack();
    }

    static JComboBox<String> createAPSIdCombo() {
        JComboBox<String> combo = new JComboBox<String>();
        // The bound is inclusive: MAX_APS_ID 15 gives 16 items, "0" through "15", with "0"
        // selected first.
        for (int i = 0; i <= MAX_APS_ID; i++) {
            combo.addItem(String.valueOf(i));
        }
        return combo;
    }

    private void createView() {
        JPanel fields = new JPanel(new GridBagLayout());
        JPanel type = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        type.add(upsrRadioButton);
        type.add(blsrRadioButton);
        int row = 0;
        // Each addRow returns the next row index, so the rows run from 0 (VEP id) to 7 (label);
        // the final return value is discarded.
        row = addRow(fields, row, new JLabel(SNCConstants.VEP_ID), getIdCombo().getComponent(), null);
        row = addRow(fields, row, new JLabel(SNCConstants.RATE), rateComboBox, null);
        row = addRow(fields, row, new JLabel(SNCConstants.VEP_TYPE), type, null);
        row = addRow(fields, row, new JLabel(SNCConstants.WORKING_LABEL), workingText, workingPayloadButton);
        row = addRow(fields, row, protectionPayloadLabel, protectionText, protectionPayloadButton);
        row = addRow(fields, row, aEndAPSIdLabel, aEndAPSIdCombo, null);
        row = addRow(fields, row, zEndAPSIdLabel, zEndAPSIdCombo, null);
        addRow(fields, row, new JLabel(SNCConstants.VEP_LABEL), labelText, null);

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
    }

    /** Adds a label, its field and an optional button as one row of a GridBag panel. */
    static int addRow(JPanel aPanel, int aRow, JLabel aLabel, Component aField, Component aButton) {
        // One constraints object serves the whole row, with 5-pixel gaps left, right and below.
        // The label keeps the default gridx and fill, the field goes to column 1 stretched
        // horizontally, and the optional button goes to column 2 at its own size.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = aRow;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.EAST;
        aPanel.add(aLabel, gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        aPanel.add(aField, gbc);
        // Rows without a button leave column 2 empty.
        if (aButton != null) {
            gbc.gridx = 2;
            gbc.fill = GridBagConstraints.NONE;
            aPanel.add(aButton, gbc);
        }
        return aRow + 1;
    }

    public IdComboModel getIdComboModel() {
        // Created on first call, so createView's call through getIdCombo and every later caller
        // share the same model.
        if (idComboModel == null) {
            idComboModel = new IdComboModel(new ArrayList<Integer>());
        }
        return idComboModel;
    }

    public EditableAutoSelectCombo getIdCombo() {
        if (idCombo == null) {
            // Editable, so a user may type an id as well as choose a listed one.
            idCombo = new EditableAutoSelectCombo(getIdComboModel());
            idCombo.getComponent().setEditable(true);
        }
        return idCombo;
    }

    /** The payload rates, as {@link PayloadRateI}s shown in the shelf's mode. */
    public JComboBox<PayloadRateI> getAddVEPRateComboBox() {
        return rateComboBox;
    }

    public JRadioButton getAddVEPUPSRRadioButton() {
        return upsrRadioButton;
    }

    public JRadioButton getAddVEPBLSRRadioButton() {
        return blsrRadioButton;
    }

    public JTextField getWorkingText() {
        return workingText;
    }

    public JTextField getProtectionText() {
        return protectionText;
    }

    public JButton getAddVEPWorkingPayloadButton() {
        return workingPayloadButton;
    }

    public JButton getAddVEPProtectionPayloadButton() {
        return protectionPayloadButton;
    }

    public JLabel getProtectionPayloadLabel() {
        return protectionPayloadLabel;
    }

    public JLabel getAEndAPSIdLabel() {
        return aEndAPSIdLabel;
    }

    public JLabel getZEndAPSIdLabel() {
        return zEndAPSIdLabel;
    }

    public JComboBox<String> getAddVEPAEndAPSIdCombo() {
        return aEndAPSIdCombo;
    }

    public JComboBox<String> getAddVEPZEndAPSIdCombo() {
        return zEndAPSIdCombo;
    }

    public JButton getAddVEPOkButton() {
        return okButton;
    }

    public JButton getAddVEPApplyButton() {
        return applyButton;
    }

    public JButton getAddVEPCancelButton() {
        return cancelButton;
    }

    public JButton getAddVEPHelpButton() {
        return helpButton;
    }

    /**
     * The VEP as entered: the id, the working payload (WRKPLD), and the protection payload
     * (PROTPLD) for UPSR/SNCP or the remote and local APS ids (AEND, ZEND) for BLSR/MS-SPRing, and
     * the label.
     */
    public AddVEPData getAddVEPData() {
        // No selection gives an empty id rather than null; otherwise the item's text is trimmed.
        Object id = getIdCombo().getComponent().getSelectedItem();
        AddVEPData data = new AddVEPData(id == null ? "" : id.toString().trim());
        data.setParameter(SNCConstants.WORKING_PAYLOAD, workingText.getText().trim());
        // Only the selected type's fields are copied: UPSR/SNCP gives WRKPLD and PROTPLD, and
        // BLSR/MS-SPRing gives WRKPLD, AEND and ZEND. For example, A-end 3 and Z-end 7 give AEND=3
        // and ZEND=7 with no protection payload, whatever the hidden text field still holds.
        if (upsrRadioButton.isSelected()) {
            data.setParameter(SNCConstants.PROTECTION_PAYLOAD, protectionText.getText().trim());
        } else {
            // These casts hold because createAPSIdCombo adds only strings.
            data.setParameter(SNCConstants.AEND, (String) aEndAPSIdCombo.getSelectedItem());
            data.setParameter(SNCConstants.ZEND, (String) zEndAPSIdCombo.getSelectedItem());
        }
        // The label is always set, as an empty string when the field is blank or only spaces.
        data.setParameter("LABEL", labelText.getText().trim());
        return data;
    }
}
