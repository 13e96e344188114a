/*
 * Lays out the Routes tab as one column in a GridBagLayout. The top row holds the shelf selector,
 * destination filter and Retrieve, followed by the routes table, the Add, Edit and Delete buttons,
 * a Details tab and, right-aligned at the bottom, the refresh panel. The table and the Details tab
 * share the extra height equally. Every widget is created lazily by its getter, so createView and
 * the RoutesController work on the same instances. The detail fields are read-only, and the
 * associated failure hop panel is built hidden.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Routes (DTL) tab of the Routing Profile window: shelf selector, destination node filter and
 * Retrieve; the routes table; Add/Edit/Delete; a Details tab with the selected route's ID, label,
 * usage type, destination, OVPN ID, associated failure hop and its hops; the refresh panel. The
 * {@link RoutesController} fills it and listens to it.
 */
public class RoutesView extends JPanel implements RoutingProfileConstants {

    private static final long serialVersionUID = 1L;

    /**
     * getShelfSelectorPanel needs this during createView, so the constructor sets it first.
     */
    private final Viking product;

    private ShelfSelectorPanel shelfSelectorPanel;
    private JComboBox<String> destinationNodeCombo;
    private JButton retrieveButton;
    private RoutesTableModel tableModel;
    private SMTable table;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JTextField idText;
    private ControlPlaneHelper.CPJTextField labelText;
    private JTextField usageTypeText;
    private JTextField destinationText;
    private JTextField ovpnIdText;
    private JTextField assocFailureHopNodeText;
    private JTextField assocFailureHopLinkText;
    private JPanel assocFailureHopPanel;
    private HopsTableModel hopsTableModel;
    private SMTable hopsTable;
    private RefreshPanelController refreshPanelController;

    public RoutesView(Viking aProduct) {
        product = aProduct;
        createView();
    }

    private void createView() {
        setLayout(new GridBagLayout());
        // One constraints object serves every row, with gridy, fill and weighty changed before
        // each add. GridBagLayout copies the constraints on add, so later changes do not affect
        // rows already added.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        top.add(getShelfSelectorPanel());
        top.add(new JLabel(ROUTES_DESTINATION));
        top.add(getDestinationNodeCombo());
        top.add(getRetrieveButton());
        gbc.gridy = 0;
        add(top, gbc);

        JScrollPane tablePane = new JScrollPane(getTable().getComponent());
        tablePane.setName(ROUTES_SCROLL_PANEL);
        tablePane.setPreferredSize(new Dimension(560, 160));
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // The table and the Details tab each take weighty 0.5 and split spare height evenly; the
        // rows with weighty 0 keep their preferred height.
        gbc.weighty = 0.5;
        add(tablePane, gbc);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        buttons.setName(ROUTES_BUTTON_PANEL);
        buttons.add(getAddButton());
        buttons.add(getEditButton());
        buttons.add(getDeleteButton());
        // Edit and Delete start disabled, since no route is selected when the tab is built.
        getEditButton().setEnabled(false);
        getDeleteButton().setEnabled(false);
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        add(buttons, gbc);

        JTabbedPane details = new JTabbedPane();
        details.addTab(ROUTES_DETAILS, getDetailsPanel());
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.5;
        add(details, gbc);

        gbc.gridy = 4;
        // The refresh panel is not stretched; it keeps its own size at the right edge.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weighty = 0;
        add(getRefreshPanelController().getRefreshPanel(), gbc);
    }

    /**
     * Builds the detail fields on the left, ending with the associated failure hop panel across
     * both columns. The hops table sits on the right and takes all spare width and height.
     */
    private JPanel getDetailsPanel() {
        JPanel left = new JPanel(new GridBagLayout());
        int row = 0;
        row = addField(left, row, ROUTES_ID, getIdText());
        row = addField(left, row, ROUTE_LABEL, getRoutesDetailsLabelText());
        row = addField(left, row, ROUTES_USAGE_TYPE, getDetailsUsageTypeText());
        row = addField(left, row, ROUTES_DESTINATION, getDestinationText());
        row = addField(left, row, ROUTES_OVPNID_LABEL, getOVPNIdTextField());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        left.add(getRoutesDetailsAssocFailureHopPanel(), gbc);

        JPanel hops = new JPanel(new BorderLayout());
        hops.setBorder(BorderFactory.createTitledBorder(HOPS_DETAILS));
        hops.add(new JScrollPane(getHopsTable().getComponent()), BorderLayout.CENTER);

        JPanel details = new JPanel(new GridBagLayout());
        // A fresh constraints object is used so the gridwidth of 2 and the fill set just above do
        // not carry over to the two side-by-side panels.
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 10);
        details.add(left, gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        details.add(hops, gbc);
        return details;
    }

