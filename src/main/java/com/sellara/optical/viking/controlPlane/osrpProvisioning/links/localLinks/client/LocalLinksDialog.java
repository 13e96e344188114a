/*
 * Builds the Add or Edit OSRP Link form and turns what is entered back into an AddEditLinksData.
 * The title given to the constructor fixes the mode once. That mode decides which link-id widget
 * is laid out and which one getAddEditLinksData reads. Every row goes through addRow, which
 * returns the next free grid row, so rows stack in the order of the calls. The controller fills
 * and reads the widgets through the getters, and the OSRP lines field can only be filled through
 * setOsrpLines, since the user cannot type in it.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants.BWLimit;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants.OSRPLinkComponentDetails;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.AddEditLinksData;

/**
 * The Add OSRP Link and Edit OSRP Link dialog of the Local Links tab: shelf, link id (a free id
 * when adding, the link's id when editing), label, admin weight, advertised bandwidth limit,
 * bundle ids, constraint flooding, latency discovery and applied delay, the out-of-band channel
 * (remote node id, IP address and UDP port), the ODU bandwidth thresholds, the OVPN id and the
 * OSRP lines of the link (chosen through "Add Lines To Link"). Its buttons are handled by the
 * {@link LocalLinksController}.
 */
public class LocalLinksDialog extends JBusyDialog implements LinksContants {

    private static final long serialVersionUID = 1L;

    /**
     * Flag values sent for the three check boxes; a cleared box is sent as NO rather than left
     * out.
     */
    private static final String YES = "YES";
    private static final String NO = "NO";

    /**
     * Read by the layout and by getAddEditLinksData to choose between the free-id combo and the
     * read-only link id.
     */
    private final boolean isEdit;
    private final JTextField shelfText = new JTextField(16);
    /**
     * Created on first use by getIdComboModel; the constructor only builds it in add mode.
     */
    private IdComboModel idComboModel;
    private EditableAutoSelectCombo idCombo;
    private final JTextField editLinkIdText = new JTextField(16);
    private final JTextField labelText = new JTextField(16);
    private final JTextField adminWeightText = new JTextField(16);
    /**
     * Holds the display names of BWLimit in enum order; getAddEditLinksData maps the chosen name
     * back to its TL1 name.
     */
    private final JComboBox<String> advLimitCombo = new JComboBox<String>();
    private final JTextField bundleIdText = new JTextField(16);
    private final JCheckBox constFloodingCheckBox =
            new JCheckBox(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getLabelName());
    private final JCheckBox enableLatDiscCheckBox =
            new JCheckBox(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getLabelName());
    private final JTextField manualDelayText = new JTextField(16);
    private final JCheckBox enableOOBCheckBox = new JCheckBox("Enable OOB");
    private final JTextField remoteNodeIdText = new JTextField(16);
    private final JTextField remoteIPAddressText = new JTextField(16);
    private final JTextField remoteUDPPortText = new JTextField(16);
    private final JTextField odu0TextField = new JTextField(6);
    private final JTextField odu1TextField = new JTextField(6);
    private final JTextField odu2TextField = new JTextField(6);
    private final JTextField odu2ETextField = new JTextField(6);
    private final JTextField odu3TextField = new JTextField(6);
    private final JTextField odu4TextField = new JTextField(6);
    private final JTextField ovpnIdTextField = new JTextField(16);
    private final JTextField osrpLinesText = new JTextField(16);
    private final JButton addLinesToLinkButton = new JButton("Add Lines To Link...");
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");

