/*
 * Builds a read-only Swing dialog that shows an SNC's routes in three tabs (current, home and
 * protection). Each tab is backed by its own lazily built SNCRoutesTableModel inside a site
 * manager table. The constructor takes the control-plane layer from the SNCController, and
 * initComponents uses it to choose layouts. OTN adds DTL cost fields under the current and home
 * tables and may show a name field, and any layer other than SONET_SDH gets a protection tab with
 * a route selector and failure-hop fields. Callers fill the dialog through its public getters and
 * through populateProtectionCombo, whose selection listener loads the chosen protection route into
 * the protection table.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * This class is used to display routes information
 * 1) current route, home route and dtl
 * 2) for pre-computed SNCs they are protection route,
 *  associated protection route DTL data(i.e DTL, fail hop info)
 *
 */
public class SNCRoutesDialog extends JDialog implements SubNetworkResourceAdapter {
    private static final long serialVersionUID = 1L;
    private JPanel buttonPanel;
    private JButton cancelButton;
    /**
     * The three route panes are public; each holds its route table, either directly or inside a
     * DTL panel, depending on the layer.
     */
    public JPanel currentRoutePane;
    private JTable currentRouteTable;
    private JScrollPane currentRouteTableScrollPane;
    private JButton helpButton;
    public JPanel homeRoutePane;
    private JTable homeRouteTable;
    private JScrollPane homeRouteTableScrollPane;
    public JPanel protectionRoutePane;
    private JScrollPane protectionRouteScrollPane;
    private JTable protectionRouteTable;
    private JTabbedPane routesTabbedPane;
    private JLabel sncIdLabel;
    private JTextField sncIdText;
    private JLabel sncLabelLabel;
    private JTextField sncLabelText;
    /**
     * Created only by initProtectionDTLTab, so it stays null when the layer is SONET_SDH, and
     * getProtectionComboBox then returns null.
     */
    private JComboBox protectionRoutesCombo = null;
    /**
     * Shows the DTL cost of the protection route chosen in the combo; only the combo's listener
     * writes it.
     */
    private JTextField dtlCostField = null;
    /**
     * The home and current DTL cost fields are created lazily by their getters and are placed on
     * screen only for the OTN layer.
     */
    private JTextField hmDtlCostField = null;
    private JTextField currentDtlCostField = null;
    /**
     * The failure-hop link and node fields of the protection tab are created in
     * initProtectionDTLTab and written by the combo listener.
     */
    private JTextField osrpLinkText = null;
    private ControlPlaneHelper.CPJTextField osrpNodeText = null;
    private HelpActionAdapter helpListener = null;
    public static final String myHelpID_SNCROUTESDIALOG = "sm.6500.r9.sncroutesdialog.window";
    /**
     * Each table model doubles as the lazy-initialization flag for its SMTable: while it is null,
     * the matching getter builds both the model and the table.
     */
    private SNCRoutesTableModel tableModel;
    private SNCRoutesTableModel homeTableModel;
    private SNCRoutesTableModel protectionTableModel;
    protected SMTable table;
    protected SMTable homeTable;
    protected SMTable protectionTable;
    /**
     * Supplies the layer info at construction and the current links data used each time a
     * protection route is shown.
     */
    private SNCController sncController;
    private JLabel sncNameLabel = null;
    private ControlPlaneHelper.CPJTextField sncNameText = null;
    /**
     * Title of the protection tab; setProtectionRouteTab finds the tab by this same string, so the
     * two must stay the same value.
     */
    private static String ROUTE_PROTECTION = "Protection Route";
    /**
     * Holds the control-plane layer that decides which layout branches initComponents and the
     * table getters take; it must be set before initComponents runs.
     */
    private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;
    /**
     * When false, OTN dialogs skip the combined ID and name row and use the plain ID and label
     * layout; initSNCNameFields reads it during construction.
     */
    private boolean showName = true;

    /**
     * Creates new form SNCRoutesDialog
     * @param sncController
     */
    public SNCRoutesDialog(final Frame parent, boolean modal, final SNCController sncController) {
        // cpTypeInfo is read from the controller before initComponents, because every layout
        // branch there and in the table getters reads its layer.
        super(parent, modal);
        this.sncController = sncController;
        this.cpTypeInfo = sncController.getCPTypeInfo();
        setResizable(false);
        initComponents();
    }

