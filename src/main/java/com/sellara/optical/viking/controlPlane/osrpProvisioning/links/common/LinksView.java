/*
 * Builds the Swing panel for viewing control plane links: a shelf selector at top left, a row of
 * filter combo boxes with a Retrieve button beside it, and a links table filling the space below.
 * The constructor stores the product and lays everything out at once. Each widget is created by a
 * lazy getter that other code can also call. After construction, initComponentVisibility hands the
 * filter labels and combos to the nested ComponentVisibility enum, which groups them by shelf type
 * and by control plane in static maps so that setVisible can later show only the widgets for a
 * given shelf type. The enum and its maps are shared by every LinksView instance.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel.LabelLocation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Panel of the links view in the control plane: a shelf selector,
 * the link filters with the retrieve button, and the links table.
 */
public class LinksView extends JPanel implements LinksContants, OsrpResourceAdapter {
    //Main Tab panel
    public JPanel linksTabPane = new JPanel();
    //Table objects
    private LinksTableModel linksTableModel;
    private SiteManagerTable linksTable = null;
    //Tab filter panel elements
    private JPanel linksFilterPanel;
    /**
     * Each label starts with text from the bundle, but getRetrievePanel, which the constructor
     * runs, replaces that text with fixed English text such as "Orig. node:".
     */
    private JLabel linksOrigNodeComboLabel = new JLabel(bundle.getStringSafely("Links.filter.onode"));
    private JLabel linksOrigLinkComboLabel = new JLabel(bundle.getStringSafely("Links.filter.olink"));
    private JLabel linksTermNodeComboLabel = new JLabel(bundle.getStringSafely("Links.filter.tnode"));
    private JLabel linksTermLinkComboLabel = new JLabel(bundle.getStringSafely("Links.filter.tlink"));
    private JComboBox linksOrigNodeComboBox;
    private JComboBox linksOrigLinkComboBox;
    private JComboBox linksTermNodeComboBox;
    private JComboBox linksTermLinkComboBox;
    private JScrollPane linksScrollPane;
    private JButton linksRetrieveButton;
    private JButton linksAvailWavelengthsButton;
    //OTN specific filter components
    private JLabel filterOVPNIDLabel = null;
    /**
     * Both OVPN ID fields stay null until initOTNFilter runs during layout; registerAllComponents,
     * getFilterOVPNIdLabel and hideOVPNFilter depend on that having happened.
     */
    private JComboBox filterOVPNIDCombo = null;

    //core related fields
    protected ShelfSelectorPanel shelfIdPanel;
    /**
     * Host application passed to the shelf selector panel and its filter; both read it while
     * initialize runs.
     */
    private Viking product;
    /**
     * Package-visible and created lazily by getShelfSelectorFilter; the shelf selector panel is
     * built around this same instance.
     */
    ShelfSelectorFilterI filter;

    /**
     * Creates the links view for the given product and builds its components.
     * @param application
     */
    public LinksView(Viking application) {
        //Set the product variable for the later use
        this.product = application;
        // initialize needs product already stored, because getShelfSelectorPanel, reached through
        // it, passes product to the selector panel and its filter.
        initialize();
    }

    /**
     * Prepares the visibility data of the components
     * and registers them.
     * @param cpInfo
     */
    public void initComponentVisibility(CPTypeInfo cpInfo) {
        // Registration must come first: initCompVisibilityData copies whatever component each enum
        // constant holds at that moment, so without it the lists would hold the nulls set by the
        // enum constructors.
        registerAllComponents();
        ComponentVisibility.initCompVisibilityData(cpInfo);
    }

