/*
 * Builds the Add Routes dialog and hands its widgets to the RoutesController through getters,
 * which then fills them and listens to them. Each getter creates its widget on first call, so
 * createView and the controller get the same instance whichever asks first. The layout stacks the
 * identity fields, then the available-hops table with its neighbour and OVPN ID filter, then the
 * Add Down and Remove Last buttons, then the included-hops table, then the OK, Apply, Cancel and
 * Help row. The associated failure hop panel starts hidden and is packed again whenever it is
 * shown or hidden. getAddRoutesData reads every widget back into one AddRoutesData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The Add Routes dialog: shelf, free route ID, label and usage type (with the associated failure
 * hop for "Manual Switch To Protect"); the path is built hop by hop from the available hops
 * (links leaving the current node, filtered by neighbour and OVPN ID) into the included hops,
 * with Add Down and Remove Last. OK, Apply, Cancel and Help are handled by the
 * {@link RoutesController}.
 */
public class AddRoutesDialogView extends JBusyDialog implements RoutingProfileConstants {

    private static final long serialVersionUID = 1L;

    /**
     * Read only by getIncludedHopsTableModel, which createView reaches, so it must be set before
     * createView runs.
     */
    private final RoutesController controller;

    private JTextField shelfText;
    private IdComboModel idComboModel;
    private EditableAutoSelectCombo idCombo;
    private ControlPlaneHelper.CPJTextField labelText;
    private JComboBox<String> usageTypeComboBox;
    private JPanel associatedFailureHopsPanel;
    private JComboBox<String> assocFailureHopNodeCombo;
    private JComboBox<String> assocFailureHopLinkCombo;
    private JComboBox<String> selectNeighborCombo;
    private JTextField ovpnIdText;
    private AvailableHopsTableModel availableHopsTableModel;
    private SMTable availableHopsTable;
    private IncludedHopsTableModel includedHopsTableModel;
    private JButton addDownButton;
    private JButton removeLastButton;
    private JButton okButton;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton helpButton;

    public AddRoutesDialogView(JFrame aParent, boolean aModal, RoutesController aController) {
        // The controller is assigned before createView because building the included-hops model
        // calls controller.getCPTypeInfo().
        super(aParent, aModal);
        controller = aController;
        setTitle(ADD_ROUTES);
        createView();
        // Runs after the content pane holds the whole layout, so the dialog is sized to everything
        // built.
        pack();
    }

