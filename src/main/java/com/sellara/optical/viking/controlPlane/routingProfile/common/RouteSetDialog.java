/*
 * Modal-style dialog for entering a route set: the shelf is shown read-only, the caller supplies
 * the ID choices through setIds, and the user types a label and builds the ordered list of
 * included routes. The constructor splits the shelf's routes into two table models, available and
 * included, and the Add ↓ and Remove ↑ buttons shift the selected rows between them through move.
 * Cancel only disposes the dialog; no listener is attached to OK or Help here, so the caller wires
 * them through the getters and reads the entries back with getId, getLabelText and
 * getIncludedRoutes.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.AvailableRoutesTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.IncludedRoutesTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Add or edit dialog of a set of routes: shelf, ID (free IDs when adding, fixed when editing),
 * label, and the routes of the set moved from the available routes of the shelf into the included
 * routes (in order) with Add Down and Remove Up; OK, Cancel and Help. The controller of the tab
 * reads the entries.
 */
public class RouteSetDialog extends JBusyDialog implements RoutingProfileConstants {

    private static final long serialVersionUID = 1L;

    private final JTextField shelfText = new JTextField();
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
    private final JComboBox<Integer> idCombo = new JComboBox<Integer>(idComboModel);
    private final JTextField labelText = new JTextField();
    private final AvailableRoutesTableModel availableModel = new AvailableRoutesTableModel();
    private final IncludedRoutesTableModel includedModel = new IncludedRoutesTableModel();
    private final SMTable availableTable;
    private final SMTable includedTable;
    private final JButton addDownButton = new JButton("Add \u2193");
    private final JButton removeUpButton = new JButton("Remove \u2191");
    private final JButton okButton = new JButton(OK_BUTTON);
    private final JButton cancelButton = new JButton(CANCEL_BUTTON);
    private final JButton helpButton = new JButton(HELP_BUTTON);

    /**
     * @param aTitle          the dialog title
     * @param aIncludedPrefix bundle prefix of the included routes table
     * @param aShelf          the shelf of the set
     * @param aRoutes         the routes of the shelf
     * @param aIncluded       the routes already in the set (edit), or empty (add)
     */
    public RouteSetDialog(Frame aParent, String aTitle, String aIncludedPrefix, int aShelf,
            List<RoutesData> aRoutes, List<RoutesData> aIncluded) {
        super(aParent, true);
        setTitle(aTitle);
        // Column definitions for the available table always come from the "AvailableRoutes."
        // bundle prefix, while the included table uses the prefix the caller passes, so each kind
        // of set can label its included routes differently.
        availableTable = new SiteManagerTable(new PropertiesTableView(resources, "AvailableRoutes."), availableModel, null);
        includedTable = new SiteManagerTable(new PropertiesTableView(resources, aIncludedPrefix), includedModel, null);
        shelfText.setText(String.valueOf(aShelf));
        shelfText.setEditable(false);
        // A copy is taken so that removeAll below does not change the caller's list. removeAll
        // matches by RoutesData.equals, so a route is left out of the available table when an
        // equal route is already included.
        List<RoutesData> available = new ArrayList<RoutesData>(aRoutes);
        available.removeAll(aIncluded);
        availableModel.setTableData(available);
        // The included table gets its own copy of the list, so moving rows later never changes the
        // caller's aIncluded list.
        includedModel.setTableData(new ArrayList<RoutesData>(aIncluded));

        // Each button passes the source table's live data list, so that move can turn the selected
        // model row indices back into route objects.
        addDownButton.addActionListener(e -> move(availableTable, availableModel.getData(), true));
        removeUpButton.addActionListener(e -> move(includedTable, includedModel.getData(), false));

        // The three labelled fields occupy grid rows 0 to 2, one label and field pair per row.
        JPanel fields = new JPanel(new GridBagLayout());
        addRow(fields, 0, RL_SHELF_NAME, shelfText);
        addRow(fields, 1, RL_ID_COMBO_NAME, idCombo);
        addRow(fields, 2, LABEL_NAME, labelText);

        JPanel tables = new JPanel(new BorderLayout(0, 4));
        tables.add(titled(AVAILABLE_ROUTES, availableTable), BorderLayout.NORTH);
        JPanel moves = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 0));
        moves.add(addDownButton);
        moves.add(removeUpButton);
        tables.add(moves, BorderLayout.CENTER);
        tables.add(titled(INCLUDED_ROUTES, includedTable), BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        // Cancel is the only button handled inside the dialog; it closes the dialog without
        // handing back any entries.
        cancelButton.addActionListener(e -> dispose());

        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.NORTH);
        main.add(tables, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        pack();
    }

    /**
     * Puts the label right-aligned in the first column of the row and the field left-aligned in
     * the second. Every field gets the same fixed preferred size of 180 by 22, so the combo box
     * and the text fields line up.
     */
    private static void addRow(JPanel aPanel, int aRow, String aLabel, java.awt.Component aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = aRow;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 5, 5, 5);
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        aField.setPreferredSize(new Dimension(180, 22));
        aPanel.add(aField, gbc);
    }

    private static JPanel titled(String aTitle, SMTable aTable) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(aTitle));
        // Each table is wrapped in a 420 by 110 scroll pane inside a titled border, so a long
        // route list scrolls inside the dialog instead of enlarging it.
        JScrollPane pane = new JScrollPane(aTable.getComponent());
        pane.setPreferredSize(new Dimension(420, 110));
        panel.add(pane, BorderLayout.CENTER);
        return panel;
    }

    /** Moves the selected routes of one table to the end of the other. */
    private void move(SMTable aFrom, List<RoutesData> aFromData, boolean aDown) {
        // The routes are collected before any row is removed, because removing rows while reading
        // the selected indices would shift the remaining indices. For example, with available [A,
        // B, C, D] and rows 1 and 3 selected, moved becomes [B, D]. Removing B first would
        // otherwise turn index 3 into an out-of-range position.
        List<RoutesData> moved = new ArrayList<RoutesData>();
        for (Integer row : aFrom.getSelectedModelRows()) {
            moved.add(aFromData.get(row));
        }
        for (RoutesData route : moved) {
            // aDown true moves routes from available to included; false moves them back. Moved
            // routes are appended to the target in the order they were selected, so in the example
            // above B is added before D.
            if (aDown) {
                availableModel.removeRow(route);
                includedModel.addRow(route);
            } else {
                includedModel.removeRow(route);
                availableModel.addRow(route);
            }
        }
    }

    /** Offers the free IDs (add) or shows the set's own ID (edit, not changeable). */
    public void setIds(List<Integer> aIds, boolean aEditable) {
        idComboModel.setData(aIds);
        // When editing, the combo is disabled, so the set's own ID is shown but cannot be changed.
        idCombo.setEnabled(aEditable);
    }

    public String getId() {
        Object id = idCombo.getSelectedItem();
        // With no selection, for instance when the ID list is empty, EMPTY_STRING is returned
        // instead of null.
        return id != null ? id.toString() : EMPTY_STRING;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    /** The included routes, in order. */
    public List<RoutesData> getIncludedRoutes() {
        // A copy is returned, so a caller that changes the list does not alter the table's rows.
        return new ArrayList<RoutesData>(includedModel.getData());
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
