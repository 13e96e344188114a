/*
 * Builds the co-routed SNC panel in one pass in the constructor. The top row holds the shelf
 * selector, Retrieve, and five label/combo filters. The centre splits the table from a scrolled
 * details panel, and the bottom holds the action buttons on the left and the refresh panel on the
 * right. Each widget comes from a getter that creates it on first call and then returns the same
 * instance, so the constructor and outside callers share one object. The class wires no listeners
 * and loads no data; the table shows whatever is pushed into the model that getTableModel returns.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel.LabelLocation;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The co-routed SNC tab of the Sub-Network Connections window (OTN shelves): the shelf selector with Retrieve, the filters, the table of CRSNCs, the action buttons, the refresh panel and the details panel of the selected CRSNC.
 */
public class CoroutedSNCView extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JComboBox endPointTypeCombo;
	private JComboBox filterOVPNIDCombo;
	private JButton manualSwitchButton;
	private JComboBox permanentCombo;
	private JComboBox primaryStateCombo;
	private JButton regroomButton;
	private JButton retrieveButton;
	private JButton revertButton;
	private JComboBox signalTypeCombo;

	private final Viking product;
	private ShelfSelectorPanel shelfSelectorPanel;
	/**
	 * Both flags false. getRefreshPanel hands out the panel this controller owns.
	 */
	private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);
	/**
	 * The same instance backs the table built in getTable and is returned by getTableModel, so
	 * callers fill the table through populateTable on it.
	 */
	private final CoroutedSNCTableModel tableModel = new CoroutedSNCTableModel();
	private SMTable table;
	private final CoroutedSNCDetailsPanel detailsPanel = new CoroutedSNCDetailsPanel();

	public CoroutedSNCView(CoroutedSNCController aController) {
		// The two gaps of 4 space the north, centre and south parts apart.
		super(new BorderLayout(4, 4));
		// Must be set before getShelfSelectorPanel runs two lines below, which passes it to the
		// ShelfSelectorPanel. The cast throws ClassCastException if the session is not a Viking.
		product = (Viking) aController.getSNCController().getThisSession();
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(getShelfSelectorPanel());
		top.add(getRetrieveButton());
		addFilter(top, "SNCView.endPointType", getEndPointTypeCombo());
		addFilter(top, "SNCView.primaryState", getPrimaryStateCombo());
		addFilter(top, "SNCView.permanent", getPermanentCombo());
		addFilter(top, "SNCView.signalType", getSignalTypeCombo());
		addFilter(top, "SNCView.filterOVPNID", getFilterOVPNIDCombo());
		add(top, BorderLayout.NORTH);
		// getTable is called here for the first time, so the table is built at this point.
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTable().getComponent(), new JScrollPane(detailsPanel));
		// A weight of 0.5 splits extra height evenly between the table and the details panel.
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// These six buttons make up the bottom row, in this order.
		for (JButton b : new JButton[] { getAddButton(), getEditButton(), getDeleteButton(), getManualSwitchButton(), getRevertButton(), getRegroomButton() }) {
			buttons.add(b);
			// Only Add starts enabled. The check works because getAddButton returns its cached
			// instance on each call, so the reference comparison matches just that one button.
			b.setEnabled(b == getAddButton());
		}
		bottom.add(buttons, BorderLayout.WEST);
		bottom.add(getRefreshPanel(), BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
	}

	/**
	 * The label text is the bundle's value for aKey. The label goes in just before its combo, so
	 * the top row reads label, combo, label, combo in call order.
	 */
	private static void addFilter(JPanel aPanel, String aKey, JComboBox aCombo) {
		aPanel.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely(aKey)));
		aPanel.add(aCombo);
	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfSelectorPanel == null) {
			// The shelf list is filtered through a ControlPlaneShelfSelectionFilter for the same
			// product, with the label placed on the left.
			shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product), LabelLocation.LEFT);
		}
		return shelfSelectorPanel;
	}

	public JRefreshPanel getRefreshPanel() {
		return refreshPanelController.getRefreshPanel();
	}

	public CoroutedSNCTableModel getTableModel() {
		return tableModel;
	}

	public SMTable getTable() {
		if (table == null) {
			// The column view comes from the bundle with the prefix "CRSNCTable.". Cell values are
			// read from tableModel. The third argument is null.
			table = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "CRSNCTable."), tableModel, null);
		}
		return table;
	}

	public CoroutedSNCDetailsPanel getDetailsPanel() {
		return detailsPanel;
	}

	public JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.addButton"));
		}
		return addButton;
	}

	public JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.deleteButton"));
		}
		return deleteButton;
	}

	public JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.editButton"));
		}
		return editButton;
	}

	public JComboBox getEndPointTypeCombo() {
		if (endPointTypeCombo == null) {
			// Created with no items. Nothing in this class adds entries to this filter or to the
			// three other empty filter combos below.
			endPointTypeCombo = new JComboBox();
		}
		return endPointTypeCombo;
	}

	public JComboBox getFilterOVPNIDCombo() {
		if (filterOVPNIDCombo == null) {
			filterOVPNIDCombo = new JComboBox();
		}
		return filterOVPNIDCombo;
	}

	public JButton getManualSwitchButton() {
		if (manualSwitchButton == null) {
			manualSwitchButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.manualSwitchButton"));
		}
		return manualSwitchButton;
	}

	public JComboBox getPermanentCombo() {
		if (permanentCombo == null) {
			permanentCombo = new JComboBox();
		}
		return permanentCombo;
	}

	public JComboBox getPrimaryStateCombo() {
		if (primaryStateCombo == null) {
			primaryStateCombo = new JComboBox();
		}
		return primaryStateCombo;
	}

	public JButton getRegroomButton() {
		if (regroomButton == null) {
			regroomButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.regroomButton"));
		}
		return regroomButton;
	}

	public JButton getRetrieveButton() {
		if (retrieveButton == null) {
			retrieveButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.retrieveButton"));
		}
		return retrieveButton;
	}

	public JButton getRevertButton() {
		if (revertButton == null) {
			revertButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("CoroutedSNCView.revertButton"));
		}
		return revertButton;
	}

	public JComboBox getSignalTypeCombo() {
		if (signalTypeCombo == null) {
			signalTypeCombo = new JComboBox();
		}
		return signalTypeCombo;
	}

}
