/*
 * Builds a modal form for one OSRP line and turns it back into a LineData whose parameters are
 * keyed by LineData's TL1 names. The constructor lays out the fields and leaves the primary state
 * row hidden. show fills the fields from an existing line and reveals that row, and getLineData
 * reads the fields back. The OK button gets no listener here: the add and edit controllers attach
 * it and read the fields, so those fields are package-visible. Only after show has run can
 * getLineData include a primary state.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants.OSRPLineComponentDetails;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;

/**
 * The Add Line and Edit Line dialog of the OSRP Lines tab: the line's AID (fixed when editing),
 * label, OSRP link, line type, OVPN ID and bandwidth lockout, each sent under its TL1 name; when
 * editing, the primary state too (IS or OOS, sent only when changed).
 */
class LineDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Package-visible so the controllers can prefill the AID, make it read-only when editing and
     * read it when OK is pressed.
     */
    final JTextField aidText = new JTextField(18);
    final JTextField labelText = new JTextField(18);
    final JTextField linkText = new JTextField(18);
    final JTextField lineTypeText = new JTextField(18);
    final JTextField ovpnIdText = new JTextField(18);
    final JCheckBox bwLockOut = new JCheckBox(OSRPLineComponentDetails.LINE_BW_LCKOUT.getLabelName());
    final JComboBox<String> stateCombo = new JComboBox<String>(new String[] { "IS", "OOS" });
    private final JLabel stateLabel = new JLabel("Primary State:");
    /**
     * The primary state given to show; it stays null in a dialog that was never shown a line, and
     * getLineData then never adds PST.
     */
    private String shownState;
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");

    LineDialog(Frame aParent, String aTitle) {
        super(aParent, aTitle, true);
        JPanel fields = new JPanel(new GridBagLayout());
        int row = addRow(fields, 0, "AID:", aidText);
        row = addRow(fields, row, "Label:", labelText);
        row = addRow(fields, row, "OSRP Link:", linkText);
        row = addRow(fields, row, OSRPLineComponentDetails.LINE_TYPE.getLabelName(), lineTypeText);
        row = addRow(fields, row, OSRPLineComponentDetails.LINE_OVPNID.getLabelName(), ovpnIdText);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        fields.add(bwLockOut, gbc);
        // The bandwidth lockout check box sits below the text fields in column 1. The state combo
        // and its label take the next row.
        gbc.gridy = row + 1;
        fields.add(stateCombo, gbc);
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        fields.add(stateLabel, gbc);
        // Hidden until show reveals them, so the Add dialog never offers a primary state.
        stateCombo.setVisible(false);
        stateLabel.setVisible(false);
        lineTypeText.setToolTipText(OSRPLineComponentDetails.LINE_TYPE.getTTip());
        ovpnIdText.setToolTipText(OSRPLineComponentDetails.LINE_OVPNID.getTTip());
        bwLockOut.setToolTipText(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTTip());
        cancelButton.addActionListener(e -> dispose());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        pack();
        setLocationRelativeTo(aParent);
    }

    /**
     * Puts the label right-aligned in front of the field and the field left-aligned in column 1,
     * stretched horizontally. It returns the next free row, so calls chain through rows 0, 1, 2
     * and so on.
     */
    private static int addRow(JPanel aPanel, int aRow, String aLabel, Component aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = aRow;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.EAST;
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        aPanel.add(aField, gbc);
        return aRow + 1;
    }

    /** Shows a line's values. */
    void show(LineData aLine) {
        aidText.setText(aLine.getKey());
        labelText.setText(aLine.getLabel());
        linkText.setText(aLine.getOsrpLink());
        lineTypeText.setText(aLine.getLineType());
        ovpnIdText.setText(aLine.getOVPNID());
        bwLockOut.setSelected(ControlPlaneHelper.isEnabled(aLine.getBwLockOut()));
        shownState = aLine.getPrimaryState();
        // A state beginning with OOS, such as OOS-AU, selects OOS; any other value selects IS.
        stateCombo.setSelectedItem(shownState.startsWith("OOS") ? "OOS" : "IS");
        stateCombo.setVisible(true);
        stateLabel.setVisible(true);
        // Packs again because the newly visible state row changes the dialog's preferred size.
        pack();
    }

    /** The line as entered; an empty field is not sent. */
    LineData getLineData() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(LineData.LABEL, labelText.getText().trim());
        params.put(LineData.OSRPLINK, linkText.getText().trim());
        params.put(LineData.LINETYPE, lineTypeText.getText().trim());
        params.put(LineData.OVPNID, ovpnIdText.getText().trim());
        // The check box state is turned into its parameter value by ControlPlaneHelper.isEnabled,
        // the same helper show uses to read it back.
        params.put(LineData.BWLCKOUT, ControlPlaneHelper.isEnabled(bwLockOut.isSelected()));
        String pst = String.valueOf(stateCombo.getSelectedItem());
        // Sends PST only when the shown state does not start with the selection. For example,
        // shown OOS-AU with IS selected adds PST=IS, while OOS selected adds nothing.
        if (shownState != null && !shownState.startsWith(pst)) {
            params.put(LineData.PST, pst);
        }
        // The key is the trimmed AID text; the add controller checks it against the shelf prefix
        // before sending.
        return new LineData(aidText.getText().trim(), params);
    }
}
