/*
 * Modal dialog for regrooming one co-routed SNC: it shows the CRSNC's AID and label read-only and
 * offers a protection class to choose. populateParams loads the CRSNC. getRegroomData returns a
 * CoroutedSNCData with that AID and, when a Constant is selected, its key under PRTT. The model's
 * regroom then adds RTEOPR=REGROOM and sends ED-CRSNC.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * Regroom of a co-routed SNC: its id and label and the protection class to regroom with; OK regrooms (ED-CRSNC RTEOPR=REGROOM).
 */
public class RegroomCRSNCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton cancelButton;
	private JTextField idText;
	private JComboBox<Constant> jComboProtectionClassCombo;
	private JTextField labelText;
	private JButton okButton;

	/**
	 * Set by the constructor and again by populateParams; getRegroomData takes its AID from here,
	 * so it must not be null by then.
	 */
	private CoroutedSNCData data;

	public RegroomCRSNCDialog(JFrame aFrame, SNCController aController, CoroutedSNCData aData) {
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.title"), true);
		data = aData;
		// The id and label are only displayed; getRegroomData never reads them.
		getIdText().setEditable(false);
		getLabelText().setEditable(false);
		setContentPane(buildForm());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** Shows the CRSNC being regroomed. */
	public void populateParams(CoroutedSNCData aData) {
		data = aData;
		getIdText().setText(aData.getAid());
		getLabelText().setText(aData.getLabel());
	}

	/** The CRSNC with the protection class chosen. */
	public CoroutedSNCData getRegroomData() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		Object prtt = getJComboProtectionClassCombo().getSelectedItem();
		// Only a Constant entry yields PRTT; with nothing selected the map stays empty, and the
		// regroom goes out without a protection class.
		if (prtt instanceof Constant) {
			p.put("PRTT", ((Constant) prtt).getKey());
		}
		// A new object on each call, holding just the parameters chosen here and none of the
		// CRSNC's other values.
		return new CoroutedSNCData(data.getAid(), p);
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		// Cancel comes before OK in the button row; the three pairs below fill two grid rows.
		buttons.add(getCancelButton());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.idText"), getIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.jComboProtectionClassCombo"), getJComboProtectionClassCombo());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.labelText"), getLabelText());
		buttons.add(getOkButton());
		JPanel all = new JPanel(new BorderLayout());
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Same placement as in the edit dialog: pair aIndex goes on row aIndex / 2, with the label in
	 * column (aIndex % 2) * 2 and the field to its right. The protection class pair, index 1,
	 * lands on row 0 in columns 2 and 3.
	 */
	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		c.gridx++;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.cancelButton"));
		}
		return cancelButton;
	}

	public JTextField getIdText() {
		if (idText == null) {
			idText = new JTextField(12);
		}
		return idText;
	}

	public JComboBox<Constant> getJComboProtectionClassCombo() {
		if (jComboProtectionClassCombo == null) {
			jComboProtectionClassCombo = new JComboBox<Constant>();
		}
		return jComboProtectionClassCombo;
	}

	public JTextField getLabelText() {
		if (labelText == null) {
			labelText = new JTextField(12);
		}
		return labelText;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("RegroomCRSNCDialog.okButton"));
		}
		return okButton;
	}

}
