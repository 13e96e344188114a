/*
 * Builds a modal dialog for entering a new co-routed SNC and turns its inputs into a
 * CoroutedSNCData. The constructor puts the id combo and the label field on top, with the form
 * from buildForm beneath. buildForm places the member SNC combo in a label/field grid and the
 * Apply, Cancel, Help and OK buttons below it. The buttons, the SNC combo and the id model are
 * reached only through the getters, so callers fill the combos and attach button actions that way.
 * getAddCRSNCData then reads what was entered.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The Add co-routed SNC dialog: the CRSNC id, its label and the first member SNC (an originating SNC of no CRSNC); OK and Apply send ENT-CRSNC.
 */
public class AddCRSNCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton applyButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton okButton;
	private JComboBox sncIDCombo;

	/**
	 * Starts from an empty Integer list. The same instance is handed to crsncIDCombo and returned
	 * by getIDComboModel.
	 */
	private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
	private final EditableAutoSelectCombo crsncIDCombo = new EditableAutoSelectCombo(idComboModel);
	private final JTextField labelText = new JTextField(16);

	public AddCRSNCDialog(JFrame aFrame) {
		// The third argument true makes the dialog modal, so setVisible(true) blocks the caller
		// until the dialog closes.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.title"), true);
		// Two rows of label and input: the CRSNC id, then the label.
		JPanel top = new JPanel(new GridLayout(2, 2, 4, 4));
		top.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.id")));
		top.add(crsncIDCombo.getComponent());
		top.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.label")));
		top.add(labelText);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(top, BorderLayout.NORTH);
		content.add(buildForm(), BorderLayout.CENTER);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack runs after every component is added, so the size fits the finished layout.
		pack();
	}

	public IdComboModel getIDComboModel() {
		return idComboModel;
	}

	public EditableAutoSelectCombo getCrsncIDCombo() {
		return crsncIDCombo;
	}

	/** The CRSNC to create: its id (the model adds the shelf), label and first member SNC. */
	public CoroutedSNCData getAddCRSNCData() {
		// LinkedHashMap keeps LABEL ahead of SNCLIST. A key is left out, not set empty, when its
		// input is missing.
		Map<String, String> p = new LinkedHashMap<String, String>();
		// Trimmed before the test and before storing: "  " adds no LABEL, and " East 1 " is stored
		// as "East 1".
		if (!labelText.getText().trim().isEmpty()) {
			p.put("LABEL", labelText.getText().trim());
		}
		// Null until the SNC combo has items and one is chosen; in that case SNCLIST is left out.
		Object snc = getSncIDCombo().getSelectedItem();
		if (snc != null) {
			p.put("SNCLIST", snc.toString());
		}
		// String.valueOf turns a missing id selection into the text "null" rather than throwing.
		return new CoroutedSNCData(String.valueOf(crsncIDCombo.getComponent().getSelectedItem()), p);
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		// Right-aligned, in the order Apply, Cancel, Help, OK, from left to right.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		int i = 0;
		buttons.add(getApplyButton());
		buttons.add(getCancelButton());
		buttons.add(getHelpButton());
		buttons.add(getOkButton());
		// Index 0 puts the SNC combo's label in column 0 and the combo in column 1 of grid row 0.
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.sncIDCombo"), getSncIDCombo());
		JPanel all = new JPanel(new BorderLayout());
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Two label/field pairs share each grid row: gridy is aIndex / 2 and the label column is
	 * (aIndex % 2) * 2. For example, index 3 gives row 1, with the label in column 2 and the field
	 * in column 3.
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
    		// Changing c after the label is added is sound, because GridBagLayout stores its own
    		// copy of the constraints at add time.
    		c.gridx++;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		// Only field cells get weight, so extra width widens the fields while labels keep
    		// their preferred size.
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	public JButton getApplyButton() {
		// Created on the first call and reused afterwards, so every caller gets the same button.
		if (applyButton == null) {
			applyButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.applyButton"));
		}
		return applyButton;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.cancelButton"));
		}
		return cancelButton;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.helpButton"));
		}
		return helpButton;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddCRSNCDialog.okButton"));
		}
		return okButton;
	}

	public JComboBox getSncIDCombo() {
		if (sncIDCombo == null) {
			// Starts with no items and no selection.
			sncIDCombo = new JComboBox();
		}
		return sncIDCombo;
	}

}