    /**
     * @param aTitle "Add OSRP Link" or "Edit OSRP Link"; an edit shows the link's id instead of
     *            the free ids
     */
    public LocalLinksDialog(JFrame aParent, boolean aModal, LocalLinksController aController, String aTitle) {
        super(aParent, aModal);
        setTitle(aTitle);
        // Example: "Edit OSRP Link" gives true; "Add OSRP Link" or a null title gives false.
        isEdit = aTitle != null && aTitle.startsWith("Edit");
        // These three only show values: shelf and edit link id are filled through their getters,
        // and the lines arrive through setOsrpLines.
        shelfText.setEditable(false);
        editLinkIdText.setEditable(false);
        osrpLinesText.setEditable(false);
        // The combo shows toString names, so entries must stay matchable against BWLimit.toString
        // for getAddEditLinksData to find the TL1 name.
        for (BWLimit limit : BWLimit.values()) {
            advLimitCombo.addItem(limit.toString());
        }
        JPanel fields = new JPanel(new GridBagLayout());
        int row = addRow(fields, 0, "Shelf:", shelfText);
        // Only add mode builds the id combo here; edit mode shows the link's id read-only, so an
        // existing link's id cannot be changed in this dialog.
        row = addRow(fields, row, "Link ID:", isEdit ? editLinkIdText : getIdCombo().getComponent());
        row = addRow(fields, row, "Label:", labelText);
        row = addRow(fields, row, "Admin Weight:", adminWeightText);
        row = addRow(fields, row, "Advertised BW Limit:", advLimitCombo);
        row = addRow(fields, row, "Bundle IDs:", bundleIdText);
        // An empty label keeps the check box in the field column, lined up with the other fields.
        row = addRow(fields, row, "", constFloodingCheckBox);
        row = addRow(fields, row, "", enableLatDiscCheckBox);
        row = addRow(fields, row, OSRPLinkComponentDetails.APPLIED_DELAY.getLabelName() + ":", manualDelayText);
        row = addRow(fields, row, "", enableOOBCheckBox);
        row = addRow(fields, row, "Remote Node ID:", remoteNodeIdText);
        row = addRow(fields, row, "Remote IP Address:", remoteIPAddressText);
        row = addRow(fields, row, "Remote UDP Port:", remoteUDPPortText);
        // The six ODU threshold fields share one row, each preceded by its own label.
        JPanel thresholds = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // odus and names are paired by index, so both arrays must list the same ODU rates in the
        // same order, or a field gets another rate's label and tooltip.
        JTextField[] odus = { odu0TextField, odu1TextField, odu2TextField, odu2ETextField, odu3TextField, odu4TextField };
        OSRPLinkComponentDetails[] names = { OSRPLinkComponentDetails.BW_TH_ODU0, OSRPLinkComponentDetails.BW_TH_ODU1,
                OSRPLinkComponentDetails.BW_TH_ODU2, OSRPLinkComponentDetails.BW_TH_ODU2E,
                OSRPLinkComponentDetails.BW_TH_ODU3, OSRPLinkComponentDetails.BW_TH_ODU4 };
        for (int i = 0; i < odus.length; i++) {
            thresholds.add(new JLabel(names[i].getLabelName()));
            odus[i].setToolTipText(names[i].getTTip());
            thresholds.add(odus[i]);
        }
        row = addRow(fields, row, OSRPLinkComponentDetails.BW_THRESHOLDS.getLabelName() + ":", thresholds);
        row = addRow(fields, row, OSRPLinkComponentDetails.OVPN_ID.getLabelName() + ":", ovpnIdTextField);
        row = addRow(fields, row, "OSRP Lines:", osrpLinesText);
        // The last row's returned index is not needed, since nothing follows it.
        addRow(fields, row, "", addLinesToLinkButton);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        // pack runs last so the dialog's size fits every row and button added above.
        getContentPane().add(main);
        pack();
    }

