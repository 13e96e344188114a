/*
 * Assembles the VEP tab as a holder of widgets: the shelf selector and Retrieve across the top,
 * the VEP table in the centre, and Add, Edit, Delete with the refresh panel along the bottom. Each
 * part is made by its getter on first call and then cached. The constructor builds the layout
 * through those same getters, so the panel and any outside caller share one instance of each. No
 * listeners are added here.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel.LabelLocation;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;

/**
 * The VEP tab of the Sub-Network Connections window: the shelf selector with its Retrieve button,
 * the table of the shelf's virtual end points (columns under "VEPTable." in the SNC bundle), Add,
 * Edit and Delete, and the refresh panel.
 */
public class VEPView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Viking product;
	private ShelfSelectorPanel shelfSelectorPanel;
	private JButton retrieveButton;
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private RefreshPanelController refreshPanelController;
	private VEPTableModel tableModel;
	private SMTable table;

	public VEPView(Viking aProduct) {
		super(new BorderLayout(4, 4));
		product = aProduct;
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(getShelfSelectorPanel());
		top.add(getRetrieveButton());
		add(top, BorderLayout.NORTH);
		add(getTable().getComponent(), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(getAddButton());
		buttons.add(getEditButton());
		buttons.add(getDeleteButton());
		bottom.add(buttons, BorderLayout.WEST);
		bottom.add(getRefreshPanelController().getRefreshPanel(), BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		// Every getter follows this create-on-first-call pattern. It is not synchronized, so it
		// relies on being called from one thread.
		if (shelfSelectorPanel == null) {
			shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
					LabelLocation.LEFT);
		}
		return shelfSelectorPanel;
	}

	public JButton getRetrieveButton() {
		if (retrieveButton == null) {
			retrieveButton = new JButton("Retrieve");
		}
		return retrieveButton;
	}

	public JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton("Add...");
		}
		return addButton;
	}

	public JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton("Edit...");
			// Edit and Delete start disabled, and nothing in this class enables them.
			editButton.setEnabled(false);
		}
		return editButton;
	}

	public JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton("Delete");
			deleteButton.setEnabled(false);
		}
		return deleteButton;
	}

	public RefreshPanelController getRefreshPanelController() {
		if (refreshPanelController == null) {
			refreshPanelController = new RefreshPanelController(false, false);
		}
		return refreshPanelController;
	}

	public VEPTableModel getTableModel() {
		// getTable fetches the model through this getter, so the table and any caller of
		// getTableModel share one VEPTableModel.
		if (tableModel == null) {
			tableModel = new VEPTableModel();
		}
		return tableModel;
	}

	public SMTable getTable() {
		if (table == null) {
			// If reading the "VEPTable." column definitions from the bundle throws, the stack
			// trace is printed and the table is still built with a null view, so constructing the
			// tab does not fail.
			TableViewDefinition view = null;
			try {
				view = new PropertiesTableView(SubNetworkResourceAdapter.bundle, "VEPTable.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			table = new SiteManagerTable(view, getTableModel(), null);
		}
		return table;
	}
}
