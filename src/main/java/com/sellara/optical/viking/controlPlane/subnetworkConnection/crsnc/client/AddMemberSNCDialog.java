/*
 * Lays out a modal dialog with two SNC tables stacked around a row of move buttons. Read-only
 * fields naming the CRSNC sit on top, and Close and Help sit at the bottom. Each table has its own
 * SNCTableModel, but both use the same "SNCTable." column properties, so a row shows the same
 * columns in either table. Callers fill the name fields, load rows through the model getters, and
 * attach actions to the buttons returned by the lazy getters.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCTableModel;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * Adds SNCs to and removes them from a co-routed SNC: the available SNCs (same remote node, size and type, of no CRSNC) and the included members, moved with Add and Remove; each move is sent at once.
 */
public class AddMemberSNCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton addDownButton;
	private JButton closeButton;
	private JTextField crsncAidField;
	private JTextField crsncLabelField;
	private JButton helpButton;
	private JButton removeUpButton;

	/**
	 * Two separate models, so the tables hold independent row sets.
	 */
	private final SNCTableModel availableTableModel = new SNCTableModel();
	private final SNCTableModel includedTableModel = new SNCTableModel();
	/**
	 * Both tables are built on the same property prefix and bundle, which gives them identical
	 * column layouts.
	 */
	private final SMTable availableTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "SNCTable."), availableTableModel, null);
	private final SMTable includeTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "SNCTable."), includedTableModel, null);

	public AddMemberSNCDialog(JFrame aFrame, CoroutedSNCController aController) {
		// Modal: setVisible(true) blocks the caller until the dialog closes.
		super(aFrame, SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.title"), true);
		// The CRSNC aid and label are shown only, never typed into.
		getCrsncAidField().setEditable(false);
		getCrsncLabelField().setEditable(false);
		JPanel top = new JPanel(new GridLayout(2, 2, 4, 4));
		top.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.crsncAidField")));
		top.add(getCrsncAidField());
		top.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.crsncLabelField")));
		top.add(getCrsncLabelField());
		JPanel tables = new JPanel(new BorderLayout(4, 4));
		// Available table at the top, move buttons in the middle, included table at the bottom.
		tables.add(titled(availableTable, "AddMemberSNCDialog.available"), BorderLayout.NORTH);
		JPanel moves = new JPanel(new FlowLayout());
		moves.add(getAddDownButton());
		moves.add(getRemoveUpButton());
		tables.add(moves, BorderLayout.CENTER);
		tables.add(titled(includeTable, "AddMemberSNCDialog.included"), BorderLayout.SOUTH);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(getCloseButton());
		buttons.add(getHelpButton());
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(top, BorderLayout.NORTH);
		content.add(tables, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// The window close control disposes the dialog; it does not just hide it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * Wraps a table's component in a border titled with the bundle text for aKey.
	 */
	private static JComponent titled(SMTable aTable, String aKey) {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely(aKey)));
		p.add(aTable.getComponent(), BorderLayout.CENTER);
		// The fixed preferred size of 600 by 160 makes pack give both tables the same size.
		p.setPreferredSize(new Dimension(600, 160));
		return p;
	}

	public SMTable getAvailableTable() {
		return availableTable;
	}

	public SNCTableModel getAvailableTableModel() {
		return availableTableModel;
	}

	public SMTable getIncludeTable() {
		return includeTable;
	}

	public SNCTableModel getIncludedTableModel() {
		return includedTableModel;
	}

	public JButton getAddDownButton() {
		// Created on the first call; later calls return the same button.
		if (addDownButton == null) {
			addDownButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.addDownButton"));
		}
		return addDownButton;
	}

	public JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.closeButton"));
		}
		return closeButton;
	}

	public JTextField getCrsncAidField() {
		if (crsncAidField == null) {
			// Twelve columns wide. It is made non-editable in the constructor, not here.
			crsncAidField = new JTextField(12);
		}
		return crsncAidField;
	}

	public JTextField getCrsncLabelField() {
		if (crsncLabelField == null) {
			crsncLabelField = new JTextField(12);
		}
		return crsncLabelField;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.helpButton"));
		}
		return helpButton;
	}

	public JButton getRemoveUpButton() {
		// Lazy like the other buttons, so the constructor and callers share one instance.
		if (removeUpButton == null) {
			removeUpButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("AddMemberSNCDialog.removeUpButton"));
		}
		return removeUpButton;
	}

}
