/*
 * Collects the settings of a new OSRP instance and packs them into an OsrpData keyed by TL1
 * parameter names. Its AID is built from the shelf and the instance id. The read-only shelf field
 * and the explanatory text area are filled through their getters, and if the UDP port field is
 * disabled, that parameter is dropped. A document listener on the two required fields recomputes
 * whether OK is enabled on every edit.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;

/**
 * The Add OSRP dialog: control-plane type, shelf, OSRP instance id, node name, node id, TL1 IP
 * address and UDP port. OK is enabled once the instance id and node name are given.
 */
public class OsrpAddDialogView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JComboBox<String> cpTypeCombo = new JComboBox<String>();
	private final JTextField shelfIdTextField = new JTextField(4);
	/**
	 * Starts at 1, so the instance id counts as given until the user clears it.
	 */
	private final JTextField osrpIdTextField = new JTextField("1", 4);
	private final JTextField nodeTextField = new JTextField(16);
	private final JTextField nodeIdTextField = new JTextField(16);
	private final JTextField tl1IPAddrField = new JTextField(16);
	private final JTextField udpPortTextField = new JTextField(8);
	/**
	 * Read-only and word-wrapped; the dialog never writes to it, so its text comes through
	 * getTextArea.
	 */
	private final JTextArea textArea = new JTextArea(3, 30);
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton helpButton = new JButton("Help");

	public OsrpAddDialogView(JFrame aParent, Viking aProduct, boolean isModal) {
		super(aParent, "Add OSRP", isModal);
		// Lists the OSRPCPType names in enum order; getOsrpData tells the photonic one apart by
		// comparing with its toString.
		for (OsrpConstants.OSRPCPType t : OsrpConstants.OSRPCPType.values()) {
			cpTypeCombo.addItem(t.toString());
		}
		shelfIdTextField.setEditable(false);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		addRow(fields, "Control Plane Type:", cpTypeCombo);
		addRow(fields, "Shelf:", shelfIdTextField);
		addRow(fields, "OSRP Instance Id:", osrpIdTextField);
		addRow(fields, "Node Name:", nodeTextField);
		addRow(fields, "Node Id:", nodeIdTextField);
		addRow(fields, "TL1 IP Address:", tl1IPAddrField);
		addRow(fields, "UDP Port:", udpPortTextField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(helpButton);
		getContentPane().setLayout(new BorderLayout(4, 4));
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(textArea, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// All three events re-run check, so typing, deleting or an attribute change each refresh
		// the OK state.
		DocumentListener required = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { check(); }
			public void removeUpdate(DocumentEvent e) { check(); }
			public void changedUpdate(DocumentEvent e) { check(); }
		};
		osrpIdTextField.getDocument().addDocumentListener(required);
		nodeTextField.getDocument().addDocumentListener(required);
		pack();
	}

	private static void addRow(JPanel aPanel, String aLabel, java.awt.Component aField) {
		aPanel.add(new JLabel(aLabel));
		aPanel.add(aField);
	}

	private void check() {
		// Trims first, so a field holding only spaces counts as empty: id "1" with " " as the node
		// name leaves OK disabled.
		okButton.setEnabled(!osrpIdTextField.getText().trim().isEmpty() && !nodeTextField.getText().trim().isEmpty());
	}

	/** The values entered, by TL1 name (empty ones are not sent). */
	public OsrpData getOsrpData() {
		// Insertion order is kept, so the parameters stay in the order they are put below.
		Map<String, String> p = new LinkedHashMap<String, String>();
		// The NE configures a photonic instance as PHOTONIC; OTN and SONET ones derive their layer.
		boolean photonic = OsrpConstants.OSRPCPType.PHOTONIC.toString().equals(cpTypeCombo.getSelectedItem());
		p.put(OsrpData.TYPE, photonic ? "PHOTONIC" : "DERIVED");
		p.put(OsrpData.NODENAME, nodeTextField.getText().trim());
		p.put("NODEID", nodeIdTextField.getText().trim());
		p.put(OsrpData.TL1IPADDR, tl1IPAddrField.getText().trim());
		// A disabled port field leaves UDPPORT out of the map altogether; an enabled but empty one
		// still goes in as an empty string.
		if (udpPortTextField.isEnabled()) {
			p.put(OsrpData.UDPPORT, udpPortTextField.getText().trim());
		}
		// The AID joins shelf and instance id: shelf "2" and id "1" give OSRP-2-1.
		return new OsrpData("OSRP-" + shelfIdTextField.getText().trim() + "-" + osrpIdTextField.getText().trim(), p);
	}

	public JComboBox<String> getCPTypeCombo() { return cpTypeCombo; }
	public JTextField getShelfIdTextField() { return shelfIdTextField; }
	public JTextField getOsrpIdMarginTextField() { return osrpIdTextField; }
	public JTextField getNodeTextField() { return nodeTextField; }
	public JTextField getNodeIdTextField() { return nodeIdTextField; }
	public JTextField getTL1IPAddrEntryField() { return tl1IPAddrField; }
	public JTextField getUDPPortTextField() { return udpPortTextField; }
	public JTextArea getTextArea() { return textArea; }
	public JButton getOKButton() { return okButton; }
	public JButton getCancelButton() { return cancelButton; }
	public JButton getHelpButton() { return helpButton; }

	/**
	 * Releases the dialog's window resources through dispose.
	 */
	public void cleanUp() {
		dispose();
	}
}
