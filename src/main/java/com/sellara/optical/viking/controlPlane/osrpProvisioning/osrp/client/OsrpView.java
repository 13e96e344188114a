/*
 * Builds the OSRP tab as a Swing panel, with the shelf selector and Retrieve button on top, the
 * OSRP table in the center, and Add, Edit and the refresh panel along the bottom. Each widget
 * comes from a getter that creates it on the first call and returns that same instance afterwards.
 * The constructor's calls therefore build everything, and later callers wiring actions get the
 * same widgets. This class attaches no button actions itself.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel.LabelLocation;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;

/**
 * The OSRP tab of the OSRP provisioning window: the shelf selector with its Retrieve button, the
 * table of the shelf's OSRP instances (columns under "osrp." in the OSRP bundle), Add and Edit,
 * and the refresh panel.
 */
public class OsrpView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Viking product;
	private ShelfSelectorPanel shelfSelectorPanel;
	private JButton retrieveButton;
	private JButton addButton;
	private JButton editButton;
	private JRefreshPanel refreshPanel;
	private OsrpTableModel tableModel;
	private SMTable table;

	public OsrpView(Object aProduct) {
		super(new BorderLayout(4, 4));
		// The cast throws ClassCastException for anything but a Viking. It must run before
		// getShelfSelectorPanel below, which hands product to the selector and its filter.
		product = (Viking) aProduct;
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(getShelfSelectorPanel());
		top.add(getRetrieveButtonPanel());
		add(top, BorderLayout.NORTH);
		add(getTable().getComponent(), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(getAddOsrpButton());
		buttons.add(getEditOsrpButton());
		bottom.add(buttons, BorderLayout.WEST);
		bottom.add(getRefreshPanel(), BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfSelectorPanel == null) {
			shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
					LabelLocation.LEFT);
		}
		return shelfSelectorPanel;
	}

	/** The Retrieve button next to the shelf selector. */
	public JButton getRetrieveButtonPanel() {
		if (retrieveButton == null) {
			retrieveButton = new JButton("Retrieve");
		}
		return retrieveButton;
	}

	public JButton getAddOsrpButton() {
		if (addButton == null) {
			addButton = new JButton("Add...");
			// Starts disabled, and nothing in this class enables it or the Edit button; that is
			// left to the code using the view.
			addButton.setEnabled(false);
		}
		return addButton;
	}

	public JButton getEditOsrpButton() {
		if (editButton == null) {
			editButton = new JButton("Edit...");
			editButton.setEnabled(false);
		}
		return editButton;
	}

	public JRefreshPanel getRefreshPanel() {
		if (refreshPanel == null) {
			refreshPanel = new JRefreshPanel();
		}
		return refreshPanel;
	}

	public OsrpTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new OsrpTableModel();
		}
		return tableModel;
	}

	public SMTable getTable() {
		if (table == null) {
			TableViewDefinition view = null;
			try {
				view = new PropertiesTableView(new ResourceAdapter("controlPlane.osrpProvisioning.general",
						OsrpView.class.getClassLoader()), "osrp.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			table = new SiteManagerTable(view, getTableModel(), null);
		}
		return table;
	}

	/**
	 * Removes any earlier registration of the same listener first, so repeated calls do not stack
	 * it.
	 */
	public void addOsrpTableSelectionListener(TableRowListener aListener) {
		getTable().removeTableRowListener(aListener);
		getTable().addTableRowListener(aListener);
	}

	/**
	 * Resets only the table model's contents; the widgets, their enabled state and their listeners
	 * stay as they are.
	 */
	public void cleanUp() {
		getTableModel().populateTable(null);
	}
}