    /**
     * Puts a right-aligned label and a left-aligned field on grid row aRow, the field in column 1,
     * and returns aRow + 1 as the next row. Example: the constructor starts at 0 with Shelf, so
     * Link ID lands on row 1 and Label on row 2.
     */
    private static int addRow(JPanel aPanel, int aRow, String aLabel, Component aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = aRow;
        gbc.insets = new Insets(0, 5, 4, 5);
        gbc.anchor = GridBagConstraints.EAST;
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        aPanel.add(aField, gbc);
        return aRow + 1;
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    /**
     * Created lazily and starts from an empty id list.
     */
    public IdComboModel getIdComboModel() {
        if (idComboModel == null) {
            idComboModel = new IdComboModel(new ArrayList<Integer>());
        }
        return idComboModel;
    }

    /**
     * Wraps the model from getIdComboModel, so the combo and the model stay paired whichever
     * getter is called first.
     */
    public EditableAutoSelectCombo getIdCombo() {
        if (idCombo == null) {
            idCombo = new EditableAutoSelectCombo(getIdComboModel());
        }
        return idCombo;
    }

    public JTextField getEditLinkIdText() {
        return editLinkIdText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public JTextField getAdminWeightText() {
        return adminWeightText;
    }

    /** The advertised bandwidth limits, by the names shown (None, ODU1 ... ODU4). */
    public JComboBox<String> getAdvLimitCombo() {
        return advLimitCombo;
    }

    public JTextField getBundleIdText() {
        return bundleIdText;
    }

    public JCheckBox getConstFloodingCheckBox() {
        return constFloodingCheckBox;
    }

    public JCheckBox getEnableLatDiscCheckBox() {
        return enableLatDiscCheckBox;
    }

    public JTextField getManualDelayText() {
        return manualDelayText;
    }

    public JCheckBox getEnableOOBCheckBox() {
        return enableOOBCheckBox;
    }

    public JTextField getRemoteNodeIdText() {
        return remoteNodeIdText;
    }

    public JTextField getRemoteIPAddressText() {
        return remoteIPAddressText;
    }

    public JTextField getRemoteUDPPortText() {
        return remoteUDPPortText;
    }

    public JTextField getOdu0TextField() {
        return odu0TextField;
    }

    public JTextField getOdu1TextField() {
        return odu1TextField;
    }

    public JTextField getOdu2TextField() {
        return odu2TextField;
    }

    public JTextField getOdu2ETextField() {
        return odu2ETextField;
    }

    public JTextField getOdu3TextField() {
        return odu3TextField;
    }

    public JTextField getOdu4TextField() {
        return odu4TextField;
    }

    public JTextField getOVPNIDTextField() {
        return ovpnIdTextField;
    }

    public JButton getAddLinesToLinkButton() {
        return addLinesToLinkButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    /** The OSRP lines chosen for the link, as OSRPLINES ('&amp;'-joined AIDs). */
    String getOsrpLines() {
        return osrpLinesText.getText();
    }

    void setOsrpLines(String aLines) {
        // null is shown as an empty field, so getOsrpLines then returns an empty string.
        osrpLinesText.setText(aLines == null ? "" : aLines);
    }

    /** The link as entered: flags as YES/NO, the bandwidth limit by its TL1 name. */
    public AddEditLinksData getAddEditLinksData() {
        // In add mode the id is the combo's selected item, which may be null when nothing is
        // chosen; edit mode never touches the combo.
        Object id = isEdit ? null : getIdCombo().getComponent().getSelectedItem();
        // Edit mode takes the read-only id; add mode turns a null selection into an empty id.
        String linkId = isEdit ? editLinkIdText.getText().trim() : (id == null ? "" : id.toString().trim());
        String limit = "";
        // Matches the shown name back to its enum. With no match, for instance with no selection,
        // the limit stays empty. The loop has no break, so the last match would win if two names
        // were equal.
        for (BWLimit l : BWLimit.values()) {
            if (l.toString().equals(advLimitCombo.getSelectedItem())) {
                limit = l.getTl1Name();
            }
        }
        // The id goes into the first argument for an add and into the second for an edit, and the
        // other argument is empty. The AID joins shelf and id: shelf "1" and id "5" give
        // OSRPLINK-1-5. The label is passed untrimmed, unlike the other text fields.
        return new AddEditLinksData(isEdit ? "" : linkId, isEdit ? linkId : "",
                "OSRPLINK-" + shelfText.getText().trim() + "-" + linkId, labelText.getText(),
                adminWeightText.getText().trim(), limit, constFloodingCheckBox.isSelected() ? YES : NO,
                manualDelayText.getText().trim(), enableLatDiscCheckBox.isSelected() ? YES : NO,
                enableOOBCheckBox.isSelected() ? YES : NO, remoteIPAddressText.getText().trim(),
                remoteNodeIdText.getText().trim(), remoteUDPPortText.getText().trim(), getOsrpLines(),
                bundleIdText.getText().trim(), odu0TextField.getText().trim(), odu1TextField.getText().trim(),
                odu2TextField.getText().trim(), odu2ETextField.getText().trim(), odu3TextField.getText().trim(),
                odu4TextField.getText().trim(), ovpnIdTextField.getText().trim());
    }
}
