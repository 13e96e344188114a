/*
 * Panel for one routing profile tab that lists route sets. It stacks five rows in a single GridBag
 * column: the shelf selector with Retrieve, the table of sets, the Add, Edit and Delete buttons, a
 * Details tab, and the refresh panel. The panel has no behaviour of its own; a controller obtains
 * the components through the getters, attaches listeners, and fills in the ID, label and routes of
 * the selected set. The table and the Details tab both have weighty 0.5, so they split any extra
 * height equally.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListRoutesTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * A tab of the Routing Profile window that lists sets of routes (routing lists, cascaded routes,
 * non-viable DTL lists): shelf selector and Retrieve, the table of sets, Add/Edit/Delete, a
 * Details tab with the selected set's ID, label and routes, and the refresh panel. Column
 * definitions come from the routing profile bundle under the prefixes the subclass names.
 */
public class RouteSetView extends JPanel implements RoutingProfileConstants {

    private static final long serialVersionUID = 1L;

    private final ShelfSelectorPanel shelfSelectorPanel;
    private final JButton retrieveButton = new JButton(RETRIEVE_ROUTES_BUTTON);
    private final SMTable table;
    private final JButton addButton = new JButton(ADD_ROUTES_BUTTON + "...");
    private final JButton editButton = new JButton(EDIT_ROUTES_BUTTON + "...");
    private final JButton deleteButton = new JButton(DELETE_ROUTES_BUTTON);
    private final JTextField idText = new JTextField();
    private final JTextField labelText = new JTextField();
    private final RoutingListRoutesTableModel routesTableModel = new RoutingListRoutesTableModel();
    private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);

    /**
     * @param aProduct       the network element
     * @param aTableModel    the model of the table of sets
     * @param aTablePrefix   bundle prefix of the table of sets
     * @param aRoutesPrefix  bundle prefix of the routes table of the details
     */
    public RouteSetView(Viking aProduct, TableDataModel aTableModel, String aTablePrefix, String aRoutesPrefix) {
        shelfSelectorPanel = new ShelfSelectorPanel(aProduct, new ControlPlaneShelfSelectionFilter(aProduct),
                ShelfSelectorPanel.LabelLocation.LEFT);
        shelfSelectorPanel.getShelfSelector().registerChanges();
        shelfSelectorPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        // The table's columns are read from the bundle under the prefix the caller gives, which
        // lets one panel class serve several kinds of route set.
        table = new SiteManagerTable(new PropertiesTableView(resources, aTablePrefix), aTableModel, null);
        refreshPanelController.getRefreshPanel().setName(REFRESH_PANEL);
        // The refresh button is given the REFRESH action command and its panel a fixed name, so a
        // shared listener can identify it by command.
        refreshPanelController.getRefreshPanel().getButton().setActionCommand(REFRESH);

        setLayout(new GridBagLayout());
        // One constraints object is reused for every row, and each row only changes gridy, fill,
        // weighty and anchor. Values carry over to later rows, so a row that sets weighty or
        // anchor must reset it for the rows after it, as rows 2 and 4 do.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        top.add(shelfSelectorPanel);
        top.add(retrieveButton);
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(top, gbc);

        JScrollPane tablePane = new JScrollPane(table.getComponent());
        tablePane.setPreferredSize(new Dimension(560, 160));
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // The table and the Details tab each take weighty 0.5, so any extra height is shared
        // equally between them.
        gbc.weighty = 0.5;
        add(tablePane, gbc);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        // Edit and Delete start disabled and nothing in this class enables them; the controller
        // turns them on through the getters.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // weighty is reset to 0 so that the button row keeps its natural height and does not take
        // space from the table.
        gbc.weighty = 0;
        add(buttons, gbc);

        JPanel left = new JPanel(new GridBagLayout());
        addField(left, 0, ROUTINGLISTS_ID, idText);
        addField(left, 1, ROUTINGLISTS_LABEL, labelText);
        JPanel routes = new JPanel(new BorderLayout());
        routes.setBorder(BorderFactory.createTitledBorder(RL_ROUTES_DETAILS));
        SMTable routesTable = new SiteManagerTable(new PropertiesTableView(resources, aRoutesPrefix), routesTableModel, null);
        // Row selection is turned off, so the routes table in Details only displays the selected
        // set's routes.
        routesTable.getTable().setRowSelectionAllowed(false);
        routes.add(new JScrollPane(routesTable.getComponent()), BorderLayout.CENTER);
        JPanel details = new JPanel(new BorderLayout(10, 0));
        details.add(left, BorderLayout.WEST);
        details.add(routes, BorderLayout.CENTER);
        // The details panel uses the same 560 by 160 preferred size as the table pane, so both
        // weighted rows start at the same width and height.
        details.setPreferredSize(new Dimension(560, 160));
        JTabbedPane detailsTab = new JTabbedPane();
        detailsTab.addTab(ROUTINGLISTS_DETAILS, details);
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.5;
        add(detailsTab, gbc);

        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.NONE;
        // With fill NONE and anchor EAST, the refresh panel keeps its own size and sits at the
        // right edge. Both values apply only to this last row.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weighty = 0;
        add(refreshPanelController.getRefreshPanel(), gbc);
    }

    /**
     * Adds a label and field pair to a row, label in the first column and field in the second.
     * Each field it adds is made read-only with a 160 by 20 preferred size, so the ID and label
     * shown under Details are for display only.
     */
    static void addField(JPanel aPanel, int aRow, String aLabel, JTextField aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = aRow;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 5, 5, 5);
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        aField.setEditable(false);
        aField.setPreferredSize(new Dimension(160, 20));
        aPanel.add(aField, gbc);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfSelectorPanel;
    }

    public JButton getRetrieveButton() {
        return retrieveButton;
    }

    public SMTable getTable() {
        return table;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JTextField getIdText() {
        return idText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    /** The routes of the selected set. */
    public RoutingListRoutesTableModel getRoutesTableModel() {
        return routesTableModel;
    }

    public RefreshPanelController getRefreshPanelController() {
        return refreshPanelController;
    }
}
