/*
 * Builds and holds the Swing form for provisioning two TDM virtual circuits (A and B) and a
 * cross-connect that joins two circuit names on one shelf. Each side has a slot combo, an editable
 * port combo, a circuit name and in/out ECN fields. initialize lays these widgets out once into a
 * cached panel. Controllers then reach the widgets through getters and hook action listeners onto
 * the combos and document listeners onto the text fields. cleanUp empties every widget between
 * uses. The view holds no validation of its own; OK starts disabled, and nothing in this class
 * enables it again.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * The upper part of the CLI Provisioning application (the CLI terminal is below it): two TDM
 * virtual circuits, A and B, each on a slot and a PKTIWF port with its circuit name and in/out
 * ECN, and a cross-connect joining two circuits, with OK (send the create commands), Show, Save
 * (config save) and Help.
 */
public class CLIProvisioningView {

    /** A port combo with the setter that replaces its ports. */
    public static class PortComboPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private final JComboBox<String> combo = new JComboBox<String>();

        PortComboPanel(String aName) {
            super(new BorderLayout());
            combo.setName(aName);
            // An editable combo lets the user type a port that is not in the offered list.
            combo.setEditable(true);
            // The prototype fixes the combo's preferred width to that of "00-00-00", so replacing
            // the ports does not resize the column.
            combo.setPrototypeDisplayValue("00-00-00");
            add(combo, BorderLayout.CENTER);
        }

        public JComboBox<String> getCombo() {
            return combo;
        }

