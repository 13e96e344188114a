/*
 * Lays out the Remote Nodes tab and hands its widgets to whatever drives it. Shelf selection,
 * Retrieve and the two filter combos run along the top. The node table sits in the centre with a
 * read-only detail grid beneath it, and the refresh panel is at the bottom right. The table and
 * the shelf selector are built lazily on the first getter call, which the constructor makes
 * itself. Nothing here reacts to the widgets; a listener added through
 * addOsrpTableSelectionListener and the getters carry all behaviour.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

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
 * The Remote Nodes tab of the OSRP provisioning window: shelf selector and Retrieve, locality and
 * operational-state filters, the table of the OSRP nodes the shelf knows (columns under
 * "remoteNodes." in the OSRP bundle), the details of the selected node, and the refresh panel.
 */
public class RemoteNodesView extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Needed by the shelf selector and its filter, so it must be set before getShelfSelectorPanel
	 * first runs.
	 */
	private final Viking product;
	private ShelfSelectorPanel shelfSelectorPanel;
	private final JButton retrieveButton = new JButton("Retrieve");
	/**
	 * The first entry, ALL, is the initial selection of both filter combos.
	 */
	private final JComboBox<String> sourceComboBox = new JComboBox<String>(new String[] { "ALL", "Neighbor", "Remote" });
	private final JComboBox<String> opStateComboBox = new JComboBox<String>(new String[] { "ALL", "Enabled", "Disabled" });
	private final JRefreshPanel refreshPanel = new JRefreshPanel();
	/**
	 * Owned by this view; cleanUp passes on to it.
	 */
	private final NodesTableModel tableModel = new NodesTableModel();
	private SMTable table;
	/**
	 * Detail fields are built read-only by field(), so they only display the selected node.
	 */
	private final JTextField nodeTextField = field();
	private final JTextField nodeIdTextField = field();
	private final JTextField nodeTypeTextField = field();
	private final JTextField ipAddressTextField = field();
	private final JTextField localityTextField = field();
	private final JTextField opStateTextField = field();
	private final JTextField neighborNodeTextField = field();
	/**
	 * Disabled in the constructor, so the capability boxes show a node's flags without letting the
	 * user change them.
	 */
	private final JCheckBox mbbCapability = new JCheckBox("MBB Capable");
	private final JCheckBox rhpCapability = new JCheckBox("RHP Capable");

	public RemoteNodesView(Viking aProduct) {
		super(new BorderLayout(4, 4));
		// Assigned before getShelfSelectorPanel is called below, which passes product to the
		// selector; reversing the order would hand it null.
		product = aProduct;
		mbbCapability.setEnabled(false);
		rhpCapability.setEnabled(false);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(getShelfSelectorPanel());
		top.add(retrieveButton);
		top.add(new JLabel("Locality:"));
		top.add(sourceComboBox);
		top.add(new JLabel("Blocked Operational State:"));
		top.add(opStateComboBox);
		add(top, BorderLayout.NORTH);
		JPanel details = new JPanel(new GridLayout(0, 2, 4, 4));
		row(details, "Node Name:", nodeTextField);
		row(details, "Node Identifier:", nodeIdTextField);
		row(details, "Node Type:", nodeTypeTextField);
		row(details, "TL1 IP Address:", ipAddressTextField);
		row(details, "Locality:", localityTextField);
		row(details, "Blocked Operational State:", opStateTextField);
		row(details, "Neighbor Protocol State:", neighborNodeTextField);
		details.add(mbbCapability);
		details.add(rhpCapability);
		JPanel center = new JPanel(new BorderLayout(4, 4));
		// getTable builds the table here on the first call, so later calls return this same
		// instance.
		center.add(getTable().getComponent(), BorderLayout.CENTER);
		center.add(details, BorderLayout.SOUTH);
		add(center, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(refreshPanel, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
	}

	private static JTextField field() {
		JTextField f = new JTextField(20);
		f.setEditable(false);
		return f;
	}

	private static void row(JPanel aPanel, String aLabel, JTextField aField) {
		aPanel.add(new JLabel(aLabel));
		aPanel.add(aField);
	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfSelectorPanel == null) {
			shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
					LabelLocation.LEFT);
		}
		return shelfSelectorPanel;
	}

	/**
	 * Column definitions come from the general OSRP resource bundle, from keys under
	 * "remoteNodes.". Any exception while reading them is printed, and the table is still built
	 * with the same model.
	 */
	public SMTable getTable() {
		if (table == null) {
			TableViewDefinition view = null;
			try {
				view = new PropertiesTableView(new ResourceAdapter("controlPlane.osrpProvisioning.general",
						RemoteNodesView.class.getClassLoader()), "remoteNodes.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			table = new SiteManagerTable(view, tableModel, null);
		}
		return table;
	}

	/**
	 * Removing before adding means a repeated call with the same listener leaves it registered
	 * once, provided removal matches that listener.
	 */
	public void addOsrpTableSelectionListener(TableRowListener aListener) {
		getTable().removeTableRowListener(aListener);
		getTable().addTableRowListener(aListener);
	}

	public NodesTableModel getTableModel() { return tableModel; }
	public JButton getRetrieveButton() { return retrieveButton; }
	public JRefreshPanel getRefreshPanel() { return refreshPanel; }
	public JComboBox<String> getSourceComboBox() { return sourceComboBox; }
	public JComboBox<String> getOPStateComboBox() { return opStateComboBox; }
	public JTextField getNodeTextField() { return nodeTextField; }
	public JTextField getNodeIdTextField() { return nodeIdTextField; }
	public JTextField getNodeTypeTextField() { return nodeTypeTextField; }
	public JTextField getIpAddressTextField() { return ipAddressTextField; }
	public JTextField getLocalityTextField() { return localityTextField; }
	public JTextField getOpStateTextField() { return opStateTextField; }
	public JTextField getNeighborNodeTextField() { return neighborNodeTextField; }
	public JCheckBox getMbbCapability() { return mbbCapability; }
	public JCheckBox getRhpCapability() { return rhpCapability; }

	/**
	 * Passes on to the table model only.
	 */
	public void cleanUp() {
		tableModel.cleanUp();
	}
}
