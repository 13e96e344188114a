/*
 * Runs a dialog that moves time-of-day-reversion profiles between an available table and an
 * included table, and can also show a read-only summary of a given list. Both tables share one row
 * listener that updates Add and Remove on each selection, and move shifts the selected rows from
 * one model to the other. A caller sets the included list with populateIncludedProfileModel and
 * builds the layout with launchAddDeleteProfileDialog. It then adds its OK listener, calls
 * setDialogVisible and reads the result from getIncludedProfileList. OK and Cancel only dispose,
 * and the included model survives this, so the list can still be read after the dialog closes.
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
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The time-of-day-reversion profile selection of the SNC add and co-routed SNC edit dialogs: the available TODR profiles of the shelf (from the TODR profiles model) and the included ones, moved with Add/Remove; OK hands the included list back to the caller. Also shows a read-only summary of given profiles.
 */
public class TODRProfileController extends JDialog {

	private static final long serialVersionUID = 1L;


	private final TODRProfileTableModel availableListModel = new TODRProfileTableModel();
	private final TODRProfileTableModel includedListModel = new TODRProfileTableModel();
	private final SMTable availableTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), availableListModel, null);
	private final SMTable includedTable = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "TODRProfile."), includedListModel, null);
	private final JButton addButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("TODRProfileController.add"));
	private final JButton removeButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("TODRProfileController.remove"));
	private final JButton okButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.ok"));
	private final JButton cancelButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("button.cancel"));
	/**
	 * Session and shelf are set only by the four-argument constructor. After the one-argument
	 * constructor the session stays null, and the available table opens empty.
	 */
	private Session session;
	private int shelf;

	/** The profile selection for aParent (an SNCAddDialog or EditCRSNCDialog), offering the TODR profiles of aShelf. */
	public TODRProfileController(Object aParent, Session aSession, SubNetworkController aController, int aShelf) {
		this(aParent);
		session = aSession;
		shelf = aShelf;
	}

	/** A profile dialog over aParent (an SNCAddDialog or EditCRSNCDialog). */
	public TODRProfileController(Object aParent) {
		// A parent that is not a Window gives a dialog with no owner. APPLICATION_MODAL makes
		// setVisible block until the dialog is disposed.
		super(aParent instanceof Window ? (Window) aParent : null, SubNetworkResourceAdapter.bundle.getStringSafely("TODRProfileController.title"), ModalityType.APPLICATION_MODAL);
		addButton.addActionListener(e -> move(availableTable, availableListModel, includedListModel));
		removeButton.addActionListener(e -> move(includedTable, includedListModel, availableListModel));
		cancelButton.addActionListener(e -> dispose());
		// OK only disposes here; the caller's listener added through addActionListenerForOk does
		// the work with the included list.
		okButton.addActionListener(e -> dispose());
		TableRowListener buttons = new TableRowListener() {
			public void rowsVisible(int aCount) {
			}
			public void rowsSelected(List<Integer> aRows) {
				handleAddRemoveButtonState();
			}
		};
		availableTable.addTableRowListener(buttons);
		includedTable.addTableRowListener(buttons);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Moves the selected model rows of aFrom to the end of aToModel. For available A, B, C with B
	 * selected, available becomes A, C and B is appended to included. The selected objects are
	 * collected before anything is removed, so the row indices still point at the right entries.
	 */
	private void move(SMTable aFrom, TODRProfileTableModel aFromModel, TODRProfileTableModel aToModel) {
		List<TODRProfilesData> moved = new ArrayList<TODRProfilesData>();
		for (Integer row : aFrom.getSelectedModelRows()) {
			moved.add(aFromModel.getData().get(row));
		}
		aFromModel.removeData(moved);
		List<TODRProfilesData> to = new ArrayList<TODRProfilesData>(aToModel.getData());
		to.addAll(moved);
		// Rebuilding through populateTable notifies the target's listeners, which appending to
		// getData() alone would not.
		aToModel.populateTable(to);
		handleAddRemoveButtonState();
	}

	/** Builds the selection dialog and fills the available table with the shelf's TODR profiles. */
	public void launchAddDeleteProfileDialog() {
		List<TODRProfilesData> profiles = new ArrayList<TODRProfilesData>();
		// Profiles are read only when the session is a Viking; otherwise the available table opens
		// empty.
		if (session instanceof Viking) {
			TODRProfilesModel model = ((VikingShelfModel) ((Viking) session).getShelfModel()).getTODRProfilesModel();
			for (TODRProfilesData d : model.getData()) {
				// A shelf of zero or less keeps every profile. Otherwise the AID must be capital
				// letters, a dash and the shelf number, then either nothing or a dash and more.
				// For shelf 3, TODR-3 and TODR-3-1 match but TODR-31 does not.
				if (shelf <= 0 || d.getAid().matches("[A-Z]*-" + shelf + "(-.*)?")) {
					profiles.add(d);
				}
			}
		}
		availableListModel.populateTable(profiles);
		JPanel lists = new JPanel(new GridLayout(1, 2, 4, 4));
		lists.add(titled(availableTable, "TODRProfileController.available"));
		lists.add(titled(includedTable, "TODRProfileController.included"));
		JPanel moves = new JPanel(new FlowLayout());
		moves.add(addButton);
		moves.add(removeButton);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(okButton);
		south.add(cancelButton);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(lists, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(moves, BorderLayout.NORTH);
		bottom.add(south, BorderLayout.SOUTH);
		content.add(bottom, BorderLayout.SOUTH);
		setContentPane(content);
		// The dialog is packed and placed but not shown; setDialogVisible shows it.
		pack();
		setLocationRelativeTo(getOwner());
	}

	private static JComponent titled(SMTable aTable, String aKey) {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(SubNetworkResourceAdapter.bundle.getStringSafely(aKey)));
		p.add(aTable.getComponent(), BorderLayout.CENTER);
		return p;
	}

	/** Shows the given profiles read only. */
	public void launchProfileSummaryDialog(List<TODRProfilesData> aProfiles) {
		// Reuses the included table and model but places no Add or Remove button, so the list
		// cannot be changed. The dialog shows at once and blocks until Close.
		includedListModel.populateTable(aProfiles);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(includedTable.getComponent(), BorderLayout.CENTER);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton close = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCStateDiagDialog.close"));
		close.addActionListener(e -> dispose());
		south.add(close);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public TODRProfileTableModel getAvailableListModel() {
		return availableListModel;
	}

	/**
	 * Returns the model's current list itself, not a copy. Each populateTable installs a new list,
	 * so a reference kept across a move goes stale.
	 */
	public List<TODRProfilesData> getIncludedProfileList() {
		return includedListModel.getData();
	}

	public void populateIncludedProfileModel(List<TODRProfilesData> aProfiles) {
		includedListModel.populateTable(aProfiles);
	}

	/** Add is enabled while available rows are selected, Remove while included rows are. */
	public void handleAddRemoveButtonState() {
		// Each button follows its own table's selection: Add needs at least one available row
		// selected, Remove at least one included row.
		addButton.setEnabled(!availableTable.getSelectedModelRows().isEmpty());
		removeButton.setEnabled(!includedTable.getSelectedModelRows().isEmpty());
	}

	public void addActionListenerForOk(ActionListener aListener) {
		okButton.addActionListener(aListener);
	}

	public void setDialogVisible() {
		setVisible(true);
	}

}