    private void createView() {
        JPanel fields = new JPanel(new GridBagLayout());
        int row = 0;
        shelfText = new JTextField();
        shelfText.setEditable(false);
        // Each addField call returns the next free grid row, so the rows chain downward without
        // tracking indexes by hand.
        row = addField(fields, row, SHELF_NAME, shelfText);
        row = addField(fields, row, ID_LABEL_DERIVED, getIdCombo().getComponent());
        row = addField(fields, row, LABEL_NAME, getLabelText());
        row = addField(fields, row, USAGE_TYPE_NAME, getUsageTypeComboBox());
        // The failure hop panel spans both the label and the field columns, on the row after usage
        // type.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fields.add(getAssociatedFailureHopsPanel(), gbc);
        // This also calls pack, but the content pane is still empty at this point; the
        // constructor's own pack produces the real size.
        setAssociatedFailureHopsPanelVisible(false);

        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        filter.add(new JLabel(SELECT_NEIGHBOR));
        filter.add(getSelectNeighborCombo());
        filter.add(new JLabel(ROUTES_OVPNID_LABEL));
        filter.add(getOVPNIdTextField());

        JPanel available = new JPanel(new BorderLayout());
        available.setBorder(BorderFactory.createTitledBorder(AVAILABLE_HOPS));
        available.add(filter, BorderLayout.NORTH);
        JScrollPane availablePane = new JScrollPane(getAvailableHopsTable().getComponent());
        // Sets the viewport's preferred size: the 480 by 120 pixel size the table area asks for at
        // first layout.
        availablePane.setPreferredSize(new Dimension(480, 120));
        available.add(availablePane, BorderLayout.CENTER);

        JPanel moves = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 2));
        moves.add(getAddDownButton());
        moves.add(getRemoveLast());

        JPanel included = new JPanel(new BorderLayout());
        included.setBorder(BorderFactory.createTitledBorder(INCLUDED_HOPS));
        // This table is not kept in a field; the controller reaches the included hops only through
        // getIncludedHopsTableModel. Column names come from resources under the
        // "RoutesIncludedHops." prefix.
        SMTable includedTable = new SiteManagerTable(new PropertiesTableView(resources, "RoutesIncludedHops."),
                getIncludedHopsTableModel(), null);
        JScrollPane includedPane = new JScrollPane(includedTable.getComponent());
        includedPane.setPreferredSize(new Dimension(480, 100));
        included.add(includedPane, BorderLayout.CENTER);

        JPanel path = new JPanel(new BorderLayout());
        // Available hops sit above the move buttons and the included hops below, so the path is
        // built top to bottom with Add Down.
        path.add(available, BorderLayout.NORTH);
        path.add(moves, BorderLayout.CENTER);
        path.add(included, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        buttons.add(getOkButton());
        buttons.add(getApplyButton());
        buttons.add(getCancelButton());
        buttons.add(getHelpButton());

        JPanel main = new JPanel(new BorderLayout(5, 5));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.add(fields, BorderLayout.NORTH);
        main.add(path, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
    }

    /**
     * Puts a right-aligned label in column 0 and the field, stretched horizontally, in column 1.
     * It returns aRow + 1 for the next call.
     */
    private static int addField(JPanel aPanel, int aRow, String aLabel, java.awt.Component aField) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = aRow;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 5, 5, 5);
        aPanel.add(new JLabel(aLabel), gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Short widgets are widened so the column lines up: a field whose preferred width is 100
        // gets 180 by 22, while one at 200 keeps its own size.
        if (aField.getPreferredSize().width < 160) {
            aField.setPreferredSize(new Dimension(180, 22));
        }
        aPanel.add(aField, gbc);
        return aRow + 1;
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    public IdComboModel getIdComboModel() {
        if (idComboModel == null) {
            // Starts with no IDs; the free IDs must be put into this model before the combo offers
            // any.
            idComboModel = new IdComboModel(new ArrayList<Integer>());
        }
        return idComboModel;
    }

    public EditableAutoSelectCombo getIdCombo() {
        if (idCombo == null) {
            idCombo = new EditableAutoSelectCombo(getIdComboModel());
            // Editable, so the selected item can be text the user typed rather than an entry from
            // the model.
            idCombo.getComponent().setEditable(true);
        }
        return idCombo;
    }

    public JTextField getLabelText() {
        if (labelText == null) {
            labelText = new ControlPlaneHelper.CPJTextField();
        }
        return labelText;
    }

    /** "None" or "Manual Switch To Protect". */
    public JComboBox<String> getUsageTypeComboBox() {
        if (usageTypeComboBox == null) {
            usageTypeComboBox = new JComboBox<String>(new String[] { NONE, MANUAL_SWITCH });
        }
        return usageTypeComboBox;
    }

    /** True when the chosen usage type takes an associated failure hop (Manual Switch To Protect). */
    public boolean getChangedValue() {
        // equals is called on the constant, so a null selection gives false instead of throwing.
        return MANUAL_SWITCH.equals(getUsageTypeComboBox().getSelectedItem());
    }

    private JPanel getAssociatedFailureHopsPanel() {
        if (associatedFailureHopsPanel == null) {
            associatedFailureHopsPanel = new JPanel(new GridBagLayout());
            associatedFailureHopsPanel.setBorder(BorderFactory.createTitledBorder(ASSOCI_FAIL_HOP));
            // The node row is 0 and the link row follows it in the same two-column grid.
            int row = addField(associatedFailureHopsPanel, 0, OSRP_NODE, getAssocFailureHopOSRPNodeCombo());
            addField(associatedFailureHopsPanel, row, OSRP_LINK_ID, getAddDialogAssocFailHopOSRPLinkCombo());
        }
        return associatedFailureHopsPanel;
    }

    public void setAssociatedFailureHopsPanelVisible(boolean aVisible) {
        getAssociatedFailureHopsPanel().setVisible(aVisible);
        // Packing again lets the dialog grow or shrink to the panel's new visibility.
        pack();
    }

    public JComboBox<String> getAssocFailureHopOSRPNodeCombo() {
        if (assocFailureHopNodeCombo == null) {
            assocFailureHopNodeCombo = new JComboBox<String>();
        }
        return assocFailureHopNodeCombo;
    }

    public JComboBox<String> getAddDialogAssocFailHopOSRPLinkCombo() {
        if (assocFailureHopLinkCombo == null) {
            assocFailureHopLinkCombo = new JComboBox<String>();
            // The link combo starts disabled; only the node combo can be used on first display.
            assocFailureHopLinkCombo.setEnabled(false);
        }
        return assocFailureHopLinkCombo;
    }

    public JComboBox<String> getSelectNeighborCombo() {
        if (selectNeighborCombo == null) {
            selectNeighborCombo = new JComboBox<String>();
            selectNeighborCombo.setPreferredSize(new Dimension(140, 22));
        }
        return selectNeighborCombo;
    }

    public JTextField getOVPNIdTextField() {
        if (ovpnIdText == null) {
            ovpnIdText = new JTextField(6);
        }
        return ovpnIdText;
    }

    public AvailableHopsTableModel getAvailableHopsTableModel() {
        if (availableHopsTableModel == null) {
            availableHopsTableModel = new AvailableHopsTableModel();
        }
        return availableHopsTableModel;
    }

    /** Links that can be the next hop (columns from the bundle, prefix "RoutesAvailableHops."). */
    public SMTable getAvailableHopsTable() {
        if (availableHopsTable == null) {
            availableHopsTable = new SiteManagerTable(new PropertiesTableView(resources, "RoutesAvailableHops."),
                    getAvailableHopsTableModel(), null);
        }
        return availableHopsTable;
    }

    public IncludedHopsTableModel getIncludedHopsTableModel() {
        if (includedHopsTableModel == null) {
            includedHopsTableModel = new IncludedHopsTableModel(controller.getCPTypeInfo());
        }
        return includedHopsTableModel;
    }

    public JButton getAddDownButton() {
        if (addDownButton == null) {
            addDownButton = new JButton("Add \u2193");
            // The component name gives the button a fixed identity separate from its displayed
            // text.
            addDownButton.setName(ADD_DOWN_BUTTON);
        }
        return addDownButton;
    }

    public JButton getRemoveLast() {
        if (removeLastButton == null) {
            removeLastButton = new JButton("Remove Last \u2191");
            removeLastButton.setName(REMOVE_LAST_BUTTON);
        }
        return removeLastButton;
    }

    public JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton(OK_BUTTON);
        }
        return okButton;
    }

    public JButton getApplyButton() {
        if (applyButton == null) {
            applyButton = new JButton(APPLY_BUTTON);
        }
        return applyButton;
    }

    public JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(CANCEL_BUTTON);
        }
        return cancelButton;
    }

    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(HELP_BUTTON);
        }
        return helpButton;
    }

    /**
     * The route as entered: DTLDATA is the included hops as "node,link" joined by '&amp;', the
     * destination the far node of the last hop, ASFAILHOP "node,link" of the associated failure hop.
     */
    public AddRoutesData getAddRoutesData() {
        // Because the combo is editable, the item may be a typed String; toString is used either
        // way.
        Object id = getIdCombo().getComponent().getSelectedItem();
        List<LinksData> hops = getIncludedHopsTableModel().getData();
        StringBuilder dtlData = new StringBuilder();
        // Each hop adds its originating node and link ID, with AND between hops. With COMMA as ','
        // and AND as '&', hops (A, 1) and (B, 4) give "A,1&B,4".
        for (LinksData hop : hops) {
            if (dtlData.length() > 0) {
                dtlData.append(AND);
            }
            dtlData.append(hop.getOrigNodeName()).append(COMMA).append(hop.getOrigLinkId());
        }
        // The destination is the remote node of the last included hop; with no hops it is empty.
        String termNode = hops.isEmpty() ? EMPTY_STRING : hops.get(hops.size() - 1).getRemoteNodeName();
        Object failNode = getAssocFailureHopOSRPNodeCombo().getSelectedItem();
        Object failLink = getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem();
        String asFailHop = EMPTY_STRING;
        // The failure hop is sent only for Manual Switch To Protect, when both combos have a
        // selection and the node is not NONE; every other case leaves it empty.
        if (getChangedValue() && failNode != null && failLink != null && !NONE.equals(failNode)) {
            asFailHop = failNode + COMMA + failLink;
        }
        // The final argument is the failure node only under Manual Switch To Protect with a node
        // selected; otherwise it is NONE.
        return new AddRoutesData(shelfText.getText(), id != null ? id.toString() : EMPTY_STRING,
                getLabelText().getText(), asFailHop, String.valueOf(getUsageTypeComboBox().getSelectedItem()),
                dtlData.toString(), termNode, failNode != null && getChangedValue() ? failNode.toString() : NONE);
    }
}
