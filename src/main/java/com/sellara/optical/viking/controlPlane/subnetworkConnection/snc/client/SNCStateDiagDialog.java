/*
 * Holds the state and diagnostics view of an SNC: a table backed by SNCDiagTableModel above a form
 * of read-only detail fields, plus a button row. The table, its model and every field are created
 * lazily by their getters, so callers and the constructor share one instance of each. Refresh and
 * Clear only call back into the owning controller; the dialog itself never reads or clears data.
 * The constructor packs the dialog but does not show it, so the caller must call setVisible.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The state/diagnostics dialog of an SNC or co-routed SNC: the RTRV-SNC-DIAG rows in a table and the details of the selected row, with Refresh and Clear (which ask the owning controller to read or clear the diagnostics again).
 */
public class SNCStateDiagDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JTextField blockedNodeNameText;
	private JTextField blockedRemoteNodeNameText;
	private JTextField blockedTypeText;
	private JTextField bundleIdText;
	private JTextField diagIdText;
	private JTextField failureCauseText;
	private JTextField failureTimeText;
	private JTextField labelText;
	private JTextField linkIdText;
	private JTextField sNCNameField;

	/**
	 * Stored as Object so either controller type can open the dialog. It is read only when the
	 * buttons are wired.
	 */
	private final Object owner;
	private SNCDiagTableModel tableModel;
	private SMTable table;

	/** aOwner is the SNCController or CoroutedSNCController whose SNC the dialog shows. */
	public SNCStateDiagDialog(Object aOwner, JFrame aFrame, boolean aModal) {
		// Whether setVisible blocks the caller depends on aModal.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.title"), aModal);
		owner = aOwner;
		JPanel content = new JPanel(new BorderLayout(4, 4));
		// The table sits NORTH and the form CENTER, so any extra height goes to the form.
		content.add(getTable().getComponent(), BorderLayout.NORTH);
		content.add(buildForm(), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton refresh = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.refresh"));
		JButton clear = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.clear"));
		JButton close = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.close"));
		// Only an SNCController owner gets Refresh and Clear; for any other owner the button row
		// holds Close alone.
		if (owner instanceof SNCController) {
			refresh.addActionListener(e -> ((SNCController) owner).sncStatusDialogRefreshButtonListener());
			clear.addActionListener(e -> ((SNCController) owner).sncStatusDialogClearButtonListener());
			buttons.add(refresh);
			buttons.add(clear);
		}
		close.addActionListener(e -> dispose());
		buttons.add(close);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * Created on first call. getTable builds the table around this same instance, so rows set here
	 * show in the table.
	 */
	public SNCDiagTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new SNCDiagTableModel();
		}
		return tableModel;
	}

	/**
	 * Built on first call, with column names from the bundle's SNCDiag. keys. The constructor's
	 * call creates it before the form.
	 */
	public SMTable getTable() {
		if (table == null) {
			table = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "SNCDiag."), getTableModel(), null);
		}
		return table;
	}

	/** Lays the fields out as label/field rows (two pairs a row) over the button row. */
	protected JPanel buildForm() {
		JPanel form = new JPanel(new GridBagLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The running index decides each field's grid cell in addRow. The order of these calls is
		// the on-screen order, left to right, then top to bottom.
		int i = 0;
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.blockedNodeNameText"), getBlockedNodeNameText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.blockedRemoteNodeNameText"), getBlockedRemoteNodeNameText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.blockedTypeText"), getBlockedTypeText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.bundleIdText"), getBundleIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.diagIdText"), getDiagIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.failureCauseText"), getFailureCauseText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.failureTimeText"), getFailureTimeText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.labelText"), getLabelText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.linkIdText"), getLinkIdText());
		addRow(form, i++, SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.sNCNameField"), getSNCNameField());
		// The form sits in a scroll pane so every field stays reachable when the dialog is smaller
		// than the form.
		JPanel all = new JPanel(new BorderLayout());
		all.add(new JScrollPane(form), BorderLayout.CENTER);
		all.add(buttons, BorderLayout.SOUTH);
		return all;
	}

	/**
	 * Places one label/field pair from aIndex, two pairs per row, each pair taking two columns.
	 * For aIndex 5, gridy is 5/2 = 2 and gridx is (5%2)*2 = 2, so the label goes to column 2 and
	 * the field to column 3. Ten fields fill five rows.
	 */
	private static void addRow(JPanel aForm, int aIndex, String aLabel, Component aField) {
    		GridBagConstraints c = new GridBagConstraints();
    		c.gridy = aIndex / 2;
    		c.gridx = (aIndex % 2) * 2;
    		c.insets = new Insets(2, 4, 2, 4);
    		c.anchor = GridBagConstraints.WEST;
    		// With a null label the label cell stays empty, but the field still goes one column to
    		// the right.
    		if (aLabel != null) {
    			aForm.add(new JLabel(aLabel), c);
    		}
    		c.gridx++;
    		// Only the field stretches horizontally and takes the extra width; the label keeps its
    		// preferred size at the west edge.
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
    		aForm.add(aField, c);
    	}
    
	/**
	 * Each field getter makes a read-only 12-column field on first call and returns that same
	 * field afterwards.
	 */
	public JTextField getBlockedNodeNameText() {
		if (blockedNodeNameText == null) {
			blockedNodeNameText = new JTextField(12);
			blockedNodeNameText.setEditable(false);
		}
		return blockedNodeNameText;
	}

	public JTextField getBlockedRemoteNodeNameText() {
		if (blockedRemoteNodeNameText == null) {
			blockedRemoteNodeNameText = new JTextField(12);
			blockedRemoteNodeNameText.setEditable(false);
		}
		return blockedRemoteNodeNameText;
	}

	public JTextField getBlockedTypeText() {
		if (blockedTypeText == null) {
			blockedTypeText = new JTextField(12);
			blockedTypeText.setEditable(false);
		}
		return blockedTypeText;
	}

	public JTextField getBundleIdText() {
		if (bundleIdText == null) {
			bundleIdText = new JTextField(12);
			bundleIdText.setEditable(false);
		}
		return bundleIdText;
	}

	public JTextField getDiagIdText() {
		if (diagIdText == null) {
			diagIdText = new JTextField(12);
			diagIdText.setEditable(false);
		}
		return diagIdText;
	}

	public JTextField getFailureCauseText() {
		if (failureCauseText == null) {
			failureCauseText = new JTextField(12);
			failureCauseText.setEditable(false);
		}
		return failureCauseText;
	}

	public JTextField getFailureTimeText() {
		if (failureTimeText == null) {
			failureTimeText = new JTextField(12);
			failureTimeText.setEditable(false);
		}
		return failureTimeText;
	}

	public JTextField getLabelText() {
		if (labelText == null) {
			labelText = new JTextField(12);
			labelText.setEditable(false);
		}
		return labelText;
	}

	public JTextField getLinkIdText() {
		if (linkIdText == null) {
			linkIdText = new JTextField(12);
			linkIdText.setEditable(false);
		}
		return linkIdText;
	}

	public JTextField getSNCNameField() {
		if (sNCNameField == null) {
			sNCNameField = new JTextField(12);
			sNCNameField.setEditable(false);
		}
		return sNCNameField;
	}

}
