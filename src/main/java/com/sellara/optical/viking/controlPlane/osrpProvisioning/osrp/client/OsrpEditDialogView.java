/*
 * Shows one existing OSRP instance read-only and builds an OsrpData that keeps its AID but carries
 * only the TL1 IP address and the UDP port. initialize must run before getOsrpData, since the AID
 * comes from the instance it stores; without it the AID is empty. initialize does not fill the
 * shelf field, which is left to the caller through getShelfIdTextField.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;

/**
 * The Edit OSRP dialog: shows the selected instance (shelf, id, node name, type) and lets the TL1
 * IP address and the UDP port be changed.
 */
public class OsrpEditDialogView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField shelfIdTextField = new JTextField(4);
	private final JTextField osrpIdTextField = new JTextField(4);
	private final JTextField nodeTextField = new JTextField(16);
	private final JTextField typeTextField = new JTextField(10);
	private final JTextField tl1IPAddrField = new JTextField(16);
	private final JTextField udpPortTextField = new JTextField(8);
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton helpButton = new JButton("Help");
	/**
	 * The instance passed to initialize; only its AID is reused when the edited data is built.
	 */
	private OsrpData original;

	public OsrpEditDialogView(JFrame aParent, Viking aProduct, boolean isModal) {
		super(aParent, "Edit OSRP", isModal);
		shelfIdTextField.setEditable(false);
		osrpIdTextField.setEditable(false);
		nodeTextField.setEditable(false);
		typeTextField.setEditable(false);
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Shelf:"));
		fields.add(shelfIdTextField);
		fields.add(new JLabel("OSRP Instance Id:"));
		fields.add(osrpIdTextField);
		fields.add(new JLabel("Node Name:"));
		fields.add(nodeTextField);
		fields.add(new JLabel("Control Plane Type:"));
		fields.add(typeTextField);
		fields.add(new JLabel("TL1 IP Address:"));
		fields.add(tl1IPAddrField);
		fields.add(new JLabel("UDP Port:"));
		fields.add(udpPortTextField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(helpButton);
		getContentPane().setLayout(new BorderLayout(4, 4));
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** Shows the instance to edit. */
	public void initialize(OsrpData aData) {
		original = aData;
		// The AID is split on hyphens, and its third part is the instance id: OSRP-1-2 gives 2.
		// With fewer than three parts, or null data, the id field is emptied.
		String[] aid = aData == null ? new String[0] : aData.getAID().split("-");
		osrpIdTextField.setText(aid.length >= 3 ? aid[2] : "");
		// Null data empties each field set here.
		nodeTextField.setText(aData == null ? "" : aData.getNodeName());
		typeTextField.setText(aData == null ? "" : aData.getType());
		tl1IPAddrField.setText(aData == null ? "" : aData.getTL1IPAddr());
		udpPortTextField.setText(aData == null ? "" : aData.getUdpPort());
	}

	/** The instance with the values entered (only what may be changed is sent). */
	public OsrpData getOsrpData() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		// Both values are always put, empty or not; nothing else of the instance is sent.
		p.put(OsrpData.TL1IPADDR, tl1IPAddrField.getText().trim());
		p.put(OsrpData.UDPPORT, udpPortTextField.getText().trim());
		// The AID comes from the stored instance, not from the read-only fields, so text put in
		// those fields through their getters does not change it.
		return new OsrpData(original == null ? "" : original.getAID(), p);
	}

	public JTextField getShelfIdTextField() { return shelfIdTextField; }
	public JTextField getOsrpIdMarginTextField() { return osrpIdTextField; }
	public JButton getOKButton() { return okButton; }
	public JButton getCancelButton() { return cancelButton; }
	public JButton getHelpButton() { return helpButton; }

	public void cleanUp() {
		dispose();
	}
}