    /**
     * This function is used for inserting them to map to set their visibility.
     * based on the ViKING capabilities.
     */
    private void registerAllComponents() {
        // The enum constants are static, so each call overwrites the components registered by any
        // earlier LinksView; only the widgets of the most recent view are kept.
        ComponentVisibility.linksOrigNodeComboLabel.setComponent(linksOrigNodeComboLabel);
        ComponentVisibility.linksOrigLinkComboLabel.setComponent(linksOrigLinkComboLabel);
        ComponentVisibility.linksTermNodeComboLabel.setComponent(linksTermNodeComboLabel);
        ComponentVisibility.linksTermLinkComboLabel.setComponent(linksTermLinkComboLabel);
        ComponentVisibility.linksOrigNodeComboBox.setComponent(linksOrigNodeComboBox);
        ComponentVisibility.linksOrigLinkComboBox.setComponent(linksOrigLinkComboBox);
        ComponentVisibility.linksTermNodeComboBox.setComponent(linksTermNodeComboBox);
        ComponentVisibility.linksTermLinkComboBox.setComponent(linksTermLinkComboBox);
        // These two are set only by initOTNFilter, which the constructor has already run before
        // this public entry point can be reached.
        ComponentVisibility.filterOVPNIDLabel.setComponent(filterOVPNIDLabel);
        ComponentVisibility.filterOVPNIDCombo.setComponent(filterOVPNIDCombo);
    }

    /**
     * Creates and initializes the shelf selector filter.
     *
     * @return
     */
    public ShelfSelectorFilterI getShelfSelectorFilter() {
        // Created once and reused, so the selector panel and every later caller share the same
        // filter.
        if (filter == null) {
            filter = new ControlPlaneShelfSelectionFilter(this.product);
        }
        return filter;
    }

    /**
     * Drops the table and disposes the shelf selector.
     */
    public void dispose() {
        // Only the table reference is dropped and the model is kept, so getLinksTable, which tests
        // the model, returns null from then on. shelfIdPanel is non-null here because the
        // constructor built it.
        linksTable = null;
        shelfIdPanel.getShelfSelector().dispose();
    }

    private JScrollPane getLinksScrollPane() {
        // Both scroll bars are off, and the pane and table ask for tiny 5x5 and 10x10 sizes, so
        // they claim almost no room of their own; the grid cell in initialize, with weights of 1.0
        // and fill BOTH, stretches the pane over the free space.
        if (linksScrollPane == null) {
            linksScrollPane = new JScrollPane();
            linksScrollPane.setName("Links ScrollPanel");
            linksScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            linksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            linksScrollPane.setMaximumSize(new Dimension(5, 5));
            linksScrollPane.setPreferredSize(new Dimension(5, 5));
            // On the first call, made from initialize, these overwrite the 220x40 preferred size
            // just set on the table component; only its 220x40 minimum remains.
            getLinksTable().getComponent().setMaximumSize(new Dimension(10, 10));
            getLinksTable().getComponent().setPreferredSize(new Dimension(10, 10));
            linksScrollPane.setViewportView(getLinksTable().getComponent());
        }
        return linksScrollPane;
    }