    /**
     * Creates new form SNCRoutesDialog
     *
     * @param sncController
     */
    public SNCRoutesDialog(final Frame parent, boolean modal, final SNCController sncController, boolean showNameField) {
        super(parent, modal);
        this.sncController = sncController;
        this.cpTypeInfo = sncController.getCPTypeInfo();
        // Set before initComponents because initSNCNameFields reads showName to decide whether the
        // name field appears.
        this.showName = showNameField;
        setResizable(false);
        initComponents();
        // Set after initComponents, which sets the title to SNC Routes, so this title replaces it.
        setTitle("Co-Routed SNC Routes");
    }

    /**
     * Builds the whole dialog in content-pane grid rows: rows 0 and 1 hold the ID, label and
     * optional name fields, row 2 the tab pane and row 3 the Close and Help buttons. Each shown
     * table comes from its lazy getter, which creates the model and table on the first call.
     */
    private void initComponents() {
        sncIdLabel = new javax.swing.JLabel();
        sncIdText = new javax.swing.JTextField();
        sncLabelLabel = new javax.swing.JLabel();
        sncLabelText = new javax.swing.JTextField();
        routesTabbedPane = new JTabbedPane();
        currentRoutePane = new JPanel();
        currentRouteTableScrollPane = new javax.swing.JScrollPane();
        currentRouteTable = new javax.swing.JTable();
        homeRoutePane = new JPanel();
        homeRouteTableScrollPane = new javax.swing.JScrollPane();
        homeRouteTable = new javax.swing.JTable();
        protectionRoutePane = new JPanel();
        protectionRouteScrollPane = new javax.swing.JScrollPane();
        protectionRouteTable = new javax.swing.JTable();
        buttonPanel = new JPanel();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        sncNameLabel = new javax.swing.JLabel(SNCConstants.SNCComponentDetails.SNC_NAME.getLabelName());
        sncNameText = new ControlPlaneHelper.CPJTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("SNC Routes");
        getContentPane().setLayout(new GridBagLayout());

        // Places the ID, label and, for OTN with showName, the name fields in content-pane rows 0
        // and 1 above the tabs.
        initSNCNameFields(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer()));

        // The tab pane, its panes and the tables share a 500x300 size; with the dialog not
        // resizable, these sizes fix the layout.
        routesTabbedPane.setMinimumSize(new Dimension(500, 300));
        routesTabbedPane.setPreferredSize(new Dimension(500, 300));

        currentRoutePane.setMinimumSize(new Dimension(500, 300));
        currentRoutePane.setPreferredSize(new Dimension(500, 300));
        currentRoutePane.setLayout(new GridBagLayout());

        currentRouteTableScrollPane.setMinimumSize(new Dimension(500, 300));
        currentRouteTableScrollPane.setPreferredSize(new Dimension(500, 300));

        // The plain JTables get empty DefaultTableModels; the tables added to the tabs come from
        // getCurrentTable, getHomeTable and getProtectionTable.
        currentRouteTable.setModel(new DefaultTableModel());
        currentRouteTable.setMinimumSize(new Dimension(500, 250));
        currentRouteTable.setPreferredSize(new Dimension(500, 250));
        currentRouteTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // These constraints place a table at row 1, spanning two columns in its pane. They are
        // reused for the home table below, which is fine because GridBagLayout keeps its own copy
        // of the constraints when a component is added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 40, 10);
        // First call to getCurrentTable, so this builds tableModel and the table; later calls
        // return the same table.
        getCurrentTable().getComponent().setMinimumSize(new Dimension(500, 300));
        getCurrentTable().getComponent().setPreferredSize(new Dimension(500, 300));