    /**
     * Unlike the dialog's version, this adds no fill and no resizing; the 160 by 20 size comes
     * from readOnlyField.
     */
    private static int addField(JPanel aPanel, int aRow, String aLabel, JTextField aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = aRow;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 5, 5, 5);
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        aPanel.add(aField, gbc);
        return aRow + 1;
    }

    /**
     * Returns its argument, so a field can be created and made read-only in one expression.
     */
    private static JTextField readOnlyField(JTextField aField) {
        aField.setEditable(false);
        aField.setPreferredSize(new Dimension(160, 20));
        return aField;
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfSelectorPanel == null) {
            shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
                    ShelfSelectorPanel.LabelLocation.LEFT);
            // Both setup calls run once, when the selector is first created.
            shelfSelectorPanel.getShelfSelector().registerChanges();
            shelfSelectorPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfSelectorPanel;
    }

    /** Filter of the table by destination node ("All" first). */
    public JComboBox<String> getDestinationNodeCombo() {
        if (destinationNodeCombo == null) {
            destinationNodeCombo = new JComboBox<String>();
            destinationNodeCombo.setPreferredSize(new Dimension(140, 22));
        }
        return destinationNodeCombo;
    }

    public JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton(RETRIEVE_ROUTES_BUTTON);
        }
        return retrieveButton;
    }

    public RoutesTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new RoutesTableModel();
        }
        return tableModel;
    }

    /** The routes table (columns from the bundle, prefix "Routes."). */
    public SMTable getTable() {
        if (table == null) {
            // Column names come from resources under the "Routes." prefix.
            table = new SiteManagerTable(new PropertiesTableView(resources, "Routes."), getTableModel(), null);
        }
        return table;
    }

    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton(ADD_ROUTES_BUTTON + "...");
        }
        return addButton;
    }

    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(EDIT_ROUTES_BUTTON + "...");
        }
        return editButton;
    }

    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton(DELETE_ROUTES_BUTTON);
        }
        return deleteButton;
    }

    public JTextField getIdText() {
        if (idText == null) {
            idText = readOnlyField(new JTextField());
        }
        return idText;
    }

    public JTextField getRoutesDetailsLabelText() {
        if (labelText == null) {
            // The field is declared as CPJTextField, while readOnlyField returns a plain
            // JTextField. So it is assigned from the constructor, and the helper's return value is
            // not used.
            labelText = new ControlPlaneHelper.CPJTextField();
            readOnlyField(labelText);
        }
        return labelText;
    }

    public JTextField getDetailsUsageTypeText() {
        if (usageTypeText == null) {
            usageTypeText = readOnlyField(new JTextField());
        }
        return usageTypeText;
    }

    public JTextField getDestinationText() {
        if (destinationText == null) {
            destinationText = readOnlyField(new JTextField());
        }
        return destinationText;
    }

    public JTextField getOVPNIdTextField() {
        if (ovpnIdText == null) {
            ovpnIdText = readOnlyField(new JTextField());
        }
        return ovpnIdText;
    }

    public JTextField getDetailsAssocFailureHopOSRPNodeText() {
        if (assocFailureHopNodeText == null) {
            assocFailureHopNodeText = readOnlyField(new JTextField());
        }
        return assocFailureHopNodeText;
    }

    public JTextField getDetailsAssocFailureHopOSRPLinkText() {
        if (assocFailureHopLinkText == null) {
            assocFailureHopLinkText = readOnlyField(new JTextField());
        }
        return assocFailureHopLinkText;
    }

    /** The associated failure hop of the selected route (node and link), shown when it has one. */
    public JPanel getRoutesDetailsAssocFailureHopPanel() {
        if (assocFailureHopPanel == null) {
            assocFailureHopPanel = new JPanel(new GridBagLayout());
            assocFailureHopPanel.setBorder(BorderFactory.createTitledBorder(ASSOCI_FAIL_HOP));
            // The node row is 0 and the link row follows it.
            int row = addField(assocFailureHopPanel, 0, ROUTES_OSRP_NODE, getDetailsAssocFailureHopOSRPNodeText());
            addField(assocFailureHopPanel, row, ROUTES_OSRP_LINKS, getDetailsAssocFailureHopOSRPLinkText());
            // Built hidden, so the panel appears only when made visible.
            assocFailureHopPanel.setVisible(false);
        }
        return assocFailureHopPanel;
    }

    public HopsTableModel getHopsTableModel() {
        if (hopsTableModel == null) {
            hopsTableModel = new HopsTableModel();
        }
        return hopsTableModel;
    }

    private SMTable getHopsTable() {
        if (hopsTable == null) {
            // Column names come from resources under the "RoutesHops." prefix.
            hopsTable = new SiteManagerTable(new PropertiesTableView(resources, "RoutesHops."), getHopsTableModel(), null);
            // The hops table only displays the selected route's hops, so rows cannot be selected.
            hopsTable.getTable().setRowSelectionAllowed(false);
        }
        return hopsTable;
    }

    public RefreshPanelController getRefreshPanelController() {
        if (refreshPanelController == null) {
            refreshPanelController = new RefreshPanelController(false, false);
            // The name and the REFRESH action command let a listener recognise the refresh
            // button's event.
            refreshPanelController.getRefreshPanel().setName(REFRESH_PANEL);
            refreshPanelController.getRefreshPanel().getButton().setActionCommand(REFRESH);
        }
        return refreshPanelController;
    }
}