    /**
     * This method initializes the LINKS table
     * @return
     */
    public SiteManagerTable getLinksTable() {
        // Creation depends on the model, not the table: if getLinksTableModel runs first, the
        // model exists and this returns the still-null table. The constructor calls this method
        // first, so the table exists after construction.
        if (linksTableModel == null) {
            linksTableModel = new LinksTableModel();
            // This local bundle is used only for the column definition. It reads the general OSRP
            // provisioning resources, and the view is built from its keys that start with
            // "LINKS1.".
            ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", LinksView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;

            try {
                // If building the view definition throws, the stack trace is printed and the table
                // is built with a null definition.
                viewDefinition = new PropertiesTableView(bundle, "LINKS1.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            linksTable = new SiteManagerTable(viewDefinition, linksTableModel, null);
        }
        return linksTable;
    }

    /**
     * This method initializes the tableModel
     * @return
     */
    public LinksTableModel getLinksTableModel() {
        // After construction this returns the model the table was built on; calling it before
        // getLinksTable would leave getLinksTable unable to build the table.
        if (linksTableModel == null) {
            linksTableModel = new LinksTableModel();
        }
        return linksTableModel;
    }

    /**
     * Lays out a two-column grid: the shelf selector at column 0 and the filter panel at column 1
     * in row 0, then the table's scroll pane across both columns in row 1. Only the table cell
     * carries weights, so row 1 takes all the extra height.
     */
    public void initialize() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        // This call creates the selector panel and its filter, which dispose later relies on.
        this.add(getShelfSelectorPanel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // getRetrievePanel builds a new filter panel each time it is called, so it is called only
        // here.
        this.add(getRetrievePanel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The minimum keeps at least a 220x40 area for the table; getLinksScrollPane, called next,
        // sets its maximum and preferred sizes.
        getLinksTable().getComponent().setMinimumSize(new Dimension(220, 40));
        getLinksTable().getComponent().setPreferredSize(new Dimension(220, 40));
        this.add(getLinksScrollPane(), gridBagConstraints);
    }

    /**
     * Builds the filter row as a two-row grid: labels in row 0 and combos below them in row 1.
     * Each pair sits at an even column (2, 4, 6, 8, then 10 for OVPN ID), and each combo spans two
     * columns. Column 12 holds a weighted filler that takes spare width and pushes the Retrieve
     * button at column 13 to the right edge.
     */
    private JPanel getRetrievePanel() {
        linksFilterPanel = new JPanel();
        linksFilterPanel.setRequestFocusEnabled(false);
        linksFilterPanel.setLayout(new GridBagLayout());

        // Overwrites the bundle text the label was created with.
        linksOrigNodeComboLabel.setText("Orig. node:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(linksOrigNodeComboLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 10, 0, 0);
        // Combos get a 3-pixel top inset so they sit just below their labels, and each label and
        // combo pair keeps a 10-pixel left gap from the pair before it.
        linksFilterPanel.add(getOrigNodeCombo(), gridBagConstraints);

        linksOrigLinkComboLabel.setText("Orig. link:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(linksOrigLinkComboLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 10, 0, 0);
        linksFilterPanel.add(getOrigLinkCombo(), gridBagConstraints);

        linksTermNodeComboLabel.setText("Term. node:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(linksTermNodeComboLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 10, 0, 0);
        linksFilterPanel.add(getTermNodeCombo(), gridBagConstraints);

        linksTermLinkComboLabel.setText("Term. link:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(linksTermLinkComboLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 10, 0, 0);
        linksFilterPanel.add(getTermLinkCombo(), gridBagConstraints);

        // needed only for padding between right hand side buttons and filters
        Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(30, 30), new Dimension(30, 30), new Dimension(30, 30));
        GridBagConstraints constraintsFiller = new GridBagConstraints();
        constraintsFiller.gridx = 12;
        constraintsFiller.gridy = 0;
        constraintsFiller.gridheight = 2;
        constraintsFiller.weightx = 1.0;
        // With weightx 1.0, and no other cell in this panel weighted, the filler receives all
        // spare horizontal space.
        linksFilterPanel.add(detailsPanelFiller, constraintsFiller);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 1;
        // The button spans rows 1 and 2. No other cell uses row 2, so the button lines up with the
        // combo row.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(getRetrieveButton(), gridBagConstraints);

        // Must run after linksFilterPanel is assigned above, because initOTNFilter adds its
        // widgets to that field.
        initOTNFilter(); // add the otn specific filters at the last.

        return linksFilterPanel;
    }

    /**
     *  OTN specific filter elements for the CP.
     */
    private void initOTNFilter() {
        // The label text comes from the OVPN ID entry of the line component details rather than
        // from the bundle. Each call creates a new label and replaces the field.
        filterOVPNIDLabel = new JLabel(LineContants.OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 10;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 10, 0, 0);
        linksFilterPanel.add(filterOVPNIDLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 10;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(3, 10, 0, 0);
        // The combo is reused if it already exists, while the label above is new on every call.
        linksFilterPanel.add(getFilterOVPNIdCombo(), gbc);
    }

    /**
     * This method initializes retrieveButton
     * @return
     */
    public JButton getRetrieveButton() {
        // Created once, so callers get the same button that is placed in the filter panel.
        if (linksRetrieveButton == null) {
            linksRetrieveButton = new JButton();
            linksRetrieveButton.setText("Retrieve");
            linksRetrieveButton.setMinimumSize(new Dimension(83, 22));
            linksRetrieveButton.setPreferredSize(new Dimension(83, 22));
        }
        return linksRetrieveButton;
    }

    /**
     * This method initializes shelfIdPanel
     * @return
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            // The selector shows its label on top and uses the shared shelf filter. It is then
            // told to register for changes and to return to the user's selection on its next
            // refresh.
            shelfIdPanel = new ShelfSelectorPanel(this.product, getShelfSelectorFilter(), LabelLocation.TOP);
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    /**
     * This method initializes origNodeCombo
     * @return
     */
    public JComboBox getOrigNodeCombo() {
        // Node combos are 120 pixels wide and get the helper's tooltip handling; the link combos
        // are 70 wide and do not get it.
        if (linksOrigNodeComboBox == null) {
            linksOrigNodeComboBox = new JComboBox();
            linksOrigNodeComboBox.setMinimumSize(new Dimension(120, 20));
            linksOrigNodeComboBox.setPreferredSize(new Dimension(120, 20));
            ControlPlaneHelper.setTtipOnComboBox(linksOrigNodeComboBox);
        }
        return linksOrigNodeComboBox;
    }

    /**
     * This method initializes origLinkCombo
     * @return
     */
    public JComboBox getOrigLinkCombo() {
        if (linksOrigLinkComboBox == null) {
            linksOrigLinkComboBox = new JComboBox();
            linksOrigLinkComboBox.setMinimumSize(new Dimension(70, 20));
            linksOrigLinkComboBox.setPreferredSize(new Dimension(70, 20));
        }
        return linksOrigLinkComboBox;
    }

    /**
     * This method initializes termNodeCombo
     * @return
     */
    public JComboBox getTermNodeCombo() {
        if (linksTermNodeComboBox == null) {
            linksTermNodeComboBox = new JComboBox();
            linksTermNodeComboBox.setMinimumSize(new Dimension(120, 20));
            linksTermNodeComboBox.setPreferredSize(new Dimension(120, 20));
            ControlPlaneHelper.setTtipOnComboBox(linksTermNodeComboBox);
        }
        return linksTermNodeComboBox;
    }

    /**
     * Returns null until initOTNFilter has run.
     */
    public JLabel getFilterOVPNIdLabel() {
        return filterOVPNIDLabel;
    }

    /**
     * This method initializes the OVPNID combo box in the filter panel.
     * @return
     */
    public JComboBox getFilterOVPNIdCombo() {
        if (filterOVPNIDCombo == null) {
            filterOVPNIDCombo = new JComboBox();
            // A DefaultComboBoxModel built from a non-empty array selects its first item, so the
            // combo starts with "All" selected.
            filterOVPNIDCombo.setModel(new DefaultComboBoxModel(new String[] { "All"}));
            filterOVPNIDCombo.setMinimumSize(new java.awt.Dimension(60, 20));
            filterOVPNIDCombo.setPreferredSize(new java.awt.Dimension(60, 20));
        }
        return filterOVPNIDCombo;
    }

    /**
     * Shows both OVPN widgets when aHide is false and hides them when it is true. Both fields must
     * already exist, which the constructor ensures through initOTNFilter.
     */
    public void hideOVPNFilter(boolean aHide) {
        filterOVPNIDLabel.setVisible(!aHide);
        filterOVPNIDCombo.setVisible(!aHide);
    }

    /**
     * This method initializes termLinkCombo
     * @return
     */
    public JComboBox getTermLinkCombo() {
        if (linksTermLinkComboBox == null) {
            linksTermLinkComboBox = new JComboBox();
            linksTermLinkComboBox.setMinimumSize(new Dimension(70, 20));
            linksTermLinkComboBox.setPreferredSize(new Dimension(70, 20));
        }
        return linksTermLinkComboBox;
    }


    /**
     * This method initializes the available wavelengths button
     * @return
     */
    public JButton getAvailableWavelengthsButton() {
        // initialize places this button in no panel; it is built only when first requested.
        if (linksAvailWavelengthsButton == null) {
            linksAvailWavelengthsButton = new JButton("Avail. Wavelengths..");
            linksAvailWavelengthsButton.setMinimumSize(new Dimension(150, 23));
            linksAvailWavelengthsButton.setPreferredSize(new Dimension(150, 23));
        }
        return linksAvailWavelengthsButton;
    }

    /**
     * This enumeration contains the list of all components,
     * and the shelf types they are shown for.
     */
    public enum ComponentVisibility {
        /**
         * Each constant's string joins the names of the shelf types it is shown for, and
         * initCompVisibilityData matches it with contains. The eight link filter widgets list all
         * three types, while the two OVPN ID widgets list only OTN. The component argument is
         * always null here; the real widget comes from setComponent.
         */
        linksOrigNodeComboLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksOrigLinkComboLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksTermNodeComboLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksTermLinkComboLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksOrigNodeComboBox(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksOrigLinkComboBox(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksTermNodeComboBox(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        linksTermLinkComboBox(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),null),
        filterOVPNIDLabel(CPShelfType.OTN.toString(),null),
        filterOVPNIDCombo(CPShelfType.OTN.toString(),null);

        /**
         * The registered widget; null until registerAllComponents sets it.
         */
        private JComponent regComp;
        private String cptype;

        /**
         * Static caches keyed by control plane, one per shelf type, each holding the widgets to
         * show for that type. Every view shares them, and keys are compared by CPTypeInfo's equals
         * and hashCode.
         */
        static HashMap<CPTypeInfo, ArrayList<JComponent>> otnCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> phtCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<CPTypeInfo, ArrayList<JComponent>> sonetCompMap = new HashMap<CPTypeInfo, ArrayList<JComponent>>();

        private ComponentVisibility(String cptype,JComponent comp) {
            this.cptype = cptype;
            this.regComp = comp;
        }

        /**
         * This function is used for setting up the
         * register components.
         *
         * @param jcomponent
         */
        public void setComponent(JComponent jcomponent) {
            // Enum constants are singletons, so this replaces the component for every user of this
            // constant.
            this.regComp = jcomponent;
        }

        /**
         * Removes the cached component lists for the given control plane.
         */
        public static void removeCachedData(CPTypeInfo cpInfo) {
            // Clearing all three entries makes the next initCompVisibilityData call rebuild the
            // lists from the components registered at that time.
            otnCompMap.remove(cpInfo); phtCompMap.remove(cpInfo); sonetCompMap.remove(cpInfo);
        }

        /**
         * Iterates through the collection and sets the visibility accordingly.
         */
        public static void setVisible(CPTypeInfo cpInfo) {
            // Passes the three cached lists for cpInfo; any list that initCompVisibilityData has
            // not built for it is passed as null.
            ControlPlaneHelper.setVisible(cpInfo,otnCompMap.get(cpInfo),phtCompMap.get(cpInfo),sonetCompMap.get(cpInfo));
        }

        /**
         * Builds the per shelf type component lists for the given control plane.
         */
        public static void initCompVisibilityData(CPTypeInfo cpInfo) {
            // Lists are rebuilt only when one of the three is missing. If all three exist, the
            // cached lists are kept even if other components have been registered since, unless
            // removeCachedData was called first.
            if (otnCompMap.get(cpInfo) == null || phtCompMap.get(cpInfo) == null || sonetCompMap.get(cpInfo) == null) {
                ArrayList<JComponent> otnCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> phtCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> sonetCompList = new ArrayList<JComponent>();
                // Walks every constant and adds its widget to each list whose shelf type name
                // appears in its string. For example, filterOVPNIDCombo, marked only with OTN,
                // goes into the OTN list alone, provided no other type's name contains the OTN
                // name. linksOrigNodeComboBox goes into all three lists.
                for (ComponentVisibility compVisibility: values()) {
                    if (compVisibility.cptype.contains(CPShelfType.OTN.toString())) {
                        otnCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(CPShelfType.PHOTONIC.toString())) {
                        phtCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(CPShelfType.SONET_SDH.toString())) {
                        sonetCompList.add(compVisibility.regComp);
                    }
                }
                // The three lists are stored together and removed together, so they are either all
                // present for a control plane or all absent.
                otnCompMap.put(cpInfo, otnCompList); phtCompMap.put(cpInfo, phtCompList); sonetCompMap.put(cpInfo,sonetCompList);
            }
        }
    }
}
