/*
 * Builds a Swing panel for browsing exclusion profiles: a shelf selector with a Retrieve button on
 * top, a table of profiles backed by ExclusionProfileTableModel, Add/Edit/Delete buttons, a
 * General tab with read-only ID and Label fields beside a table of excluded nodes and links, and a
 * refresh panel at the bottom. The constructor builds the whole component tree once through
 * createView, which reaches every part through getters. Most getters create their component on the
 * first call and return the cached instance afterwards, so outside code gets the very buttons,
 * fields and models shown on screen. This class registers no action listeners and loads no data;
 * callers fill the upper table through getTableModel().populateTable and the lower one through
 * getHopsTableModel. Failures while building a component are printed to standard output, and the
 * getter then returns whatever its field holds.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class ExclusionProfileView extends JPanel implements RoutingProfileConstants,DisplayableSwingComponent{

    /**
     * Resource bundle read by both table view definitions, under the key prefixes
     * "ExclusionProfile." for the upper table and "ExclusionProfileDetails." for the node/link
     * table.
     */
    private ResourceAdapter exclusionProfile = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());

    private static final long serialVersionUID = -3569533768448934238L;

    /**
     * Shelf context handed to both the shelf selector panel and its filter; both are built lazily,
     * so this must be set before either getter runs, as the constructor does.
     */
    private Viking product;
    /**
     * GridBag container holding all five rows of the view; createView places it in the centre of
     * this panel's BorderLayout.
     */
    private JPanel mainPanel;
    /** Panel holding the {@link ShelfSelectorPanel} and the retrieve button **/
    private JPanel shelfRetrievePanel;
    /** Panel to select shelf **/
    private ShelfSelectorPanel shelfIdPanel;
    /** Filter set on the shelf selection panel **/
    transient ShelfSelectorFilterI filter;
    /** Exclude Profile associated table model **/
    private ExclusionProfileTableModel tableModel;
    /** Table to display list of Exclude Node Link Linkes **/
    private SiteManagerTable table;
    /** Scroll pane holding the exclusion profile table **/
    private JScrollPane exclusionProfileScrollPane;
    /** Button panel containing the add/ edit/ delete buttons **/
    private JPanel exclusionProfileButtonPanel;
    /** Add button **/
    private JButton addButton;
    /** Edit button **/
    private JButton editButton;
    /** Delete button **/
    private JButton deleteButton;
    /** Retrieve button **/
    private JButton retrieveButton;
    /** Tabbed Pane holding General tab **/
    private JTabbedPane exclusionProfileDetailTabbedPane;
    /** The RefreshPanel controller **/
    private RefreshPanelController refreshPanelController = null;
    /** Panels containing general parameter tab & associated table **/
    private JPanel exclusionProfileDetailsPanel, exclusionProfileDetailsLeftPanel;
    /**
     * Caption "ID:" in the left column of the details form.
     */
    private JLabel exclusionProfileDetailsIdLabel;
    /**
     * Caption "Label:" in the left column of the details form.
     */
    private JLabel exclusionProfileDetailsLabel;
    /**
     * Read-only field showing the selected profile's ID, built by getIdText.
     */
    private JTextField exclusionProfileDetailsIdText;
    /**
     * Read-only label field; getExclusionProfileDetailsLabelText returns it typed as JTextField,
     * which compiles only because CPJTextField extends JTextField.
     */
    private ControlPlaneHelper.CPJTextField exclusionProfileDetailsLabelText;
    /**
     * Built together with detailNodeLinkTableModel in getExclusionNodeLinkTable; transient, so it
     * is not written when the panel is serialized.
     */
    private transient SMTable detailNodeLinkTable;
    /**
     * Model behind the excluded nodes and links table; its null check decides whether
     * getExclusionNodeLinkTable builds that table.
     */
    private HopsDetailsTable detailNodeLinkTableModel;
    /**
     * Panel with the "Excluded Nodes & Links" titled border that wraps the node/link table in the
     * right half of the General tab.
     */
    private JPanel exclusionProfileDetailsTableScrollPane;

    /**
     * Builds the exclusion profile view
     *
     * @param product Viking instance
     */
    public ExclusionProfileView(Viking product) {
        // Stored before createView, because the shelf selector and its filter read this field
        // while the view is being built.
        this.product = product;
        mainPanel = new JPanel();
        createView();
    }

    /**
     * Create all view elements and configure default layout
     */
    private void createView() {
        // Five GridBag rows, all in column 0: shelf/retrieve bar (0), profile table (1), buttons
        // (2), details tabs (3), refresh panel (4).
        mainPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 5, 5, 5);
        add(getShelfRetrievePanel(), gbc);
        // Top row fills horizontally with weightx 1.0 and no vertical weight, so the selector bar
        // keeps its height when the window grows.
        mainPanel.add(getShelfRetrievePanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(0, 5, 5, 5);
        // This first call to getTable creates tableModel and the table, so getTableModel returns
        // that same model from then on.
        getTable().getComponent().setMinimumSize(new Dimension(220, 80));
        getTable().getComponent().setPreferredSize(new Dimension(220, 80));
        // The profile table and the details tabs share extra height 0.5 to 0.3, so the profile
        // list gets the larger part of any vertical growth.
        mainPanel.add(getExclusionProfileScrollPane(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5,5,5,5);
        // The button row has no vertical weight and keeps its height; FlowLayout inside it keeps
        // the buttons on the left.
        mainPanel.add(getExclusionProfileButtonPanel(),gbc);

        gbc = new GridBagConstraints();
        gbc.gridx =0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 0.3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(5,5,5,5);
        // Building the tabbed pane also builds the node/link table, which fixes the order that
        // getHopsTableModel relies on.
        mainPanel.add(getExclusionProfileDetailsTabbedPane(),gbc);

        GridBagConstraints constraintsupdatePanel = new GridBagConstraints();
        constraintsupdatePanel.gridx = 0;
        constraintsupdatePanel.gridy =4;
        // No fill with an EAST anchor leaves the refresh panel at its preferred size, pinned to
        // the right edge of the bottom row.
        constraintsupdatePanel.anchor = GridBagConstraints.EAST;
        constraintsupdatePanel.weightx = 1.0;
        constraintsupdatePanel.weighty = 0.0;
        constraintsupdatePanel.insets = new Insets(5,6,5,5);

        mainPanel.add(getRefreshPanelController().getRefreshPanel(),constraintsupdatePanel);
        // The panel's own layout is swapped to BorderLayout only after all rows are added to
        // mainPanel, and mainPanel then takes its centre.
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER,mainPanel);
    }

    /**
     * @return Tabbed pane holding the General tab
     */
    private JTabbedPane getExclusionProfileDetailsTabbedPane() {
        // Not cached: every call builds a new tabbed pane and a new details panel; createView
        // calls it once.
        exclusionProfileDetailTabbedPane = new JTabbedPane();
        // The only tab; its content is the details panel with the ID/label form and the excluded
        // nodes and links table.
        exclusionProfileDetailTabbedPane.addTab("General",getDetailsPanel());
        return exclusionProfileDetailTabbedPane;
    }

    /**
     * @return Panel holding the ID/ label fields and the excluded nodes & links table
     */
    private JPanel getDetailsPanel() {
        exclusionProfileDetailsPanel = new JPanel();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Fixed 570x250 minimum and preferred size, enough for the 270-wide form and the 270-wide
        // bordered table side by side.
        exclusionProfileDetailsPanel.setMinimumSize(new Dimension(570,250));
        exclusionProfileDetailsPanel.setPreferredSize(new Dimension(570,250));
        exclusionProfileDetailsPanel.setLayout(new GridBagLayout());

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 10);
        // The form sits in column 0 with weight 0.3 against 1.0 for the table cell, so most extra
        // width goes to the node/link table.
        exclusionProfileDetailsPanel.add(getExclusionProfileDetailsLeftPanel(), gridBagConstraints);

        // Calls getExclusionNodeLinkTable, which creates the table and its model on this first
        // call during construction.
        getExclusionNodeLinkTable().getComponent().setMinimumSize(new Dimension(260,190));
        getExclusionNodeLinkTable().getComponent().setPreferredSize(new Dimension(260,190));
        exclusionProfileDetailsTableScrollPane = new JPanel();
        exclusionProfileDetailsTableScrollPane.setBorder(BorderFactory.createTitledBorder("Excluded Nodes & Links"));
        exclusionProfileDetailsTableScrollPane.setMinimumSize(new Dimension(270,220));
        exclusionProfileDetailsTableScrollPane.setPreferredSize(new Dimension(270,220));
        exclusionProfileDetailsTableScrollPane.setLayout(new GridBagLayout());
        exclusionProfileDetailsTableScrollPane.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the table is the last cell in
        // its column and takes the rest of the bordered panel.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        exclusionProfileDetailsTableScrollPane.add(getExclusionNodeLinkTable().getComponent(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // Column 1 of the details panel holds the bordered wrapper, not the table directly, so the
        // title border frames the table.
        exclusionProfileDetailsPanel.add(exclusionProfileDetailsTableScrollPane, gridBagConstraints);

        return exclusionProfileDetailsPanel;
    }

    /**
     * Returns the excluded nodes and links table, creating it with its HopsDetailsTable model on
     * the first call.
     */
    public SMTable getExclusionNodeLinkTable() {
        // The table is created only while the model field is still null; because construction
        // calls this method before anything else can call getHopsTableModel, both fields are set
        // once the view exists.
        if(detailNodeLinkTableModel == null)  {
            detailNodeLinkTableModel = new HopsDetailsTable();
            TableViewDefinition viewDefinition = null;
            try {
                // If the view definition cannot be built, the stack trace is printed and the table
                // is still created with a null definition.
                viewDefinition = new PropertiesTableView(exclusionProfile,"ExclusionProfileDetails.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            detailNodeLinkTable = new SiteManagerTable(viewDefinition,detailNodeLinkTableModel,null);
            // Row selection and automatic sorting are switched off, so rows keep the order the
            // model gives them and cannot be selected.
            detailNodeLinkTable.getTable().setRowSelectionAllowed(false);
            detailNodeLinkTable.getTable().setAutoCreateRowSorter(false);
        }
        return detailNodeLinkTable;
    }

    /**
     * Returns the model shared with the node/link table; after construction the field is already
     * set, so this never creates a second model.
     */
    public HopsDetailsTable getHopsTableModel() {
        if (detailNodeLinkTableModel == null)
        {
            try {
                detailNodeLinkTableModel = new HopsDetailsTable();
            } catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return detailNodeLinkTableModel;
    }

    private JPanel getExclusionProfileDetailsLeftPanel() {
        // Built once; later calls return the same form with the same ID and label fields.
        if(exclusionProfileDetailsLeftPanel == null) {
            exclusionProfileDetailsLeftPanel = new JPanel();
            exclusionProfileDetailsIdLabel = new JLabel();
            exclusionProfileDetailsLabel = new JLabel();
            exclusionProfileDetailsLeftPanel.setMinimumSize(new java.awt.Dimension(270, 225));
            exclusionProfileDetailsLeftPanel.setPreferredSize(new java.awt.Dimension(270, 225));
            exclusionProfileDetailsLeftPanel.setLayout(new GridBagLayout());

            // Two-row form: captions right-aligned in column 0, fields in column 1 filling
            // horizontally.
            exclusionProfileDetailsIdLabel.setText("ID:");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 5);
            exclusionProfileDetailsLeftPanel.add(exclusionProfileDetailsIdLabel, gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            // A right inset of 60 keeps each text field short of the panel's right edge.
            gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 60);
            exclusionProfileDetailsLeftPanel.add(getIdText(), gridBagConstraints);

            exclusionProfileDetailsLabel.setText("Label:");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 5);
            exclusionProfileDetailsLeftPanel.add(exclusionProfileDetailsLabel, gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 60);
            exclusionProfileDetailsLeftPanel.add(getExclusionProfileDetailsLabelText(), gridBagConstraints);
        }
        return exclusionProfileDetailsLeftPanel;
    }

    /**
     * Lazily builds the read-only label field at a fixed preferred width of 140 pixels.
     */
    protected JTextField getExclusionProfileDetailsLabelText() {
        if (exclusionProfileDetailsLabelText == null) {
            try {
                exclusionProfileDetailsLabelText = new ControlPlaneHelper.CPJTextField();
                exclusionProfileDetailsLabelText.setEditable(false);
                exclusionProfileDetailsLabelText.setMinimumSize(new Dimension(140,20));
                exclusionProfileDetailsLabelText.setPreferredSize(new Dimension(140,20));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return exclusionProfileDetailsLabelText;
    }

    /**
     * Lazily builds the read-only ID field, sized like the label field so the two line up.
     */
    public JTextField getIdText() {
        if (exclusionProfileDetailsIdText == null) {
            try {
                exclusionProfileDetailsIdText = new JTextField();
                exclusionProfileDetailsIdText.setEditable(false);
                exclusionProfileDetailsIdText.setMinimumSize(new Dimension(140,20));
                exclusionProfileDetailsIdText.setPreferredSize(new Dimension(140,20));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return exclusionProfileDetailsIdText;
    }

    /**
     * @return The refreshPanelController
     */
    protected RefreshPanelController getRefreshPanelController() {
        // Built once and shared: createView adds its refresh panel to the bottom row, and callers
        // reach the same button through this getter.
        if (refreshPanelController == null) {
            try {
                refreshPanelController = new RefreshPanelController(false, false);
                refreshPanelController.getRefreshPanel().setName("Refresh Panel");
                // The "Refresh" action command lets a shared listener tell this button's events
                // apart from other buttons.
                refreshPanelController.getRefreshPanel().getButton().setActionCommand("Refresh");

            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return refreshPanelController;
    }

    /**
     * @return Button Panel containing the ADD/ EDIT / DELETE button panel.
     */
    private JPanel getExclusionProfileButtonPanel() {
        // The field is assigned on the next line before the nested calls to
        // getExclusionProfileButtonPanel, so those calls return this same panel and do not
        // recurse.
        if (exclusionProfileButtonPanel == null) {
            try {
                exclusionProfileButtonPanel = new JPanel();
                exclusionProfileButtonPanel.setName("exclusionProfileButtonPanel");
                exclusionProfileButtonPanel.setLayout(getExclusionProfileButtonPanelFlowLayout());
                // The button name is passed as a layout constraint, but FlowLayout ignores
                // constraint objects, so only the adding order matters: Add, Edit, Delete.
                getExclusionProfileButtonPanel().add(getAddButton(), getAddButton().getName());
                getExclusionProfileButtonPanel().add(getEditButton(), getEditButton().getName());
                // Edit and Delete start disabled, leaving only Add usable when the view first
                // appears.
                getEditButton().setEnabled(false);
                getExclusionProfileButtonPanel().add(getDeleteButton(), getDeleteButton().getName());
                getDeleteButton().setEnabled(false);
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return exclusionProfileButtonPanel;
    }

    /**
     * @return Delete button
     */
    public JButton getDeleteButton() {
        // Minimum, preferred and maximum are all 80x23, so all three row buttons keep the same
        // size under FlowLayout.
        if (deleteButton == null) {
            try {
                deleteButton = new JButton();
                deleteButton.setText("Delete");
                deleteButton.setMaximumSize(new Dimension(80,23));
                deleteButton.setMinimumSize(new Dimension(80,23));
                deleteButton.setPreferredSize(new Dimension(80,23));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return deleteButton;
    }

    /**
     * @return Edit button for edit the selected current Exclude Profile item
     */
    public JButton getEditButton() {
        // Same fixed 80x23 size as Add and Delete; the text ends in "..." like Add.
        if (editButton == null) {
            try {
                editButton = new JButton();
                editButton.setText("Edit...");
                editButton.setMaximumSize(new Dimension(80,23));
                editButton.setMinimumSize(new Dimension(80,23));
                editButton.setPreferredSize(new Dimension(80,23));
            } catch (Throwable Exc) {
                handleException(Exc);
            }
        }
        return editButton;
    }

    /**
     * @return Flow layout for the supplied GUI panel
     */
    private LayoutManager getExclusionProfileButtonPanelFlowLayout() {
        // Not cached: each call returns a new left-aligned FlowLayout with 4-pixel gaps; only the
        // button panel uses it.
        FlowLayout exclusionProfileButtonPanelFlowLayout = null;
        exclusionProfileButtonPanelFlowLayout = new FlowLayout();
        exclusionProfileButtonPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        exclusionProfileButtonPanelFlowLayout.setVgap(4);
        exclusionProfileButtonPanelFlowLayout.setHgap(4);
        return exclusionProfileButtonPanelFlowLayout;
    }

    /**
     * @return Scroll Pane containing the exclusion profile table
     */
    private Component getExclusionProfileScrollPane() {
        // Built once around the profile table's component, which getTable creates if needed.
        if (exclusionProfileScrollPane == null) {
            exclusionProfileScrollPane = new JScrollPane();
            exclusionProfileScrollPane.setName("Exclusion Profile ScrollPanel");
            // Both scroll bars are set to never appear, so rows or columns beyond the 200x120
            // preferred size are clipped rather than scrolled.
            exclusionProfileScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            exclusionProfileScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            exclusionProfileScrollPane.setMaximumSize(new java.awt.Dimension(200, 120));
            exclusionProfileScrollPane.setPreferredSize(new java.awt.Dimension(200, 120));
            exclusionProfileScrollPane.setViewportView(getTable().getComponent());
        }
        return exclusionProfileScrollPane;
    }

    /**
     * @return Exclude Profile table instance
     */
    public SMTable getTable() {
        // Table and model are created together only while tableModel is null; createView calls
        // this first, so getTableModel later returns the model behind this table.
        if(tableModel == null) {
            tableModel = new ExclusionProfileTableModel();
            TableViewDefinition viewDefinition = null;
            try {
                // A failure to build the view definition is printed and the table is still created
                // with a null definition.
                viewDefinition = new PropertiesTableView(exclusionProfile,"ExclusionProfile.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(viewDefinition,tableModel,null);
        }
        return table;
    }

    /**
     * Panel holding the CP shelf selection panel with the RETRIEVE button
     * @return GUI panel containing the shelf selector, a filler and the RETRIEVE button.
     */
    private JPanel getShelfRetrievePanel() {
        // Built once; the shelf selector and retrieve button inside it are the same cached
        // instances their getters return.
        if (shelfRetrievePanel == null) {
            try{
                //for the toolbar controls
                shelfRetrievePanel = new JPanel(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.fill = GridBagConstraints.NONE;
                gbc.insets = new Insets(0, 0, 0, 0);
                // The shelf selector sits in column 0 at its natural size, with no fill and no
                // insets.
                shelfRetrievePanel.add(getShelfSelectorPanel(), gbc);
                //put in a filler to fill the space between the shelf selector and the retrieve button
                Box.Filler detailsPanelFiller= new Box.Filler(new Dimension(1,1),new Dimension(1,1),new Dimension(1,1));
                GridBagConstraints constraintsFiller = new GridBagConstraints();
                // The 1x1 filler in column 4 takes all extra width through weightx 1.0, which
                // pushes the retrieve button to the right edge; the empty columns 1 to 3 take no
                // width.
                constraintsFiller.gridx = 4;
                constraintsFiller.gridy = 0;
                constraintsFiller.gridheight = 2;
                constraintsFiller.weightx = 1.0;
                shelfRetrievePanel.add(detailsPanelFiller,constraintsFiller);
                GridBagConstraints conRetrievePanel = new GridBagConstraints();
                // Column 5, right of the filler, with a 5-pixel left inset and its preferred size.
                conRetrievePanel.gridx = 5;
                conRetrievePanel.gridy = 0;
                gbc.anchor = GridBagConstraints.EAST;
                conRetrievePanel.fill = GridBagConstraints.NONE;
                conRetrievePanel.insets = new Insets(0, 5, 0, 0);
                shelfRetrievePanel.add(getRetrieveButton(), conRetrievePanel);
            }catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return shelfRetrievePanel;
    }

    /**
     * @return dropdown list to select the shelf id
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        // Built once with the shared product and filter, and the shelf label placed to the left of
        // the dropdown.
        if(shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel(product,getShelfSelectorFilter(),ShelfSelectorPanel.LabelLocation.LEFT);
            // registerChanges and resetToUserSelectionOnNextRefresh run only when the panel is
            // first built, not on later calls.
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    /**
     * @return Filter used in the shelf selection panel
     */
    public ShelfSelectorFilterI getShelfSelectorFilter() {
        // The field is transient, so it is not written when the panel is serialized; this getter
        // rebuilds it from product whenever it is null.
        if (filter == null) {
            filter = new ControlPlaneShelfSelectionFilter(product);
        }
        return filter;
    }

    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet)
    {
    }

    @Override
    public void handleComponentDisplay(ControlPlaneType shelfType) {
    }

    /**
     * @return Add button
     */
    public JButton getAddButton() {
        // Same fixed 80x23 size as Edit and Delete; it stays enabled from the start.
        if (addButton == null) {
            try {
                addButton = new JButton();
                addButton.setText("Add...");
                addButton.setMaximumSize(new Dimension(80,23));
                addButton.setMinimumSize(new Dimension(80,23));
                addButton.setPreferredSize(new Dimension(80,23));
            } catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return addButton;
    }

    /**
     * @return Retrieve button
     */
    public JButton getRetrieveButton()
    {
        // Built once with the label "Retrieve"; getShelfRetrievePanel places it at the right end
        // of the top row.
        if (retrieveButton == null) {
            try {
                retrieveButton = new JButton("Retrieve");
            } catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return retrieveButton;
    }

    /**
     * Every caught Throwable in this class ends here and is only printed to standard output, so
     * the getter that caught it still returns its field, possibly null or only partly set up.
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * Returns the model behind the profile table; after construction it is already set, so calling
     * populateTable on it updates the table shown on screen.
     */
    public ExclusionProfileTableModel getTableModel() {
        if (tableModel == null) {
            try {
                tableModel = new ExclusionProfileTableModel();
            } catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return tableModel;
    }

}
