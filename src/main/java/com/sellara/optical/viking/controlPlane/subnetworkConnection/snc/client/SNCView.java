/*
 * Lays out the SNC tab and gives a controller its widgets through getters. The constructor builds
 * a top row with the shelf selector, Retrieve, four labelled filter combos and the OVPN id filter.
 * In the middle is a split pane of the SNC table over a scrollable details panel, and at the
 * bottom the action buttons and the refresh panel. Every widget is created lazily by its getter,
 * and the constructor calls each getter, so all exist once construction ends and later calls
 * return the same objects. Which detail widgets and whether the OVPN filter appear depends on the
 * shelf layer passed to initSNCDetailPanel.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel.LabelLocation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The SNC tab of the Sub-Network Connections window: the shelf selector with Retrieve, the filters (end point type, primary state, permanent, signal type, OVPN id), the table of the shelf SNCs, the action buttons, the refresh panel and the details panel of the selected SNC.
 */
public class SNCView extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton addButton;
	private JButton deleteButton;
	private JButton editButton;
	private JComboBox endPointTypeCombo;
	private JButton manualSwitchButton;
	private JComboBox permanentCombo;
	private JComboBox primaryStateCombo;
	private JButton regroomButton;
	private JButton retrieveButton;
	private JButton revertButton;
	private JComboBox signalTypeCombo;

	/**
	 * getShelfSelectorPanel builds the selector and its filter from this product, so it must be
	 * set before that getter first runs; the constructor assigns it first.
	 */
	private final Viking product;
	private ShelfSelectorPanel shelfSelectorPanel;
	private RefreshPanelController refreshPanelController;
	private SNCTableModel tableModel;
	private SMTable table;
	private SNCDetailsPanel detailsPanel;
	private JComboBox filterOVPNIDCombo;
	/**
	 * Created eagerly, unlike the other widgets, so hideOVPNFilter can toggle it together with its
	 * combo.
	 */
	private final JLabel ovpnFilterLabel = new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.filterOVPNID"));

	public SNCView(SNCController aController, SNCModel aModel, Viking aProduct) {
		super(new BorderLayout(4, 4));
		product = aProduct;
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(getShelfSelectorPanel());
		top.add(getRetrieveButton());
		addFilter(top, "SNCView.endPointType", getEndPointTypeCombo());
		addFilter(top, "SNCView.primaryState", getPrimaryStateCombo());
		addFilter(top, "SNCView.permanent", getPermanentCombo());
		addFilter(top, "SNCView.signalType", getSignalTypeCombo());
		// The OVPN label is added directly rather than through addFilter, because addFilter makes
		// an anonymous label that hideOVPNFilter could not reach.
		top.add(ovpnFilterLabel);
		top.add(getFilterOVPNIDCombo());
		add(top, BorderLayout.NORTH);
		// A resize weight of 0.5 splits any gained or lost height evenly between the table and the
		// details panel.
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTable().getComponent(), new JScrollPane(getDetailsPanel()));
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JButton b : new JButton[] { getAddButton(), getEditButton(), getDeleteButton(), getManualSwitchButton(), getRevertButton(), getRegroomButton() }) {
			buttons.add(b);
		}
		bottom.add(buttons, BorderLayout.WEST);
		bottom.add(getRefreshPanel(), BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		// Only Add and Retrieve start enabled; the five buttons that act on a selected SNC start
		// disabled.
		getEditButton().setEnabled(false);
		getDeleteButton().setEnabled(false);
		getManualSwitchButton().setEnabled(false);
		getRevertButton().setEnabled(false);
		getRegroomButton().setEnabled(false);
	}

	/**
	 * Adds a label read from the bundle by aKey, followed by its combo, to the filter row.
	 */
	private static void addFilter(JPanel aPanel, String aKey, JComboBox aCombo) {
		aPanel.add(new JLabel(SubNetworkResourceAdapter.bundle.getStringSafely(aKey)));
		aPanel.add(aCombo);
	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfSelectorPanel == null) {
			shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product), LabelLocation.LEFT);
		}
		return shelfSelectorPanel;
	}

	/**
	 * Created on first call. getRefreshPanel returns the panel of this one controller, so the
	 * panel in the layout and the controller stay paired.
	 */
	public RefreshPanelController getRefreshPanelController() {
		if (refreshPanelController == null) {
			refreshPanelController = new RefreshPanelController(false, false);
		}
		return refreshPanelController;
	}

	public JRefreshPanel getRefreshPanel() {
		return getRefreshPanelController().getRefreshPanel();
	}

	public SNCTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new SNCTableModel();
		}
		return tableModel;
	}

	/**
	 * Built on first call around the shared table model, with column names from the bundle's
	 * SNCTable. keys.
	 */
	public SMTable getTable() {
		if (table == null) {
			table = new SiteManagerTable(new PropertiesTableView(SubNetworkResourceAdapter.bundle, "SNCTable."), getTableModel(), null);
		}
		return table;
	}

	public SNCDetailsPanel getDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new SNCDetailsPanel();
		}
		return detailsPanel;
	}

	public JComboBox getFilterOVPNIDCombo() {
		if (filterOVPNIDCombo == null) {
			filterOVPNIDCombo = new JComboBox();
		}
		return filterOVPNIDCombo;
	}

	/**
	 * Listeners are registered directly on the table, so they hear the row selections made in it.
	 */
	public void addSNCTableSelectionListener(TableRowListener aListener) {
		getTable().addTableRowListener(aListener);
	}

	/** Hides (or shows) the OVPN id filter, which only OTN shelves have. */
	public void hideOVPNFilter(boolean aHide) {
		// The label and its combo are toggled together, so the filter row never shows one without
		// the other.
		ovpnFilterLabel.setVisible(!aHide);
		getFilterOVPNIDCombo().setVisible(!aHide);
	}

	/** Shows the details that the shelf's control-plane layer has: wavelengths on photonic shelves, OVPN, TCM and path protection on OTN ones. */
	public void initSNCDetailPanel(ControlPlaneHelper.CPTypeInfo aInfo) {
		// A null info counts as an empty layer, which matches neither photonic nor OTN, so every
		// layer-specific widget and the OVPN filter are hidden.
		String layer = aInfo == null ? "" : aInfo.getCPLayer();
		// Layer names are compared ignoring case, so an OTN layer name in lower case still counts
		// as OTN.
		boolean photonic = ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer().equalsIgnoreCase(layer);
		boolean otn = ControlPlaneHelper.CPShelfType.OTN.getLayer().equalsIgnoreCase(layer);
		SNCDetailsPanel d = getDetailsPanel();
		d.getWavelengthText().setVisible(photonic);
		d.getWavelengthGridText().setVisible(photonic);
		d.getWavelenthGridButton().setVisible(photonic);
		d.getOvpnIdTextField().setVisible(otn);
		d.getSncDetailPanelTCMCombo().setVisible(otn);
		d.getNCCIButton().setVisible(otn);
		// The OVPN filter follows the OTN flag: shown on OTN shelves, hidden on photonic shelves
		// and on any other layer.
		hideOVPNFilter(!otn);
		// Revalidating makes the details panel lay out again around the widgets just hidden or
		// shown.
		d.revalidate();
	}

	/**
	 * Each button and combo getter creates its widget on first call and returns that same instance
	 * afterwards. Buttons take their text from the bundle, and combos start empty.
	 */
	public JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.addButton"));
		}
		return addButton;
	}

	public JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.deleteButton"));
		}
		return deleteButton;
	}

	public JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.editButton"));
		}
		return editButton;
	}

	public JComboBox getEndPointTypeCombo() {
		if (endPointTypeCombo == null) {
			endPointTypeCombo = new JComboBox();
		}
		return endPointTypeCombo;
	}

	public JButton getManualSwitchButton() {
		if (manualSwitchButton == null) {
			manualSwitchButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.manualSwitchButton"));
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
			regroomButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.regroomButton"));
		}
		return regroomButton;
	}

	public JButton getRetrieveButton() {
		if (retrieveButton == null) {
			retrieveButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.retrieveButton"));
		}
		return retrieveButton;
	}

	public JButton getRevertButton() {
		if (revertButton == null) {
			revertButton = new JButton(SubNetworkResourceAdapter.bundle.getStringSafely("SNCView.revertButton"));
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