        /** Offers the given ports (slot-port, e.g. "3-1"); none is selected. */
        public void setModel(List<String> somePorts) {
            // The whole model is replaced on each call, so earlier ports are dropped; an empty
            // list gives an empty combo, and a null list throws NullPointerException.
            combo.setModel(new DefaultComboBoxModel<String>(somePorts.toArray(new String[0])));
            // A DefaultComboBoxModel built from a non-empty array selects its first element;
            // clearing the selection makes the user pick a port explicitly.
            combo.setSelectedItem(null);
        }
    }

    /**
     * Used only in the title of the circuits border.
     */
    private final String shelfId;
    /**
     * Stays null until the first initialize call; after that it is the panel every later call
     * returns.
     */
    private JPanel panel;
    private final JComboBox<String> slotSelectorComboA = new JComboBox<String>();
    private final JComboBox<String> slotSelectorComboB = new JComboBox<String>();
    /**
     * The names become the component names of the inner combos, so they can be found by name in
     * the component tree.
     */
    private final PortComboPanel tdmPortAIDCBAPanel = new PortComboPanel("TDMPortA");
    private final PortComboPanel tdmPortAIDCBBPanel = new PortComboPanel("TDMPortB");
    private final JTextField virtualCktTFA = new JTextField(12);
    private final JTextField virtualCktTFB = new JTextField(12);
    private final JTextField inECNTFA = new JTextField(6);
    private final JTextField outECNTFA = new JTextField(6);
    private final JTextField inECNTFB = new JTextField(6);
    private final JTextField outECNTFB = new JTextField(6);
    private final JTextField crossCnnktTF = new JTextField(12);
    /**
     * The cross-connect's two circuit names are plain text fields, although their listener methods
     * below speak of combo boxes.
     */
    private final JTextField virtualCktATF = new JTextField(12);
    private final JTextField virtualCktBTF = new JTextField(12);
    private final JButton okButton = new JButton("OK");
    private final JButton showButton = new JButton("Show");
    private final JButton saveButton = new JButton("Save");
    private final JButton helpButton = new JButton("Help");

    /**
     * @param aShelfId the shelf the PKTIWF ports are on
     */
    public CLIProvisioningView(String aShelfId) {
        shelfId = aShelfId;
    }

    /** Builds the panel (once) and returns it; OK starts disabled until a circuit is complete. */
    public JPanel initialize() {
        // Building only once keeps each widget under a single parent and keeps listeners already
        // attached through the getters.
        if (panel != null) {
            return panel;
        }
        JPanel circuits = new JPanel(new GridBagLayout());
        circuits.setBorder(BorderFactory.createTitledBorder("Virtual Circuits (TDM-MEF) - Shelf " + shelfId));
        // The empty first heading sits above the A/B side labels; the six headings match the six
        // cells addRow fills on each row.
        String[] heads = { "", "Slot", "Port", "Virtual Circuit", "In ECN", "Out ECN" };
        for (int i = 0; i < heads.length; i++) {
            // Headings go on grid row 0; the circuit rows follow on rows 1 and 2.
            circuits.add(new JLabel(heads[i]), cell(i, 0));
        }
        addRow(circuits, 1, "A", slotSelectorComboA, tdmPortAIDCBAPanel, virtualCktTFA, inECNTFA, outECNTFA);
        addRow(circuits, 2, "B", slotSelectorComboB, tdmPortAIDCBBPanel, virtualCktTFB, inECNTFB, outECNTFB);

        JPanel cross = new JPanel(new FlowLayout(FlowLayout.LEFT));
        cross.setBorder(BorderFactory.createTitledBorder("Cross-Connect (Virtual Switch)"));
        cross.add(new JLabel("Name:"));
        cross.add(crossCnnktTF);
        cross.add(new JLabel("Virtual Circuits:"));
        cross.add(virtualCktATF);
        cross.add(virtualCktBTF);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Disabled here only; whoever holds getOKButton decides when a circuit is complete enough
        // to enable it.
        okButton.setEnabled(false);
        buttons.add(okButton);
        buttons.add(showButton);
        buttons.add(saveButton);
        buttons.add(helpButton);

        // Circuits go north, the cross-connect in the centre, and the buttons south, so only the
        // centre takes extra height.
        panel = new JPanel(new BorderLayout());
        panel.setName("CLIProvisioningView");
        panel.add(circuits, BorderLayout.NORTH);
        panel.add(cross, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Every cell is left-anchored, fills its width and has 2-pixel top and bottom and 4-pixel side
     * insets; weightx stays 0, so the columns keep their preferred widths when the panel grows.
     */
    private static GridBagConstraints cell(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 4, 2, 4);
        return c;
    }

    /**
     * Places one circuit row in columns 0 to 5 of the given grid row, in the same order as the
     * headings.
     */
    private static void addRow(JPanel aPanel, int aRow, String aSide, JComboBox<String> aSlot, PortComboPanel aPort,
            JTextField aCircuit, JTextField anInEcn, JTextField anOutEcn) {
        aPanel.add(new JLabel(aSide), cell(0, aRow));
        aPanel.add(aSlot, cell(1, aRow));
        aPanel.add(aPort, cell(2, aRow));
        aPanel.add(aCircuit, cell(3, aRow));
        aPanel.add(anInEcn, cell(4, aRow));
        aPanel.add(anOutEcn, cell(5, aRow));
    }

    public void requestFocus() {
        // requestFocusInWindow only succeeds once the panel is shown in a focusable window;
        // otherwise the request has no effect.
        virtualCktTFA.requestFocusInWindow();
    }

    /** Empties the fields and the combos. */
    public void cleanUp() {
        // removeAllItems keeps the current model object and empties it, so the port combos need
        // setModel again before they offer ports.
        slotSelectorComboA.removeAllItems();
        slotSelectorComboB.removeAllItems();
        tdmPortAIDCBAPanel.getCombo().removeAllItems();
        tdmPortAIDCBBPanel.getCombo().removeAllItems();
        // Clearing a field that holds text fires removeUpdate on its registered document
        // listeners, so controllers see the reset as an edit.
        for (JTextField field : new JTextField[] { virtualCktTFA, virtualCktTFB, inECNTFA, outECNTFA, inECNTFB,
                outECNTFB, crossCnnktTF, virtualCktATF, virtualCktBTF }) {
            field.setText("");
        }
    }

    public JComboBox<String> getSlotSelectorComboA() {
        return slotSelectorComboA;
    }

    public JComboBox<String> getSlotSelectorComboB() {
        return slotSelectorComboB;
    }

    public PortComboPanel getTdmPortAIDCBAPanel() {
        return tdmPortAIDCBAPanel;
    }

    public PortComboPanel getTdmPortAIDCBBPanel() {
        return tdmPortAIDCBBPanel;
    }

    /**
     * gettdmPortAIDCBB and getTdmPortAIDCBB return the same combo as each other; this one returns
     * side A's combo.
     */
    public JComboBox<String> gettdmPortAIDCBA() {
        return tdmPortAIDCBAPanel.getCombo();
    }

    public JComboBox<String> gettdmPortAIDCBB() {
        return tdmPortAIDCBBPanel.getCombo();
    }

    /**
     * Returns the same combo as gettdmPortAIDCBB.
     */
    public JComboBox<String> getTdmPortAIDCBB() {
        return tdmPortAIDCBBPanel.getCombo();
    }

    public JTextField getVirtualCktTFA() {
        return virtualCktTFA;
    }

    public JTextField getVirtualCktTFB() {
        return virtualCktTFB;
    }

    public JTextField getInECNTFA() {
        return inECNTFA;
    }

    public JTextField getOutECNTFA() {
        return outECNTFA;
    }

    public JTextField getInECNTFB() {
        return inECNTFB;
    }

    public JTextField getOutECNTFB() {
        return outECNTFB;
    }

    public JTextField getCrossCnnktTF() {
        return crossCnnktTF;
    }

    public JTextField getVirtualCktATF() {
        return virtualCktATF;
    }

    public JTextField getVirtualCktBTF() {
        return virtualCktBTF;
    }

    public JButton getOKButton() {
        return okButton;
    }

    public JButton getShowButton() {
        return showButton;
    }

    public JButton getSaveButton() {
        return saveButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    public void addSlotSelectorAComboListener(ActionListener aListener) {
        slotSelectorComboA.addActionListener(aListener);
    }

    public void removeSlotSelectorAComboListener(ActionListener aListener) {
        slotSelectorComboA.removeActionListener(aListener);
    }

    public void addSlotSelectorBComboListener(ActionListener aListener) {
        slotSelectorComboB.addActionListener(aListener);
    }

    public void removeSlotSelectorBComboListener(ActionListener aListener) {
        slotSelectorComboB.removeActionListener(aListener);
    }

    /**
     * The listener is attached to the combo itself, not to its model, so it survives each model
     * replacement by setModel.
     */
    public void addTDMAComboListener(ActionListener aListener) {
        gettdmPortAIDCBA().addActionListener(aListener);
    }

    public void removeTDMAComboListener(ActionListener aListener) {
        gettdmPortAIDCBA().removeActionListener(aListener);
    }

    public void addTDMBComboListener(ActionListener aListener) {
        gettdmPortAIDCBB().addActionListener(aListener);
    }

    public void removeTDMBComboListener(ActionListener aListener) {
        gettdmPortAIDCBB().removeActionListener(aListener);
    }

    /** Told of changes of the cross-connect's first circuit. */
    public void addVirtualCkt1ComboBoxListener(DocumentListener aListener) {
        // Despite the method name, this listens to the document of the cross-connect's first
        // circuit text field.
        virtualCktATF.getDocument().addDocumentListener(aListener);
    }

    public void removeVirtualCkt1ComboBoxListener(DocumentListener aListener) {
        virtualCktATF.getDocument().removeDocumentListener(aListener);
    }

    /** Told of changes of the cross-connect's second circuit. */
    public void addVirtualCkt2ComboBoxListener(DocumentListener aListener) {
        // Listens to the document of the cross-connect's second circuit text field, not to a
        // combo.
        virtualCktBTF.getDocument().addDocumentListener(aListener);
    }

    public void removeVirtualCkt2ComboBoxListener(DocumentListener aListener) {
        virtualCktBTF.getDocument().removeDocumentListener(aListener);
    }

    public void addVirtualCktTFAListener(DocumentListener aListener) {
        // Every document listener here is attached to the field's current document, so each edit
        // of circuit A's name reaches it.
        virtualCktTFA.getDocument().addDocumentListener(aListener);
    }

    public void removeVirtualCktTFAListener(DocumentListener aListener) {
        virtualCktTFA.getDocument().removeDocumentListener(aListener);
    }

    public void addVirtualCktTFBListener(DocumentListener aListener) {
        virtualCktTFB.getDocument().addDocumentListener(aListener);
    }

    public void removeVirtualCktTFBListener(DocumentListener aListener) {
        virtualCktTFB.getDocument().removeDocumentListener(aListener);
    }

    public void addCrossConnectTFListener(DocumentListener aListener) {
        crossCnnktTF.getDocument().addDocumentListener(aListener);
    }

    public void removeCrossConnectTFListener(DocumentListener aListener) {
        crossCnnktTF.getDocument().removeDocumentListener(aListener);
    }

    public void addinECNTFAListener(DocumentListener aListener) {
        // In/out ECN fields take no input checks here; any validation falls to the listeners
        // registered through these methods.
        inECNTFA.getDocument().addDocumentListener(aListener);
    }

    public void removeinECNTFAListener(DocumentListener aListener) {
        inECNTFA.getDocument().removeDocumentListener(aListener);
    }

    public void addoutECNTFAListener(DocumentListener aListener) {
        outECNTFA.getDocument().addDocumentListener(aListener);
    }

    public void removeoutECNTFAListener(DocumentListener aListener) {
        outECNTFA.getDocument().removeDocumentListener(aListener);
    }

    public void addinECNTFBListener(DocumentListener aListener) {
        inECNTFB.getDocument().addDocumentListener(aListener);
    }

    public void removeinECNTFBListener(DocumentListener aListener) {
        inECNTFB.getDocument().removeDocumentListener(aListener);
    }

    public void addoutECNTFBListener(DocumentListener aListener) {
        outECNTFB.getDocument().addDocumentListener(aListener);
    }

    public void removeoutECNTFBListener(DocumentListener aListener) {
        outECNTFB.getDocument().removeDocumentListener(aListener);
    }
}