        // OTN puts the table into a DTL cost panel with a cost field below it, where the table
        // shrinks to 500x220; other layers add the table straight to the pane.
        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            initHomeCurrentDTLCostPanel(false);
        } else {
            currentRoutePane.add(getCurrentTable().getComponent(), gridBagConstraints);
        }
        routesTabbedPane.addTab("Current Route", currentRoutePane);

        homeRoutePane.setLayout(new GridBagLayout());

        homeRouteTableScrollPane.setMinimumSize(new Dimension(500, 300));
        homeRouteTableScrollPane.setPreferredSize(new Dimension(500, 300));

        homeRouteTable.setModel(new DefaultTableModel());
        homeRouteTable.setMinimumSize(new Dimension(500, 250));
        homeRouteTable.setPreferredSize(new Dimension(500, 250));
        homeRouteTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        getHomeTable().getComponent().setMinimumSize(new Dimension(500, 300));
        getHomeTable().getComponent().setPreferredSize(new Dimension(500, 300));

        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            // Same OTN choice as for the current route, here with isHome true so the home table
            // and home cost field are used.
            initHomeCurrentDTLCostPanel(true);
        } else {
            homeRoutePane.add(getHomeTable().getComponent(), gridBagConstraints);
        }
        routesTabbedPane.addTab("Home Route", homeRoutePane);

        protectionRoutePane.setLayout(new GridBagLayout());

        protectionRouteScrollPane.setMinimumSize(new Dimension(500, 300));
        protectionRouteScrollPane.setPreferredSize(new Dimension(500, 300));

        protectionRouteTable.setModel(new DefaultTableModel());
        protectionRouteTable.setMinimumSize(new Dimension(500, 250));
        protectionRouteTable.setPreferredSize(new Dimension(500, 250));
        protectionRouteTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        getProtectionTable().getComponent().setMinimumSize(new Dimension(500, 300));
        getProtectionTable().getComponent().setPreferredSize(new Dimension(500, 300));

        // Every layer except SONET_SDH, including OTN and photonic, gets the selector and
        // failure-hop fields; SONET_SDH shows only the table, and protectionRoutesCombo then stays
        // null.
        if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())) {
            initProtectionDTLTab();
        } else { // SDH
            protectionRoutePane.add(getProtectionTable().getComponent(), new GridBagConstraints());
        }
        routesTabbedPane.addTab(ROUTE_PROTECTION, protectionRoutePane);

        // Fresh constraints for the tab pane at row 2, with 10-pixel insets on all sides instead
        // of the 40-pixel bottom inset used for the tables.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(routesTabbedPane, gridBagConstraints);

        buttonPanel.setMinimumSize(new Dimension(200, 20));
        buttonPanel.setPreferredSize(new Dimension(200, 20));
        buttonPanel.setLayout(new GridBagLayout());

        cancelButton.setText(SNCConstants.LABEL_CLOSE);
        cancelButton.setMaximumSize(new Dimension(80, 23));
        cancelButton.setMinimumSize(new Dimension(80, 23));
        cancelButton.setPreferredSize(new Dimension(80, 23));
        // Close disposes the dialog, which is also what the window's close box does under
        // DISPOSE_ON_CLOSE.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonsncStateDiagDialogCancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        buttonPanel.add(cancelButton, gridBagConstraints);

        helpButton.setText("Help");
        helpButton.setMaximumSize(new Dimension(80, 23));
        helpButton.setMinimumSize(new Dimension(80, 23));
        helpButton.setPreferredSize(new Dimension(80, 23));

        // Help's weights make its column absorb the spare width, and its WEST anchor keeps it
        // beside Close in column 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // getHelpButton builds a new button and stores it in helpButton, so the button added here
        // is that new one, wired to the help listener, rather than the one configured just above.
        buttonPanel.add(getHelpButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);
        // pack sizes the dialog from the preferred sizes set above; setResizable(false) in the
        // constructor keeps that size.
        pack();
        // Called last, once every component has been added.
        setHelpIDs();
    }

    /**
     * Lays out the ID, label and name fields. For OTN with showName, ID and name share one panel
     * in content-pane row 0, and the label gets its own panel in row 1. Otherwise the ID and label
     * pairs go straight into content-pane cells (0,0) to (1,1), and the name field is never added.
     * Example: a photonic dialog shows only ID and Label, while an OTN dialog built with
     * showNameField true also shows the name.
     */
    private void initSNCNameFields(boolean isOTN) {
        GridBagConstraints gridBagConstraints = null;
        if (isOTN && showName) {
            final JPanel sncNamePanel = new JPanel();
            sncNamePanel.setLayout(new GridBagLayout());

            gridBagConstraints = new GridBagConstraints();

            sncIdLabel.setText("ID:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 10, 5, 0);
            sncNamePanel.add(sncIdLabel, gridBagConstraints);

            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new Dimension(180, 20));
            sncIdText.setPreferredSize(new Dimension(180, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 2, 5, 5);
            // getRoutesIdText returns the sncIdText created in initComponents, so the 180x20 size
            // just set holds rather than the 140x20 of its fallback branch.
            sncNamePanel.add(getRoutesIdText(), gridBagConstraints);

            // Reuses the constraints object from the ID field; GridBagLayout already copied it on
            // add, so overwriting its fields here does not move the ID field.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(10, 15, 5, 0);
            sncNamePanel.add(sncNameLabel, gridBagConstraints);

            sncNameText.setEditable(false);
            sncNameText.setMinimumSize(new Dimension(205, 20));
            sncNameText.setPreferredSize(new Dimension(205, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 0, 5, 5);
            sncNamePanel.add(sncNameText, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 10, 0, 0);
            // The ID and name panel takes content-pane cell (0,0) without spanning, leaving the
            // label panel to sit at (0,1) below it.
            getContentPane().add(sncNamePanel, gridBagConstraints);

            final JPanel sncLabelPanel = new JPanel();
            sncLabelLabel.setText("Label:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 5, 0);
            sncLabelPanel.add(sncLabelLabel, gridBagConstraints);

            sncLabelText.setEditable(false);
            sncLabelText.setMinimumSize(new Dimension(480, 20));
            sncLabelText.setPreferredSize(new Dimension(480, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(20, 0, 5, 0);
            sncLabelPanel.add(getLabelText(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 5, 0, 0);
            getContentPane().add(sncLabelPanel, gridBagConstraints);
        } else {
            gridBagConstraints = new GridBagConstraints();

            sncIdLabel.setText("ID:");
            // set Id label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(10, 10, 5, 0);
            // Without the name row, the ID label and text occupy cells (0,0) and (1,0) of the
            // content pane directly.
            getContentPane().add(sncIdLabel, gridBagConstraints);

            // set Id Text
            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new Dimension(180, 20));
            sncIdText.setPreferredSize(new Dimension(180, 20));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 0, 5, 0);
            getContentPane().add(getRoutesIdText(), gridBagConstraints);

            // set SNC Label
            sncLabelLabel.setText("Label:");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 5, 0);
            getContentPane().add(sncLabelLabel, gridBagConstraints);

            // set Label Text
            sncLabelText.setEditable(false);
            // 465 wide here versus 480 in the OTN branch, where the label text sits in its own
            // panel.
            sncLabelText.setMinimumSize(new Dimension(465, 20));
            sncLabelText.setPreferredSize(new Dimension(465, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 5, 0);

            // set Label Text value
            getContentPane().add(getLabelText(), gridBagConstraints);
        }
    }

    /**
     * initializes home/current routes dtl cost panel
     *
     * @param isHome
     */
    private void initHomeCurrentDTLCostPanel(boolean isHome) {

        // Builds a two-row panel for the OTN home or current tab: row 0 holds the route table at
        // 500x220, and row 1 holds a caption and a read-only DTL cost field. isHome true picks
        // homeRoutePane, getHomeTable and hmDtlCostField; false picks currentRoutePane,
        // getCurrentTable and currentDtlCostField. The panel is added without constraints, so the
        // pane's GridBagLayout uses default constraints for it.
        final JPanel dtlCostPanel = new JPanel();
        dtlCostPanel.setMinimumSize(new Dimension(500, 300));
        dtlCostPanel.setMaximumSize(new Dimension(500, 300));
        if (isHome) {
            homeRoutePane.add(dtlCostPanel);
        } else {
            currentRoutePane.add(dtlCostPanel);
        }
        dtlCostPanel.setLayout(new GridBagLayout());

        final JPanel dtlPanel = new JPanel();
        dtlPanel.setLayout(new GridBagLayout());
        dtlPanel.setMinimumSize(new Dimension(490, 50));
        dtlPanel.setPreferredSize(new Dimension(490, 50));

        final JLabel costlbl = new JLabel(SNCConstants.SNCComponentDetails.ROUTES_DIAG_DTLCOST.getLabelName());
        costlbl.setToolTipText(SNCConstants.SNCComponentDetails.ROUTES_DIAG_DTLCOST.getTTip());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        dtlPanel.add(costlbl, gridBagConstraints);

        // Dtl cost
        if (isHome) {
            // Goes through the getter so the field exists even if no caller has asked for it yet,
            // then makes it read-only, since callers fill it.
            hmDtlCostField = getHomeDtlCostField();
            hmDtlCostField.setEditable(false);
            hmDtlCostField.setMinimumSize(new Dimension(90, 20));
            hmDtlCostField.setPreferredSize(new Dimension(90, 20));
        } else {
            currentDtlCostField = getCurrentDtlCostField();
            currentDtlCostField.setEditable(false);
            currentDtlCostField.setMinimumSize(new Dimension(90, 20));
            currentDtlCostField.setPreferredSize(new Dimension(90, 20));
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The 100-pixel right inset keeps the cost field away from the right edge of the cost row.
        gridBagConstraints.insets = new Insets(0, 0, 0, 100);
        if (isHome) {
            dtlPanel.add(hmDtlCostField, gridBagConstraints);
        } else {
            dtlPanel.add(currentDtlCostField, gridBagConstraints);
        }

        // add dtl route table and cost fields
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        if (isHome) {
            // Overrides the 500x300 size set in initComponents so the table and the 50-high cost
            // row fit together in the pane.
            getHomeTable().getComponent().setMinimumSize(new Dimension(500, 220));
            getHomeTable().getComponent().setPreferredSize(new Dimension(500, 220));
            dtlCostPanel.add(getHomeTable().getComponent(), gridBagConstraints);
        } else {
            getCurrentTable().getComponent().setMinimumSize(new Dimension(500, 220));
            getCurrentTable().getComponent().setPreferredSize(new Dimension(500, 220));
            dtlCostPanel.add(getCurrentTable().getComponent(), gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        dtlCostPanel.add(dtlPanel, gridBagConstraints);
    }

    /**
     * init dtl route and failhop information
     */
    @SuppressWarnings("unchecked")
    private void initProtectionDTLTab() {

        // Builds the protection tab for non-SONET_SDH layers. completePanel holds a spacer, the
        // route selector and its caption, then the protection table, then the failure-hop panel
        // with node, link and DTL cost fields. The combo, failure-hop fields and dtlCostField are
        // created here, and the combo's listener is the only code that fills them.
        final JPanel protectionRoutePanel = new JPanel();
        protectionRoutePanel.setMinimumSize(new Dimension(500, 300));
        protectionRoutePanel.setMaximumSize(new Dimension(500, 300));
        protectionRoutePane.add(protectionRoutePanel);
        protectionRoutePanel.setLayout(new GridBagLayout());

        final JPanel failHopPanel = new JPanel();
        failHopPanel.setLayout(new GridBagLayout());
        failHopPanel.setBorder(BorderFactory.createTitledBorder("Associated Failure Hop"));
        failHopPanel.setMinimumSize(new Dimension(490, 50));
        failHopPanel.setPreferredSize(new Dimension(490, 50));

        final JLabel protectionRouteslabel = new JLabel(SNCConstants.SNCComponentDetails.ROUTES_DIAG_PROTECTION_COMBO.getLabelName());
        protectionRouteslabel.setToolTipText(SNCConstants.SNCComponentDetails.ROUTES_DIAG_PROTECTION_COMBO.getTTip());
        protectionRouteslabel.setMinimumSize(new Dimension(105, 20));
        protectionRouteslabel.setPreferredSize(new Dimension(105, 20));
        protectionRoutesCombo = new JComboBox();
        protectionRoutesCombo.setMinimumSize(new Dimension(130, 20));
        protectionRoutesCombo.setPreferredSize(new Dimension(130, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        final JPanel completePanel = new JPanel();
        completePanel.setMinimumSize(new Dimension(500, 170));
        completePanel.setPreferredSize(new Dimension(500, 170));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        completePanel.add(new Box.Filler(new Dimension(220, 0), new Dimension(220, 0), new Dimension(220, 0)), gridBagConstraints);
        completePanel.add(protectionRoutesCombo, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        completePanel.add(protectionRouteslabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        completePanel.add(protectionRoutesCombo, gridBagConstraints);
        // The table is sized 500x170 here to match completePanel, rather than the 500x300 set in
        // initComponents.
        this.getProtectionTable().getComponent().setMinimumSize(new Dimension(500, 170));
        this.getProtectionTable().getComponent().setPreferredSize(new Dimension(500, 170));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;

        completePanel.add(getProtectionTable().getComponent(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        protectionRoutePanel.add(completePanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        completePanel.add(failHopPanel, gridBagConstraints);

        final JLabel osrpNodeLabel = new JLabel(SNCConstants.SNCComponentDetails.ROUTES_DIAG_OSRPNODE.getLabelName());
        osrpNodeLabel.setToolTipText(SNCConstants.SNCComponentDetails.ROUTES_DIAG_OSRPNODE.getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        osrpNodeLabel.setMinimumSize(new Dimension(70, 20));
        osrpNodeLabel.setPreferredSize(new Dimension(70, 20));
        failHopPanel.add(osrpNodeLabel, gridBagConstraints);

        // The node field is a CPJTextField; the listener below also sets its caret and tooltip.
        this.osrpNodeText = new ControlPlaneHelper.CPJTextField();
        this.osrpNodeText.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        this.osrpNodeText.setMinimumSize(new Dimension(90, 20));
        this.osrpNodeText.setPreferredSize(new Dimension(90, 20));
        failHopPanel.add(osrpNodeText, gridBagConstraints);

        final JLabel osrpLinkLabel = new JLabel(SNCConstants.SNCComponentDetails.ROUTES_DIAG_OSRPLINK.getLabelName());
        osrpLinkLabel.setToolTipText(SNCConstants.SNCComponentDetails.ROUTES_DIAG_OSRPLINK.getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        osrpLinkLabel.setMinimumSize(new Dimension(60, 20));
        osrpLinkLabel.setPreferredSize(new Dimension(60, 20));
        failHopPanel.add(osrpLinkLabel, gridBagConstraints);

        osrpLinkText = new JTextField();
        osrpLinkText.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        osrpLinkText.setMinimumSize(new Dimension(90, 20));
        osrpLinkText.setPreferredSize(new Dimension(90, 20));
        failHopPanel.add(osrpLinkText, gridBagConstraints);

        final JLabel dtlCostLabel = new JLabel(SNCConstants.SNCComponentDetails.ROUTES_DIAG_DTLCOST.getLabelName());
        dtlCostLabel.setToolTipText(SNCConstants.SNCComponentDetails.ROUTES_DIAG_DTLCOST.getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        dtlCostLabel.setMinimumSize(new Dimension(55, 20));
        dtlCostLabel.setPreferredSize(new Dimension(55, 20));
        failHopPanel.add(dtlCostLabel, gridBagConstraints);

        // Dtl cost
        dtlCostField = new JTextField();
        dtlCostField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        dtlCostField.setMinimumSize(new Dimension(90, 20));
        dtlCostField.setPreferredSize(new Dimension(90, 20));
        failHopPanel.add(dtlCostField, gridBagConstraints);

        // Runs on each selection change. This includes the automatic selection of the first item
        // when populateProtectionCombo adds to an empty combo, and the null selection left by
        // removeAllItems.
        protectionRoutesCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                final ProtectionDTLsDetails pDetails = (ProtectionDTLsDetails) protectionRoutesCombo.getSelectedItem();
                // A null item after clearing is ignored, so the fields keep their last values
                // until a route is selected again.
                if (pDetails == null) {
                    return;
                }
                // Table rows come from the selected route's from-node details, combined with the
                // controller's current links data and that route's regen map.
                getProtectionTableModel().populateTable(pDetails.rData.getFromNodeDetails(), sncController.getCurrentLinksData(),
                        pDetails.rData.retrieveRegenMap());
                dtlCostField.setText(pDetails.rData.getDTLCost());
                osrpNodeText.setText(pDetails.rData.getFailHopNode());
                // The tooltip repeats the node text so a value wider than the 90-pixel field can
                // still be read; null removes the tooltip when the text is empty.
                if (!osrpNodeText.getText().isEmpty()) {
                    osrpNodeText.setToolTipText(osrpNodeText.getText());
                } else {
                    osrpNodeText.setToolTipText(null);
                }
                // Moves the caret to the start so the beginning of a long node name is what shows
                // in the field.
                osrpNodeText.setCaretPosition(0);
                osrpLinkText.setText(pDetails.rData.getFailHopLinks());
            }
        });
    }

    /** internal class that keeps protection dtl name and data */
    private static class ProtectionDTLsDetails {
        /**
         * protId is the name displayed in the combo; rData is the route whose table and
         * failure-hop data the listener loads.
         */
        String protId = null;
        SNCRoutesData rData = null;

        public ProtectionDTLsDetails(final String pId, final SNCRoutesData sncRoutesData) {
            protId = pId;
            rData = sncRoutesData;
        }

        @Override
        public String toString() {
            // JComboBox's default renderer shows each item through toString, so this name is what
            // the user sees.
            return protId;
        }
    }

    /**
     * populate the combo box with protection dtl names,
     *
     * @param routesDataList
     */
    public void populateProtectionCombo(final List<SNCRoutesData> routesDataList) {
        // Needs protectionRoutesCombo, which exists only when initProtectionDTLTab ran, that is
        // for any layer but SONET_SDH. Clearing first makes repeated calls replace the list rather
        // than append to it.
        protectionRoutesCombo.removeAllItems();
        String dtlName = null;
        // Numbers only the routes without a DTL name, starting at 1. Example: names A, empty,
        // empty, B become A, [Pre Computed-1], [Pre Computed-2], B.
        int count = 1;
        for (final SNCRoutesData routes : routesDataList) {
             dtlName = routes.getDTLName();
             if (dtlName.isEmpty()) {
                 dtlName = "[Pre Computed-" + (count) +"]";
                 count++;
             }
             // Adding to an empty combo selects the first item and fires the listener, so the
             // first route's data is shown right away.
             protectionRoutesCombo.addItem(new ProtectionDTLsDetails(dtlName, routes));
        }
    }

    private void cancelButtonsncStateDiagDialogCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the dialog for the Close button.
        dispose();
    }

    private void helpButtonsncStateDiagDialogHelpButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    void setHelpIDs() {
        // Tags the dialog with the help ID; initComponents calls this as its final step.
        HelpSystem.setHelpIDForAll(this, myHelpID_SNCROUTESDIALOG);
    }

    /**
     * Creates the help listener associated with the help button.
     *
     * @return ActionListener
     */
    protected ActionListener helpButtonListener() {
        // A new adapter is made and stored in helpListener on each call, so the field holds the
        // one made last.
        helpListener = new HelpActionAdapter(myHelpID_SNCROUTESDIALOG, this);
        return helpListener;
    }

    public SNCRoutesTableModel getTableModel() {
        // Null until getCurrentTable has run; initComponents calls it, so after construction this
        // returns the current route model.
        return tableModel;
    }

    public SNCRoutesTableModel getHomeTableModel() {
        // Set once getHomeTable has run, which happens during construction.
        return homeTableModel;
    }

    public SNCRoutesTableModel getProtectionTableModel() {
        // Set during construction by getProtectionTable; the combo listener fills it for the
        // selected protection route.
        return protectionTableModel;
    }

    /**
     * Creates and returns the help button
     *
     * @return Button
     */
    public javax.swing.JButton getHelpButton() {
        // Each call makes a new button and a new help listener and overwrites helpButton;
        // initComponents calls it once, for the button panel.
        try {
            helpButton = new JButton();
            helpButton.setText("Help");
            helpButton.setName("HelpButton");
            helpButton.setPreferredSize(new Dimension(65, 21));
            helpButton.addActionListener(helpButtonListener());
        } catch (final Throwable ivjExc) {
            // A failure while building the button is printed through handleException, and the
            // method still returns whatever helpButton then holds.
            handleException(ivjExc);
        }
        return helpButton;
    }

    /**
     * Prints an uncaught exception to the standard output.
     *
     * @param exception
     *            Throwable
     */
    protected void handleException(final Throwable exception) {
        // Writes to standard output, not standard error.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    public SMTable getCurrentTable() {
        // The model null check guards both model and table, so they are built together once and
        // then reused on every later call.
        if (tableModel == null) {
            // Initialize the table model
            tableModel = new SNCRoutesTableModel();
            // Get the site manager resource context for use in the table
            final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCRoutesDialog.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "SNCDiag2.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(viewDefinition, tableModel, null);
            // For any layer other than photonic, the column at view index 4 is removed from the
            // column model. That column stays in the table model; only the view drops it.
            if (!cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
                table.getTable().getColumnModel().removeColumn(table.getTable().getColumnModel().getColumn(4));
            }
        }
        return table;
    }

    public SMTable getHomeTable() {
        // Same lazy pattern as getCurrentTable, with its own model and table for the home route.
        if (homeTableModel == null) {
            // Initialize the table model
            homeTableModel = new SNCRoutesTableModel();
            // Get the site manager resource context for use in the table
            final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCRoutesDialog.class.getClassLoader());

            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new com.jalnovel.common.widgets.table.PropertiesTableView(bundle, "SNCDiag2.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            homeTable = new com.jalnovel.common.widgets.table.SiteManagerTable(viewDefinition, homeTableModel, null);
            if (!cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
                // Same rule as the current table: non-photonic layers lose view column 4.
                homeTable.getTable().getColumnModel().removeColumn(homeTable.getTable().getColumnModel().getColumn(4));
            }
        }
        return homeTable;
    }

    public SMTable getProtectionTable() {
        // Same lazy pattern again, building the model that the protection combo listener later
        // fills.
        if (protectionTableModel == null) {
            // Initialize the table model
            protectionTableModel = new SNCRoutesTableModel();
            // Get the site manager resource context for use in the table
            final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCRoutesDialog.class.getClassLoader());

            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new com.jalnovel.common.widgets.table.PropertiesTableView(bundle, "SNCDiag2.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            protectionTable = new com.jalnovel.common.widgets.table.SiteManagerTable(viewDefinition, protectionTableModel, null);
            if (!cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
                // Non-photonic layers also lose view column 4 here, so all three tables show the
                // same columns for a given layer.
                protectionTable.getTable().getColumnModel().removeColumn(protectionTable.getTable().getColumnModel().getColumn(4));
            }

        }
        return protectionTable;
    }

    /** returns routes Id text field */
    public JTextField getRoutesIdText() {
        // In the normal path initComponents has already created the field, so this branch does not
        // run and the 180x20 size set there stays.
        if (sncIdText == null) {
            sncIdText = new JTextField();
            sncIdText.setEditable(false);
            sncIdText.setMinimumSize(new Dimension(140, 20));
            sncIdText.setPreferredSize(new Dimension(140, 20));
        }
        return sncIdText;
    }

    /** returns routes SNC label text field */
    public JTextField getLabelText() {
        // As with getRoutesIdText, the field from initComponents is returned; the fallback would
        // create a CPJTextField.
        if (sncLabelText == null) {
            sncLabelText = new ControlPlaneHelper.CPJTextField();
            sncLabelText.setEditable(false);
            sncLabelText.setMinimumSize(new Dimension(140, 20));
            sncLabelText.setPreferredSize(new Dimension(140, 20));
        }
        return sncLabelText;
    }

    /**
     * returns protection routes combo box
     */
    public JComboBox getProtectionComboBox() {
        // Null for SONET_SDH, where initProtectionDTLTab is not run.
        return protectionRoutesCombo;
    }

    /**
     * returns the dtl cost text field used by home route tab
     */
    public JTextField getHomeDtlCostField() {
        // Created on first call. For OTN, initHomeCurrentDTLCostPanel calls this during
        // construction, so callers get the field that is on screen; for other layers, the returned
        // field is in no panel.
        if (hmDtlCostField == null) {
            hmDtlCostField = new JTextField();
        }
        return hmDtlCostField;
    }

    /** returns current dtl cost text field */
    public JTextField getCurrentDtlCostField() {
        // Same as the home field: on screen only for OTN, where initHomeCurrentDTLCostPanel
        // creates it during construction.
        if (currentDtlCostField == null) {
            currentDtlCostField = new JTextField();
        }
        return currentDtlCostField;
    }

    /** returns SNC Name field */
    public JTextField getSNCNameField() {
        // Always created in initComponents, but shown only for OTN when showName is true.
        return sncNameText;
    }

    /**
     * Enable or disable the protection routes tab.
     * @param enable
     */
    public void setProtectionRouteTab(boolean enable) {
        // indexOfTab looks the tab up by title, so this depends on the tab having been added under
        // ROUTE_PROTECTION; disabling it leaves the other two tabs usable.
        routesTabbedPane.setEnabledAt(routesTabbedPane.indexOfTab(ROUTE_PROTECTION), enable);
    }
}
