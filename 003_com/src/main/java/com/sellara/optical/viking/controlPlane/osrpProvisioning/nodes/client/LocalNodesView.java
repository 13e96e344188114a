/*
 * Builds a read-only Swing view of a control-plane node's settings for a shelf chosen in a shelf
 * selector. The view is a tabbed pane whose Basic tab stacks the selector and Retrieve button, a
 * details grid, and Edit and refresh buttons. The constructor builds the widgets through lazy
 * getters and layout helpers, with most value widgets created disabled or non-editable, and hands
 * them out through getters, since this class attaches no listeners. initComponentVisibility must
 * follow construction: it registers each widget with the nested ComponentVisibility enum, which
 * caches per-CPTypeInfo widget lists for the OTN, photonic and SONET/SDH shelf types, and adds a
 * bandwidth-threshold tab only for the OTN layer.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Implements OsrpResourceAdapter, which supplies the bundle field used for every localized label
 * and button text, since neither this class nor JPanel declares it.
 */
public class LocalNodesView extends JPanel implements OsrpResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Built lazily by getShelfSelectorPanel and null again after cleanUp; protected, so subclasses
     * can reach it directly.
     */
    protected ShelfSelectorPanel shelfIdPanel;

    /**
     * Marked transient so it is skipped when the panel is serialized; getShelfSelectorFilter
     * rebuilds it on demand whenever it is null.
     */
    private transient ShelfSelectorFilterI shelfSelectorFilter = null;

    /**
     * Set once by the constructor through a cast; getShelfSelectorPanel and getShelfSelectorFilter
     * read it, so it must be non-null when they first build their objects.
     */
    private Viking product = null;

    private JRefreshPanel updatePanel = null;

    private JCheckBox lowPrioHoFeature = null;

    private JCheckBox blockedNodeFeature = null;

    private JCheckBox lowPrioLineFeature = null;

    private JPanel localNodes = null;

    private JPanel shelfRetrievePanel = null;

    private JPanel buttonsPanel = null;

    /**
     * Replaced with a new panel on every getDetailsPanel call rather than built once;
     * initializeOTNComponents adds straight into whichever panel this field holds at that moment.
     */
    private JPanel detailsPanel = null;

    private JPanel blockedNodePanel = null;

    private JButton retrieveLocalNodesButton = null;

    private JButton EditLocalNodesButton = null;

    private JLabel nodeNameLabel = null;

    private JLabel nodeTypeLabel = null;

    private JLabel ipAddressLabel = null;

    private JLabel lineTcmLabel = null;

    private JLabel sncTcmLabel = null;

    private JLabel nodeId = null;

    private JLabel lowPrioHoTimer = null;

    private JLabel opState = null;

    private JLabel adminState = null;

    private JLabel oobIPAddressLabel = null;

    private JLabel localityLabel = null;

    /**
     * Declared as the helper subtype CPJMarginTextField, which getNodeTextField hands out as a
     * plain JMarginTextField.
     */
    private ControlPlaneHelper.CPJMarginTextField nodeNameTextField = null;

    private JMarginTextField nodeTypeTextField = null;

    private JMarginTextField opStateTextField = null;

    private JMarginTextField adminStateTextField = null;

    private JMarginTextField ipAddressTextField = null;

    private JMarginTextField lineTcmTextField = null;

    private JMarginTextField sncTcmTextField = null;

    private JMarginTextField nodeIdTextField = null;

    private JMarginTextField lowPrioTextField = null;

    private JMarginTextField OOBIPAddressTextField = null;

    private JMarginTextField localityTextField = null;

    private JPanel nodeReversionPanel = null;

    /**
     * Most widgets from here on are created eagerly with the instance, so their plain getters
     * never return null, unlike the lazily built labels and text fields above.
     */
    private JCheckBox mbbCapability = new JCheckBox();

    private JCheckBox gepCapability = new JCheckBox();

    private JCheckBox rhpCapability = new JCheckBox();

    private JCheckBox sncPathInhibited = new JCheckBox();

    private JLabel bwThModeLabel = new JLabel();

    private JComboBox<String> bwThModeCombo = new JComboBox<String>();

    private JLabel nodeTODRTime = new JLabel();

    private ControlPlaneHelper.CPTODRTimeField nodeTODRTimeField = new ControlPlaneHelper.CPTODRTimeField();

    private JLabel nodeTODRInterval = new JLabel();

    private JMarginTextField nodeTODRIntervalField = new JMarginTextField(10);

    /**
     * Created lazily by getTimeToRevertField; read it through that getter, since the field stays
     * null until the first call.
     */
    private JMarginTextField nodeReversionRevertiveSecondsText = null;

    private JCheckBox nodeTodrHoldbackEnabledCkBox = new JCheckBox();

    private JLabel nodeTodrHoldBackPeriodLabel = new JLabel();

    private JMarginTextField nodeTodrHoldbackPeriodTxtField = new JMarginTextField();

    private JRadioButton nodeReversionNone = new JRadioButton();

    private JRadioButton nodeReversionRevertive = new JRadioButton();

    private JRadioButton nodeReversionTODR = new JRadioButton();

    /**
     * Assigned by getDetailsPanel and registered with ComponentVisibility, which lists it for
     * SONET/SDH and photonic shelves only; initialize adds a separate local filler of its own.
     */
    private Box.Filler detailsPanelFiller = null;

    /**
     * Holds the Basic tab at index 0 and, for OTN layers, the bandwidth-threshold tab at index 1;
     * setBWThresholdTabVisibility relies on the tab count being either 1 or 2.
     */
    private JTabbedPane nodesPane = new JTabbedPane();

    private JPanel basicPanel = new JPanel();

    /**
     * Null while initialize runs, because the constructor creates it afterwards; it appears on
     * screen only when setBWThresholdTabVisibility adds it as a tab.
     */
    private NodesOTNBWThresholdPanel bwPanel = null;

    /**
     * Builds the local nodes view for the given product.
     */
    public LocalNodesView(Product product) {
        // The cast throws ClassCastException if the product is not a Viking. It runs before
        // initialize because the shelf selector built during layout reads this field.
        this.product = (Viking) product;
        initialize();
        // Created after initialize, so the Basic tab is always the first tab in nodesPane and this
        // panel can only ever take index 1.
        bwPanel = new NodesOTNBWThresholdPanel();
    }

    /**
     * Prepares visibility handling for one control-plane type. It binds every enum constant to
     * this view's widget, builds or reuses the cached per-type lists for cpInfo, and then shows
     * the bandwidth-threshold tab only when the layer matches the OTN layer, ignoring case. It
     * throws NullPointerException if cpInfo or its layer is null. Because enum constants are
     * shared by every instance, calling this on a second view re-points them at that view's
     * widgets.
     */
    public void initComponentVisibility(ControlPlaneHelper.CPTypeInfo cpInfo) {

        // Registration must come before initCompVisibilityData, because the lists are filled from
        // whatever widget each constant holds at that moment.
        registerAllComponents();
        ComponentVisibility.initCompVisibilityData(cpInfo);
        // Example: a layer equal to OTN's layer string in any letter case adds the tab; any other
        // layer, such as a photonic one, removes the tab if it is present.
        if (cpInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            setBWThresholdTabVisibility(true);
        } else {
            setBWThresholdTabVisibility(false);
        }
    }

    /**
     * Uses the tab count as its only state. It adds the tab only when just Basic is present and
     * removes index 1 only when exactly two tabs exist, so repeated calls with the same flag
     * change nothing and never add a duplicate tab.
     */
    private void setBWThresholdTabVisibility(boolean isShow) {
        if (isShow) {
            if (nodesPane.getTabCount() == 1) {
                // The tab title is a fixed string rather than one looked up through bundle like
                // the other texts in this view.
                nodesPane.addTab("BW thresholds", bwPanel);
            }
        } else {
            if (nodesPane.getTabCount() == 2) {
                // Index 1 is the bandwidth tab because Basic is always added first in initialize.
                nodesPane.removeTabAt(1);
            }
        }
    }

    /**
     * Copies this instance's widget references into the enum constants. Every field read here must
     * already be built, which the constructor's call to initialize ensures; a null field would be
     * stored as is and later placed into the visibility lists as a null entry.
     */
    private void registerAllComponents() {

        ComponentVisibility.lowPrioHoFeature.setComponent(lowPrioHoFeature);
        ComponentVisibility.blockedNodeFeature.setComponent(blockedNodeFeature);
        ComponentVisibility.lowPrioLineFeature.setComponent(lowPrioLineFeature);
        ComponentVisibility.blockedNodePanel.setComponent(blockedNodePanel);
        ComponentVisibility.nodeNameLabel.setComponent(nodeNameLabel);
        ComponentVisibility.nodeTypeLabel.setComponent(nodeTypeLabel);
        ComponentVisibility.ipAddressLabel.setComponent(ipAddressLabel);
        ComponentVisibility.nodeId.setComponent(nodeId);
        ComponentVisibility.lowPrioHoTimer.setComponent(lowPrioHoTimer);
        ComponentVisibility.opState.setComponent(opState);
        ComponentVisibility.adminState.setComponent(adminState);
        ComponentVisibility.localityLabel.setComponent(localityLabel);
        ComponentVisibility.nodeNameTextField.setComponent(nodeNameTextField);
        ComponentVisibility.nodeTypeTextField.setComponent(nodeTypeTextField);
        ComponentVisibility.opStateTextField.setComponent(opStateTextField);
        ComponentVisibility.adminStateTextField.setComponent(adminStateTextField);
        ComponentVisibility.ipAddressTextField.setComponent(ipAddressTextField);
        ComponentVisibility.nodeIdTextField.setComponent(nodeIdTextField);
        ComponentVisibility.lowPrioTextField.setComponent(lowPrioTextField);
        ComponentVisibility.localityTextField.setComponent(localityTextField);
        ComponentVisibility.oobIPAddressLabel.setComponent(oobIPAddressLabel);
        ComponentVisibility.OOBIPAddressTextField.setComponent(OOBIPAddressTextField);
        ComponentVisibility.lineTcmLabel.setComponent(lineTcmLabel);
        ComponentVisibility.sncTcmLabel.setComponent(sncTcmLabel);
        ComponentVisibility.lineTcmTextField.setComponent(lineTcmTextField);
        ComponentVisibility.sncTcmTextField.setComponent(sncTcmTextField);
        ComponentVisibility.nodeReversionPanel.setComponent(nodeReversionPanel);
        ComponentVisibility.mbbCapability.setComponent(mbbCapability);
        ComponentVisibility.gepCapability.setComponent(gepCapability);
        ComponentVisibility.rhpCapability.setComponent(rhpCapability);
        ComponentVisibility.sncPathInhibited.setComponent(sncPathInhibited);
        ComponentVisibility.bwThModeLabel.setComponent(bwThModeLabel);
        ComponentVisibility.bwThModeCombo.setComponent(bwThModeCombo);
        ComponentVisibility.detailsPanelFiller.setComponent(detailsPanelFiller);

    }

    /**
     * This method initializes this
     * @return void
     */
    public void initialize() {
        // Lays out the Basic tab as a single column in basicPanel: the shelf selector and Retrieve
        // button at row 1, the details grid at row 2, a 1x1 filler at row 3 and the buttons at row
        // 4. It then puts the tabbed pane into this panel, filling both directions.
        if (localNodes == null) {
            this.setLayout(new GridBagLayout());
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            // ====================================================
            // Build a panel to hold the basic configurations.
            // ====================================================

            basicPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 1;
            constraintsOsrptabPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.insets = new Insets(5, 3, 10, 10);
            // Only weightx is set here, so this row stretches across but never takes extra height.
            basicPanel.add(getShelfRetrievePanel(), constraintsOsrptabPanel);

            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 2;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.insets = new Insets(0, 3, 0, 6);
            // The details panel has fixed 500x470 minimum and preferred sizes and no vertical
            // weight, so its height stays at 470 as the window grows.
            basicPanel.add(getDetailsPanel(), constraintsOsrptabPanel);

            // Local filler; the detailsPanelFiller field is the one built in getDetailsPanel()
            Box.Filler detailsPanelFiller =
                    new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
            // Rows 3 and 4 both carry weighty 1.0, so surplus height is split between this filler
            // and the buttons row, keeping the details grid directly under the selector.
            GridBagConstraints constraintsFiller = new GridBagConstraints();
            constraintsFiller.gridx = 0;
            constraintsFiller.gridy = 3;
            constraintsFiller.weightx = 1.0;
            constraintsFiller.weighty = 1.0;
            constraintsFiller.insets = new Insets(0, 3, 0, 6);
            basicPanel.add(detailsPanelFiller, constraintsFiller);

            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 4;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = GridBagConstraints.SOUTHEAST;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.weighty = 1.0;
            constraintsOsrptabPanel.insets = new Insets(0, 5, 5, 10);
            // With fill BOTH the buttons panel takes its whole share of the spare height; inside
            // it, the buttons sit on a single row.
            basicPanel.add(getButtonsPanel(), constraintsOsrptabPanel);

            // ====================================================
            // Build the tabbed Pane
            // ====================================================

            nodesPane.addTab("Basic", basicPanel);
            // The 800x600 preferred size feeds the surrounding layout; the constraints below still
            // let the pane grow beyond it in both directions.
            nodesPane.setPreferredSize(new Dimension(800, 600));

            GridBagConstraints gConst = new GridBagConstraints();
            gConst.gridx = 0;
            gConst.gridy = 0;
            gConst.fill = GridBagConstraints.BOTH;
            gConst.anchor = GridBagConstraints.SOUTHEAST;
            gConst.weightx = 1.0;
            gConst.weighty = 1.0;
            gConst.insets = new Insets(0, 5, 5, 10);
            add(nodesPane, gConst);
        }
    }

    /**
     * This method initializes nodeLabel
     * @return javax.swing.JLabel
     */
    private JLabel getNodeLabel() {
        // Lazy getters like this one create the widget on the first call and reuse it afterwards.
        // cleanUp resets the field, so a call after cleanUp creates a fresh label that is not in
        // any panel.
        if (nodeNameLabel == null) {
            nodeNameLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeName"));
        }
        return nodeNameLabel;
    }

    /**
     * This method initializes nodeTypeLable
     * @return javax.swing.JLabel
     */
    private JLabel getNodeTypeLabel() {
        if (nodeTypeLabel == null) {
            nodeTypeLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeType"));
        }
        return nodeTypeLabel;
    }

    /**
     * This method initializes detailsPanel
     * @return javax.swing.JPanel
     */
    private JPanel getDetailsPanel() {
        // Unlike the other builders, this one creates a new panel on every call and overwrites
        // both detailsPanel and detailsPanelFiller. Column 0 holds right-aligned labels and column
        // 1 the left-aligned fields, one pair per row from row 0 to row 9. The lazy getters return
        // the same widgets each time, and adding them to a new panel moves them out of any earlier
        // one.
        detailsPanel = new JPanel();
        detailsPanel.setMinimumSize(new Dimension(500, 470));
        detailsPanel.setPreferredSize(new Dimension(500, 470));
        detailsPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraintsSNodeNameLabel = new GridBagConstraints();
        constraintsSNodeNameLabel.gridx = 0;
        constraintsSNodeNameLabel.gridy = 0;
        constraintsSNodeNameLabel.gridheight = 1;
        constraintsSNodeNameLabel.gridwidth = 1;
        constraintsSNodeNameLabel.fill = GridBagConstraints.NONE;
        constraintsSNodeNameLabel.anchor = GridBagConstraints.EAST;
        constraintsSNodeNameLabel.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeLabel(), constraintsSNodeNameLabel);

        GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();
        constraintsNodeNameTextField.gridx = 1;
        constraintsNodeNameTextField.gridy = 0;
        constraintsNodeNameTextField.gridheight = 1;
        constraintsNodeNameTextField.gridwidth = 1;
        constraintsNodeNameTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeNameTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeNameTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeTextField(), constraintsNodeNameTextField);

        GridBagConstraints constraintsNodeTypeLabel = new GridBagConstraints();
        constraintsNodeTypeLabel.gridx = 0;
        constraintsNodeTypeLabel.gridy = 1;
        constraintsNodeTypeLabel.gridheight = 1;
        constraintsNodeTypeLabel.gridwidth = 1;
        constraintsNodeTypeLabel.fill = GridBagConstraints.NONE;
        constraintsNodeTypeLabel.anchor = GridBagConstraints.EAST;
        constraintsNodeTypeLabel.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeTypeLabel(), constraintsNodeTypeLabel);

        GridBagConstraints constraintsNodeTypeTextField = new GridBagConstraints();
        constraintsNodeTypeTextField.gridx = 1;
        constraintsNodeTypeTextField.gridy = 1;
        constraintsNodeTypeTextField.gridheight = 1;
        constraintsNodeTypeTextField.gridwidth = 1;
        constraintsNodeTypeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeTypeTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeTypeTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeTypeTextField(), constraintsNodeTypeTextField);

        GridBagConstraints constraintsIpAddressLable = new GridBagConstraints();
        constraintsIpAddressLable.gridx = 0;
        constraintsIpAddressLable.gridy = 2;
        constraintsIpAddressLable.gridheight = 1;
        constraintsIpAddressLable.gridwidth = 1;
        constraintsIpAddressLable.fill = GridBagConstraints.NONE;
        constraintsIpAddressLable.anchor = GridBagConstraints.EAST;
        constraintsIpAddressLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getIPAddressLabel(), constraintsIpAddressLable);

        GridBagConstraints constraintsIpAddressTextField = new GridBagConstraints();
        constraintsIpAddressTextField.gridx = 1;
        constraintsIpAddressTextField.gridy = 2;
        constraintsIpAddressTextField.gridheight = 1;
        constraintsIpAddressTextField.gridwidth = 1;
        constraintsIpAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsIpAddressTextField.anchor = GridBagConstraints.WEST;
        constraintsIpAddressTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getIpAddressTextField(), constraintsIpAddressTextField);

        GridBagConstraints constraintsOOBIPAddressLabel = new GridBagConstraints();
        constraintsOOBIPAddressLabel.gridx = 0;
        constraintsOOBIPAddressLabel.gridy = 3;
        constraintsOOBIPAddressLabel.gridheight = 1;
        constraintsOOBIPAddressLabel.gridwidth = 1;
        constraintsOOBIPAddressLabel.fill = GridBagConstraints.NONE;
        constraintsOOBIPAddressLabel.anchor = GridBagConstraints.EAST;
        constraintsOOBIPAddressLabel.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getOOBIPAddressLabel(), constraintsOOBIPAddressLabel);

        GridBagConstraints constraintsOOBIPAddressTextField = new GridBagConstraints();
        constraintsOOBIPAddressTextField.gridx = 1;
        constraintsOOBIPAddressTextField.gridy = 3;
        constraintsOOBIPAddressTextField.gridheight = 1;
        constraintsOOBIPAddressTextField.gridwidth = 1;
        constraintsOOBIPAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsOOBIPAddressTextField.anchor = GridBagConstraints.WEST;
        constraintsOOBIPAddressTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getOOBIPAddressTextField(), constraintsOOBIPAddressTextField);

        GridBagConstraints constraintsLocalityLable = new GridBagConstraints();
        constraintsLocalityLable.gridx = 0;
        constraintsLocalityLable.gridy = 4;
        constraintsLocalityLable.gridheight = 1;
        constraintsLocalityLable.gridwidth = 1;
        constraintsLocalityLable.fill = GridBagConstraints.NONE;
        constraintsLocalityLable.anchor = GridBagConstraints.EAST;
        constraintsLocalityLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLocalityLable(), constraintsLocalityLable);

        GridBagConstraints constraintsLocalityTextField = new GridBagConstraints();
        constraintsLocalityTextField.gridx = 1;
        constraintsLocalityTextField.gridy = 4;
        constraintsLocalityTextField.gridheight = 1;
        constraintsLocalityTextField.gridwidth = 1;
        constraintsLocalityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLocalityTextField.anchor = GridBagConstraints.WEST;
        constraintsLocalityTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLocalityTextField(), constraintsLocalityTextField);

        GridBagConstraints constraintsNodeIdLable = new GridBagConstraints();
        constraintsNodeIdLable.gridx = 0;
        constraintsNodeIdLable.gridy = 5;
        constraintsNodeIdLable.gridheight = 1;
        constraintsNodeIdLable.gridwidth = 1;
        constraintsNodeIdLable.fill = GridBagConstraints.NONE;
        constraintsNodeIdLable.anchor = GridBagConstraints.EAST;
        constraintsNodeIdLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeIdLabel(), constraintsNodeIdLable);

        GridBagConstraints constraintsNodeIdTextField = new GridBagConstraints();
        constraintsNodeIdTextField.gridx = 1;
        constraintsNodeIdTextField.gridy = 5;
        constraintsNodeIdTextField.gridheight = 1;
        // The node id field spans three columns so it lines up under the checkbox, timer label and
        // timer field that share row 6.
        constraintsNodeIdTextField.gridwidth = 3;
        constraintsNodeIdTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeIdTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeIdTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getNodeIdTextField(), constraintsNodeIdTextField);

        // Row 6 is the only row with three cells right of column 0: the checkbox in column 1, the
        // timer label in column 2 and the timer field in column 3, with column 0 left empty.
        GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
        constraintsLowPrioCheckField.gridx = 1;
        constraintsLowPrioCheckField.gridy = 6;
        constraintsLowPrioCheckField.gridheight = 1;
        constraintsLowPrioCheckField.gridwidth = 1;
        constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioCheckField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioCheckField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLowPrioCheckBox(), constraintsLowPrioCheckField);

        GridBagConstraints constraintsLowPrioLable = new GridBagConstraints();
        constraintsLowPrioLable.gridx = 2;
        constraintsLowPrioLable.gridy = 6;
        constraintsLowPrioLable.gridheight = 1;
        constraintsLowPrioLable.gridwidth = 1;
        constraintsLowPrioLable.fill = GridBagConstraints.NONE;
        constraintsLowPrioLable.anchor = GridBagConstraints.EAST;
        constraintsLowPrioLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLowPrioHoTimerLable(), constraintsLowPrioLable);

        GridBagConstraints constraintsLowPrioTextField = new GridBagConstraints();
        constraintsLowPrioTextField.gridx = 3;
        constraintsLowPrioTextField.gridy = 6;
        constraintsLowPrioTextField.gridheight = 1;
        constraintsLowPrioTextField.gridwidth = 1;
        constraintsLowPrioTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioTextField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLowPrioTextField(), constraintsLowPrioTextField);

        GridBagConstraints constraintsLowPrioLineCheckField = new GridBagConstraints();
        constraintsLowPrioLineCheckField.gridx = 1;
        constraintsLowPrioLineCheckField.gridy = 7;
        constraintsLowPrioLineCheckField.gridheight = 1;
        constraintsLowPrioLineCheckField.gridwidth = 1;
        constraintsLowPrioLineCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioLineCheckField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioLineCheckField.insets = new Insets(2, 4, 0, 4);
        detailsPanel.add(getLowPrioLineCheckBox(), constraintsLowPrioLineCheckField);

        // Rows 8 and 9 hold the line and SNC TCM label and field pairs, which ComponentVisibility
        // lists for OTN shelves only.
        GridBagConstraints constraintsNeighborNodeLable = new GridBagConstraints();
        constraintsNeighborNodeLable.gridx = 0;
        constraintsNeighborNodeLable.gridy = 8;
        constraintsNeighborNodeLable.gridheight = 1;
        constraintsNeighborNodeLable.gridwidth = 1;
        constraintsNeighborNodeLable.fill = GridBagConstraints.NONE;
        constraintsNeighborNodeLable.anchor = GridBagConstraints.EAST;
        constraintsNeighborNodeLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLineTcmLable(), constraintsNeighborNodeLable);

        GridBagConstraints constraintsNeighborNodeTextField = new GridBagConstraints();
        constraintsNeighborNodeTextField.gridx = 1;
        constraintsNeighborNodeTextField.gridy = 8;
        constraintsNeighborNodeTextField.gridheight = 1;
        constraintsNeighborNodeTextField.gridwidth = 1;
        constraintsNeighborNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNeighborNodeTextField.anchor = GridBagConstraints.WEST;
        constraintsNeighborNodeTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getLineTcmTextField(), constraintsNeighborNodeTextField);

        GridBagConstraints constraintsSncTcmLable = new GridBagConstraints();
        constraintsSncTcmLable.gridx = 0;
        constraintsSncTcmLable.gridy = 9;
        constraintsSncTcmLable.gridheight = 1;
        constraintsSncTcmLable.gridwidth = 1;
        constraintsSncTcmLable.fill = GridBagConstraints.NONE;
        constraintsSncTcmLable.anchor = GridBagConstraints.EAST;
        constraintsSncTcmLable.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getSncTcmLable(), constraintsSncTcmLable);

        GridBagConstraints constraintsSncTcmField = new GridBagConstraints();
        constraintsSncTcmField.gridx = 1;
        constraintsSncTcmField.gridy = 9;
        constraintsSncTcmField.gridheight = 1;
        constraintsSncTcmField.gridwidth = 1;
        constraintsSncTcmField.fill = GridBagConstraints.HORIZONTAL;
        constraintsSncTcmField.anchor = GridBagConstraints.WEST;
        constraintsSncTcmField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getSncTcmTextField(), constraintsSncTcmField);

        // Fills rows 11 to 13 with the OTN capability and reversion panels. It must run after
        // detailsPanel is assigned, because it adds straight to that field. Row 10 holds nothing,
        // and GridBagLayout gives an empty row no height.
        initializeOTNComponents();

        GridBagConstraints constraintsBlockedNodeTextField = new GridBagConstraints();
        constraintsBlockedNodeTextField.gridx = 0;
        constraintsBlockedNodeTextField.gridy = 14;
        constraintsBlockedNodeTextField.gridheight = 4;
        // Spans all four grid columns, so the blocked-node box runs the full width of the details
        // grid.
        constraintsBlockedNodeTextField.gridwidth = 4;
        constraintsBlockedNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsBlockedNodeTextField.anchor = GridBagConstraints.EAST;
        constraintsBlockedNodeTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getBlockedNodePanel(), constraintsBlockedNodeTextField);

        // A fixed 100x120 filler, kept in the field so ComponentVisibility can show or hide it; it
        // is listed for SONET/SDH and photonic shelves only.
        detailsPanelFiller =
                new Box.Filler(new Dimension(100, 120), new Dimension(100, 120), new Dimension(
                    100, 120));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 15;
        gbc.gridheight = 4;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(detailsPanelFiller, gbc);

        return detailsPanel;
    }

    /**
     * Hides both TCM label and field pairs. Going through the lazy getters means each widget is
     * created first if it does not exist yet, so the call never meets a null.
     */
    private void hideTCMLevel() {
        getLineTcmLable().setVisible(false);
        getLineTcmTextField().setVisible(false);
        getSncTcmLable().setVisible(false);
        getSncTcmTextField().setVisible(false);
    }

    /**
     * Uses the same lazy-getter pattern for the OOB IP address and locality pairs, which
     * ComponentVisibility lists for photonic shelves only.
     */
    private void hideOOBFields() {
        getOOBIPAddressLabel().setVisible(false);
        getOOBIPAddressTextField().setVisible(false);
        getLocalityLable().setVisible(false);
        getLocalityTextField().setVisible(false);
    }

    /**
     * Reuses one GridBagConstraints object for every placement, so any field that is not reset
     * carries over from the previous placement. The capabilities panel gets no insets because none
     * have been set on it yet.
     */
    private void initializeOTNComponents() {

        // Check boxes for Node capabilities
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 11;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        // Spans columns 0 and 1 and is centred, so the capability block sits under the label and
        // field columns rather than under the row-6 timer cells.
        detailsPanel.add(getOTNCapabilitiesPanel(), gbc);

        // Reversion panel
        gbc.gridx = 0;
        gbc.gridy = 12;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 30, 0, 0);

        gbc.gridx = 1;
        gbc.gridy = 12;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 0, 0);

        // The reversion panel goes in row 13 across all four columns. Every constraint that
        // matters is set again here, so values left on gbc from earlier steps do not leak into it.
        gbc.gridx = 0;
        gbc.gridy = 13;
        gbc.gridheight = 1;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getReversionPanel(), gbc);

    }

    /**
     * Sets text and tooltips on the eagerly created capability widgets from
     * LocalNodeComponentDetails, disables all of them, and lays them out in a new panel. Row 0
     * holds the MBB, RHP, GEP and SNC path checkboxes, and row 1 holds the bandwidth-threshold
     * mode label and combo. It runs on each getDetailsPanel call and moves the same widgets into a
     * fresh panel each time.
     */
    private JPanel getOTNCapabilitiesPanel() {

        mbbCapability.setText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
        mbbCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED
            .getTTip());

        gepCapability.setText(OsrpConstants.LocalNodeComponentDetails.GEP_ENABLED.getLabelName());
        gepCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.GEP_ENABLED
            .getTTip());

        rhpCapability.setText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
        rhpCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED
            .getTTip());

        // Unlike the three capability checkboxes, this one gets a label but no tooltip.
        sncPathInhibited
                .setText(OsrpConstants.LocalNodeComponentDetails.INHPATHEVTS.getLabelName());

        // BWThresholdPanel
        bwThModeLabel.setText(OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getLabelName());
        // getPossibleValues must return a String array, or this cast throws ClassCastException.
        // Each call installs a new model, and a model built from a non-empty array starts with its
        // first entry selected, so any earlier selection is lost.
        bwThModeCombo.setModel(new DefaultComboBoxModel<String>(
            (String[]) OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getPossibleValues()));

        // All five controls start disabled. This class never enables them, so they only display
        // values unless a caller enables them.
        sncPathInhibited.setEnabled(false);
        bwThModeCombo.setEnabled(false);

        mbbCapability.setEnabled(false);
        rhpCapability.setEnabled(false);
        gepCapability.setEnabled(false);

        JPanel capabilityPanel = new JPanel();
        capabilityPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);
        capabilityPanel.add(mbbCapability, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        capabilityPanel.add(rhpCapability, gbc);

        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;

        // Column 2 has no component, and GridBagLayout gives an empty column no width, so the GEP
        // checkbox sits directly right of RHP.
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(gepCapability, gbc);

        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(sncPathInhibited, gbc);

        // Row 1 reuses columns 0 and 1, so the mode label lines up under MBB and the combo under
        // RHP.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(bwThModeLabel, gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(bwThModeCombo, gbc);

        return capabilityPanel;
    }

    /**
     * Builds a new titled reversion panel on every call, with a fixed 450x120 size and a
     * four-column grid. Row 0 holds the None, Revertive and TODR radio buttons, row 1 the
     * time-to-revert pair, row 2 the TODR time and interval pairs, and row 3 the holdback period
     * and its enable checkbox. All inputs start disabled with None selected, so the panel only
     * reflects values until a caller enables it.
     */
    private JPanel getReversionPanel() {
        nodeReversionPanel = new JPanel();
        nodeReversionPanel.setBorder(BorderFactory
            .createTitledBorder(OsrpConstants.NodeToSNCMapping.NODE_REVERSION
                .getMappedComp().getLabelName()));
        nodeReversionPanel.setMinimumSize(new Dimension(450, 120));
        nodeReversionPanel.setPreferredSize(new Dimension(450, 120));
        nodeReversionPanel.setLayout(new GridBagLayout());

        nodeReversionNone.setEnabled(false);
        nodeReversionRevertive.setEnabled(false);
        nodeReversionTODR.setEnabled(false);

        getTimeToRevertField().setEnabled(false);
        // None is the default choice; the ButtonGroup built below allows only one of the three
        // buttons to be selected at a time.
        nodeReversionNone.setSelected(true);
        nodeReversionNone.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE
            .getMappedComp().getLabelName());
        nodeReversionNone.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE
            .getMappedComp().getTTip());

        ButtonGroup reversionGroup = new ButtonGroup();
        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionNone, gridBagConstraints);
        reversionGroup.add(nodeReversionNone);

        nodeReversionRevertive.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
            .getMappedComp().getLabelName());
        nodeReversionRevertive.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
            .getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionRevertive, gridBagConstraints);
        reversionGroup.add(nodeReversionRevertive);

        nodeReversionTODR.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR
            .getMappedComp().getLabelName());
        nodeReversionTODR.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR
            .getMappedComp().getTTip());
        // Set false explicitly; together with None selected above, a freshly built panel shows
        // None as the reversion mode.
        nodeReversionTODR.setSelected(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionTODR, gridBagConstraints);
        reversionGroup.add(nodeReversionTODR);

        JLabel reversionRevertiveTimeToRevertLabel = new JLabel();
        reversionRevertiveTimeToRevertLabel
            .setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT
                    .getMappedComp().getLabelName());
        reversionRevertiveTimeToRevertLabel
            .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT
                    .getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        nodeReversionPanel.add(reversionRevertiveTimeToRevertLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        getTimeToRevertField().setEnabled(false);
        nodeReversionPanel.add(getTimeToRevertField(), gridBagConstraints);

        /* Time Interval */
        nodeTODRTime.setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
            .getMappedComp().getLabelName());
        nodeTODRTime.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
            .getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTime, gridBagConstraints);

        // The TODR time field is both disabled and non-editable. Its text starts from the mapped
        // component's default value, which must be a String or the cast throws ClassCastException.
        nodeTODRTimeField.setEnabled(false);
        nodeTODRTimeField.setEditable(false);
        nodeTODRTimeField
            .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
                    .getMappedComp().getDefaultValue());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTimeField, gridBagConstraints);

        nodeTODRInterval
            .setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                    .getMappedComp().getLabelName());
        nodeTODRInterval
            .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                    .getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTODRInterval, gridBagConstraints);

        nodeTODRIntervalField.setEnabled(false);
        nodeTODRIntervalField.setEditable(false);
        nodeTODRIntervalField
            .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                    .getMappedComp().getDefaultValue());
        // The 40x20 minimum and preferred sizes override the width that the ten columns given at
        // construction would produce.
        nodeTODRIntervalField.setMinimumSize(new Dimension(40, 20));
        nodeTODRIntervalField.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRIntervalField, gridBagConstraints);

        /* Time Period */
        nodeTodrHoldBackPeriodLabel
            .setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD
                    .getMappedComp().getLabelName());
        nodeTodrHoldBackPeriodLabel
            .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD
                    .getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldBackPeriodLabel, gridBagConstraints);

        // This field is only disabled, not also made non-editable like the two TODR fields above;
        // its default value must likewise be a String.
        nodeTodrHoldbackPeriodTxtField
            .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD
                    .getMappedComp().getDefaultValue());
        nodeTodrHoldbackPeriodTxtField.setMinimumSize(new Dimension(40, 20));
        nodeTodrHoldbackPeriodTxtField.setPreferredSize(new Dimension(40, 20));
        nodeTodrHoldbackPeriodTxtField.setEnabled(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldbackPeriodTxtField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        // The enable checkbox shares row 3 with the holdback period, in column 2 just right of its
        // field.
        nodeTodrHoldbackEnabledCkBox.setEnabled(false);

        nodeTodrHoldbackEnabledCkBox
            .setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE
                    .getMappedComp().getLabelName());
        nodeTodrHoldbackEnabledCkBox
            .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE
                    .getMappedComp().getTTip());
        nodeReversionPanel.add(nodeTodrHoldbackEnabledCkBox, gridBagConstraints);

        return nodeReversionPanel;
    }

    /**
     * This method initializes the time to revert field
     * @return JTextField
     */
    public JTextField getTimeToRevertField() {
        // Public and lazy; getReversionPanel calls it several times and every call returns the
        // same field. Its 40x20 sizes override the width from its ten columns.
        if (nodeReversionRevertiveSecondsText == null) {
            nodeReversionRevertiveSecondsText = new JMarginTextField(10);
            nodeReversionRevertiveSecondsText.setMinimumSize(new Dimension(40, 20));
            nodeReversionRevertiveSecondsText.setPreferredSize(new Dimension(40, 20));
        }
        return nodeReversionRevertiveSecondsText;
    }

    /**
     * This method initializes LineTcmLable
     * @return javax.swing.JLabel
     */
    private JLabel getLineTcmLable() {
        if (lineTcmLabel == null) {
            lineTcmLabel = new JLabel(bundle.getStringSafely("label.lineTcmLabel"));
        }
        return lineTcmLabel;
    }

    /**
     * This method initializes lowPrioCheckBox
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getLowPrioCheckBox() {
        // Created disabled, so the low-priority flag is display-only; the blocked-node and
        // low-priority line checkboxes below follow the same rule.
        if (lowPrioHoFeature == null) {
            lowPrioHoFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioHoFeature"));
            lowPrioHoFeature.setEnabled(false);
        }
        return lowPrioHoFeature;
    }

    /**
     * This method initializes blockedNodeCheckBox
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getBlockedNodeCheckBox() {
        if (blockedNodeFeature == null) {
            blockedNodeFeature = new JCheckBox(bundle.getStringSafely("label.BlockedNodeFeature"));
            blockedNodeFeature.setEnabled(false);
        }
        return blockedNodeFeature;
    }

    /**
     * This method initializes lowPrioLineCheckBox
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getLowPrioLineCheckBox() {
        if (lowPrioLineFeature == null) {
            lowPrioLineFeature =
                    new JCheckBox(bundle.getStringSafely("label.lowPrioLineFeature"));
            lowPrioLineFeature.setEnabled(false);
        }
        return lowPrioLineFeature;
    }

    /**
     * This method initializes SncTcmLable
     * @return javax.swing.JLabel
     */
    private JLabel getSncTcmLable() {
        if (sncTcmLabel == null) {
            sncTcmLabel = new JLabel(bundle.getStringSafely("label.sncTcmLabel"));
        }
        return sncTcmLabel;
    }

    /**
     * This method initializes LineTcmTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getLineTcmTextField() {
        // A read-only TCM value field; with no explicit size, its fifteen columns set its
        // preferred width.
        if (lineTcmTextField == null) {
            lineTcmTextField = new JMarginTextField(15);
            lineTcmTextField.setEditable(false);
        }
        return lineTcmTextField;
    }

    /**
     * This method initializes SncTcmTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getSncTcmTextField() {
        if (sncTcmTextField == null) {
            sncTcmTextField = new JMarginTextField(15);
            sncTcmTextField.setEditable(false);
        }
        return sncTcmTextField;
    }

    /**
     * This method initializes blockedNodePanel
     * @return javax.swing.JPanel
     */
    private JPanel getBlockedNodePanel() {
        // Built once: a titled box whose row 0 holds the blocked-node checkbox in column 1, and
        // whose row 1 holds the admin-state and op-state label and field pairs across columns 0 to
        // 3. All four row-1 cells carry weightx 1.0, so spare width is shared evenly among them.
        if (blockedNodePanel == null) {
            blockedNodePanel = new JPanel();
            blockedNodePanel.setLayout(new GridBagLayout());
            blockedNodePanel.setBorder(new TitledBorder(bundle
                .getStringSafely("Title.BorderTitle")));
            GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            constraintsLowPrioCheckField.gridx = 1;
            constraintsLowPrioCheckField.gridy = 0;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = GridBagConstraints.WEST;
            constraintsLowPrioCheckField.insets = new Insets(1, 4, 1, 4);
            blockedNodePanel.add(getBlockedNodeCheckBox(), constraintsLowPrioCheckField);

            GridBagConstraints constraintsAdminStateLable = new GridBagConstraints();
            constraintsAdminStateLable.gridx = 0;
            constraintsAdminStateLable.gridy = 1;
            constraintsAdminStateLable.fill = GridBagConstraints.NONE;
            constraintsAdminStateLable.anchor = GridBagConstraints.EAST;
            constraintsAdminStateLable.weightx = 1.0;
            constraintsAdminStateLable.insets = new Insets(1, 4, 1, 4);
            blockedNodePanel.add(getAdminStateLable(), constraintsAdminStateLable);

            GridBagConstraints constraintsAdminStateTextField = new GridBagConstraints();
            constraintsAdminStateTextField.gridx = 1;
            constraintsAdminStateTextField.gridy = 1;
            constraintsAdminStateTextField.gridheight = 1;
            constraintsAdminStateTextField.gridwidth = 1;
            constraintsAdminStateTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsAdminStateTextField.anchor = GridBagConstraints.WEST;
            constraintsAdminStateTextField.weightx = 1.0;
            constraintsAdminStateTextField.insets = new Insets(1, 4, 1, 4);
            blockedNodePanel.add(getAdminStateTextField(), constraintsAdminStateTextField);

            GridBagConstraints constraintsOpStateLable = new GridBagConstraints();
            constraintsOpStateLable.gridx = 2;
            constraintsOpStateLable.gridy = 1;
            constraintsOpStateLable.fill = GridBagConstraints.NONE;
            constraintsOpStateLable.anchor = GridBagConstraints.EAST;
            constraintsOpStateLable.weightx = 1.0;
            constraintsOpStateLable.insets = new Insets(1, 4, 0, 4);
            blockedNodePanel.add(getOpStateLable(), constraintsOpStateLable);

            GridBagConstraints constraintsOpStateTextField = new GridBagConstraints();
            constraintsOpStateTextField.gridx = 3;
            constraintsOpStateTextField.gridy = 1;
            constraintsOpStateTextField.gridheight = 1;
            constraintsOpStateTextField.gridwidth = 1;
            constraintsOpStateTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsOpStateTextField.anchor = GridBagConstraints.WEST;
            constraintsOpStateTextField.weightx = 1.0;
            constraintsOpStateTextField.insets = new Insets(1, 4, 0, 4);
            blockedNodePanel.add(getOpStateTextField(), constraintsOpStateTextField);
        }
        return blockedNodePanel;
    }

    /**
     * This method initializes OpStateLable
     * @return javax.swing.JLabel
     */
    private JLabel getOpStateLable() {
        if (opState == null) {
            opState = new JLabel(bundle.getStringSafely("label.OpStateLabel"));
        }
        return opState;
    }

    /**
     * This method initializes OpStateTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getOpStateTextField() {
        // The 60x18 minimum and preferred sizes override the width its fifteen columns would give.
        if (opStateTextField == null) {
            opStateTextField = new JMarginTextField(15);
            opStateTextField.setMinimumSize(new Dimension(60, 18));
            opStateTextField.setPreferredSize(new Dimension(60, 18));
            opStateTextField.setEditable(false);
        }
        return opStateTextField;
    }

    /**
     * This method initializes buttonsPanel
     * @return javax.swing.JPanel
     */
    private JPanel getButtonsPanel() {
        // Built once: the Edit button sits at column 0 and the refresh panel at column 1. The
        // refresh cell's weightx 1.0 takes all spare width, and its EAST anchor pushes the refresh
        // panel to the right edge.
        if (buttonsPanel == null) {
            GridBagLayout buttonsPanelLayout = new GridBagLayout();

            buttonsPanel = new JPanel(buttonsPanelLayout);

            getEditNodesButton().setVisible(true);

            GridBagConstraints buttonConstraints = new GridBagConstraints();

            buttonConstraints.anchor = GridBagConstraints.WEST;
            buttonConstraints.insets = new Insets(0, 4, 0, 0);
            buttonConstraints.gridx = 0;
            buttonConstraints.gridy = 0;

            buttonsPanel.add(getEditNodesButton(), buttonConstraints);

            buttonConstraints = new GridBagConstraints();
            buttonConstraints.anchor = GridBagConstraints.EAST;

            buttonConstraints.insets = new Insets(0, 4, 0, 0);

            buttonConstraints.gridx = 1;
            buttonConstraints.gridy = 0;
            buttonConstraints.weightx = 1.0;
            buttonConstraints.weighty = 1.0f;
            buttonsPanel.add(getRefreshPanel(), buttonConstraints);

            Component[] buttons = { getEditNodesButton(), getRefreshPanel().getButton() };

            WidgetUtilities.matchWidth(buttons, 75, 21);
        }
        return buttonsPanel;
    }

    /**
     * This method initializes editNodesButton
     * @return javax.swing.JButton
     */
    JButton getEditNodesButton() {
        // Package-private and lazy. No action listener is added in this class, so clicking does
        // nothing until a caller registers one; the Retrieve button follows the same pattern.
        if (EditLocalNodesButton == null) {
            EditLocalNodesButton = new JButton(bundle.getStringSafely("Button.Edit"));
        }
        return EditLocalNodesButton;
    }

    /**
     * This method initializes updatePanel
     * @return com.jalnovel.common.widgets.JRefreshPanel.
     */

    JRefreshPanel getRefreshPanel() {
        if (updatePanel == null) {
            // The name lets other code find this panel through Component.getName.
            updatePanel = new JRefreshPanel();
            updatePanel.setName("UpdatePanel");
        }
        return updatePanel;
    }

    /**
     * This method initializes AdminStateLable
     * @return javax.swing.JLabel
     */
    private JLabel getAdminStateLable() {
        if (adminState == null) {
            adminState = new JLabel(bundle.getStringSafely("label.AdminStateLabel"));
        }
        return adminState;
    }

    /**
     * This method initializes AdminStateTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getAdminStateTextField() {
        // A read-only admin state field; unlike op state it has no fixed size, so its width comes
        // from its fifteen columns.
        if (adminStateTextField == null) {
            adminStateTextField = new JMarginTextField(15);
            adminStateTextField.setEditable(false);
        }
        return adminStateTextField;
    }

    /**
     * This method initializes NodeNameField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getNodeTextField() {
        if (nodeNameTextField == null) {
            // This constructor takes no column count, so the width is set to fifteen columns
            // afterwards to match the other value fields.
            nodeNameTextField = new ControlPlaneHelper.CPJMarginTextField();
            nodeNameTextField.setColumns(15);
            nodeNameTextField.setEditable(false);
        }
        return nodeNameTextField;
    }

    /**
     * This method initializes NodeTypeField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getNodeTypeTextField() {
        if (nodeTypeTextField == null) {
            nodeTypeTextField = new JMarginTextField(15);
            nodeTypeTextField.setMinimumSize(new Dimension(60, 18));
            nodeTypeTextField.setPreferredSize(new Dimension(60, 18));
            nodeTypeTextField.setEditable(false);
        }
        return nodeTypeTextField;
    }

    /**
     * This method initializes IpAddressTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getIpAddressTextField() {
        if (ipAddressTextField == null) {
            ipAddressTextField = new JMarginTextField(15);
            ipAddressTextField.setEditable(false);
        }
        return ipAddressTextField;
    }

    /**
     * This method initializes NodeIdLable
     * @return javax.swing.JLabel
     */
    private JLabel getNodeIdLabel() {
        if (nodeId == null) {
            nodeId = new JLabel(bundle.getStringSafely("label.NodeIdLabel"));
        }
        return nodeId;
    }

    /**
     * This method initializes LowPrioLable
     * @return javax.swing.JLabel
     */
    private JLabel getLowPrioHoTimerLable() {
        if (lowPrioHoTimer == null) {
            lowPrioHoTimer = new JLabel(bundle.getStringSafely("label.LowPrioLabel"));
        }
        return lowPrioHoTimer;
    }

    /**
     * This method initializes NodeIdTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getNodeIdTextField() {
        if (nodeIdTextField == null) {
            nodeIdTextField = new JMarginTextField(15);
            nodeIdTextField.setEditable(false);
        }
        return nodeIdTextField;
    }

    /**
     * This method initializes LowPrioTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getLowPrioTextField() {
        if (lowPrioTextField == null) {
            // Five columns are given here, but the 60x18 sizes set below override that width.
            lowPrioTextField = new JMarginTextField(5);
            lowPrioTextField.setMinimumSize(new Dimension(60, 18));
            lowPrioTextField.setPreferredSize(new Dimension(60, 18));
            lowPrioTextField.setEditable(false);
        }
        return lowPrioTextField;
    }

    /**
     * This method initializes OOBIPAddressTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getOOBIPAddressTextField() {
        // Read-only like the other value fields; ComponentVisibility lists it for photonic shelves
        // only.
        if (OOBIPAddressTextField == null) {
            OOBIPAddressTextField = new JMarginTextField(15);
            OOBIPAddressTextField.setEditable(false);
        }
        return OOBIPAddressTextField;
    }

    /**
     * This method initializes LocalityTextField
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    public JMarginTextField getLocalityTextField() {
        if (localityTextField == null) {
            localityTextField = new JMarginTextField(15);
            localityTextField.setEditable(false);
        }
        return localityTextField;
    }

    /**
     * This method initializes IPLabel
     * @return javax.swing.JLabel
     */
    public JLabel getIPAddressLabel() {
        if (ipAddressLabel == null) {
            ipAddressLabel = new JLabel(bundle.getStringSafely("dialog.label.TL1IPAddrLabel"));
        }
        return ipAddressLabel;
    }

    /**
     * This method initializes OOBIPAddressLabel
     * @return javax.swing.JLabel
     */
    private JLabel getOOBIPAddressLabel() {
        if (oobIPAddressLabel == null) {
            oobIPAddressLabel = new JLabel(bundle.getStringSafely("label.oobIPAddress"));
        }
        return oobIPAddressLabel;
    }

    /**
     * This method initializes LocalityLable
     * @return javax.swing.JLabel
     */
    private JLabel getLocalityLable() {
        if (localityLabel == null) {
            localityLabel = new JLabel(bundle.getStringSafely("label.oobUdpPort"));
        }
        return localityLabel;
    }

    /**
     * @return the mbbCapability
     */
    public JCheckBox getMbbCapability() {
        // The field is created eagerly, so this never returns null; this class sets only its text,
        // tooltip and enabled state, never whether it is selected.
        return mbbCapability;
    }

    /**
     * @return the gepCapability
     */
    public JCheckBox getGepCapability() {
        return gepCapability;
    }

    /**
     * @return the rhpCapability
     */
    public JCheckBox getRhpCapability() {
        return rhpCapability;
    }

    /**
     * @return the nodeReversionNone
     */
    public JRadioButton getReversionNone() {
        // The three radio-button getters return members of one ButtonGroup, so selecting one
        // through its getter deselects the other two.
        return nodeReversionNone;
    }

    /**
     * @return the nodeReversionRevertive
     */
    public JRadioButton getReversionTTR() {
        return nodeReversionRevertive;
    }

    /**
     * @return the nodeReversionTODR
     */
    public JRadioButton getReversionTODR() {
        return nodeReversionTODR;
    }

    /**
     * @return the nodeTODRField
     */
    public ControlPlaneHelper.CPTODRTimeField getNodeTODRField() {
        // Created eagerly and left disabled and non-editable by getReversionPanel.
        return nodeTODRTimeField;
    }

    /**
     * @return the nodeTODRIntervalField
     */
    public JTextField getNodeTODRIntervalField() {
        return nodeTODRIntervalField;
    }

    /**
     * @return Todr Holdback Enable checkbox
     */
    public JCheckBox getTodrHoldbackEnableCkBox() {
        return nodeTodrHoldbackEnabledCkBox;
    }

    /**
     * @return Holdback period text field
     */
    public JMarginTextField getTodrholdbackPeriodTxtField() {
        return nodeTodrHoldbackPeriodTxtField;
    }

    /**
     * This method initializes shelfRetrievePanel
     * @return javax.swing.JPanel
     */
    private JPanel getShelfRetrievePanel() {
        if (shelfRetrievePanel == null) {
            // Built once. The shelf selector fills column 0 with weightx 1.0, and the Retrieve
            // button sits at column 2 with no weight, so all spare width goes to the selector;
            // column 1 holds nothing and takes no width.
            shelfRetrievePanel = new JPanel(new GridBagLayout());
            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 0;
            constraintsOsrptabPanel.gridheight = 1;
            constraintsOsrptabPanel.anchor = GridBagConstraints.WEST;
            constraintsOsrptabPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.weighty = 0.0;
            constraintsOsrptabPanel.insets = new Insets(0, 3, 0, 6);
            shelfRetrievePanel.add(getShelfSelectorPanel(), constraintsOsrptabPanel);

            GridBagConstraints conRetrievePanel = new GridBagConstraints();
            conRetrievePanel.gridx = 2;
            conRetrievePanel.gridy = 0;
            conRetrievePanel.gridwidth = 1;
            conRetrievePanel.gridheight = 1;
            conRetrievePanel.anchor = GridBagConstraints.WEST;
            conRetrievePanel.fill = GridBagConstraints.HORIZONTAL;
            conRetrievePanel.weightx = 0;
            conRetrievePanel.weighty = 0;
            // The 16-pixel top inset lowers the button relative to the selector panel, which is
            // built with its label location set to TOP.
            conRetrievePanel.insets = new Insets(16, 4, 0, 0);
            shelfRetrievePanel.add(getRetrieveButton(), conRetrievePanel);
        }
        return shelfRetrievePanel;
    }

    /**
     * This method initializes shelfIdPanel
     * @return com.jalnovel.optical.viking.util.ShelfSelectorPanel
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        // Built once from product and the control-plane shelf filter; product must be non-null on
        // the first call, which holds when the call comes from the constructor. After cleanUp both
        // fields are null, so a later call would build a selector with a null product.
        if (shelfIdPanel == null) {
            shelfIdPanel =
                    new ShelfSelectorPanel(product, getShelfSelectorFilter(),
                        ShelfSelectorPanel.LabelLocation.TOP);
            // Both selector calls run only once, right after the panel is created; later calls
            // return the cached panel without repeating them.
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    /**
     * Filter shelves for this tab.
     * @return Filter that filters shelves.
     */
    private ShelfSelectorFilterI getShelfSelectorFilter() {
        // Recreated whenever the field is null, which happens after cleanUp and after
        // deserialization, because the field is transient.
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new ControlPlaneShelfSelectionFilter(product);
        }

        return shelfSelectorFilter;
    }

    /**
     * This method initializes retrieveButton
     * @return javax.swing.JButton
     */
    JButton getRetrieveButton() {
        if (retrieveLocalNodesButton == null) {
            retrieveLocalNodesButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return retrieveLocalNodesButton;
    }

    /**
     * @return the sncPathInhibited
     */
    public JCheckBox getSncPathInhibited() {
        return sncPathInhibited;
    }

    /**
     * @param sncPathInhibited the sncPathInhibited to set
     */
    public void setSncPathInhibited(JCheckBox sncPathInhibited) {
        // Replaces only the field reference. The checkbox already placed in the capabilities panel
        // and registered with ComponentVisibility stays there, and the new one is not added to any
        // layout, while getSncPathInhibited returns the new one from then on.
        this.sncPathInhibited = sncPathInhibited;
    }

    /**
     * @return the bwThModeCombo
     */
    public JComboBox<String> getBwThModeCombo() {
        return bwThModeCombo;
    }

    /**
     * @param bwThModeCombo the bwThModeCombo to set
     */
    public void setBwThModeCombo(JComboBox<String> bwThModeCombo) {
        // Works like setSncPathInhibited: only the field changes, while the combo already laid out
        // and registered stays in place.
        this.bwThModeCombo = bwThModeCombo;
    }

    /**
     * @return the bwPanel
     */
    public NodesOTNBWThresholdPanel getOTNBWPanel() {
        // Non-null once the constructor has finished; the same panel object is returned whether or
        // not its tab is shown at the moment.
        return bwPanel;
    }

    /**
     * Clean up class state
     */
    public void cleanUp() {
        // Only clears field references. Components stay in their parent panels and in the
        // ComponentVisibility constants and cached lists. The eagerly created widgets, nodesPane,
        // bwPanel, nodeTypeLabel and several text fields keep their values. Lazy getters called
        // afterwards build new widgets that are not in any layout.
        shelfIdPanel = null;
        shelfSelectorFilter = null;
        product = null;
        updatePanel = null;
        lowPrioHoFeature = null;
        blockedNodeFeature = null;
        lowPrioLineFeature = null;
        localNodes = null;
        shelfRetrievePanel = null;
        buttonsPanel = null;
        detailsPanel = null;
        blockedNodePanel = null;
        retrieveLocalNodesButton = null;
        EditLocalNodesButton = null;
        nodeNameLabel = null;
        ipAddressLabel = null;
        lineTcmLabel = null;
        sncTcmLabel = null;
        nodeId = null;
        lowPrioHoTimer = null;
        opState = null;
        adminState = null;
        localityLabel = null;
        nodeNameTextField = null;
        opStateTextField = null;
        adminStateTextField = null;
        lineTcmTextField = null;
        sncTcmTextField = null;
        nodeIdTextField = null;
        lowPrioTextField = null;
        localityTextField = null;
    }
    
    /**
     * Each constant names one widget of the view and carries the shelf types it belongs to as one
     * string of joined CPShelfType names, tested with String.contains. Every constructor call
     * passes null, so the widget is filled in at runtime through setComponent. The constants and
     * the three static maps are shared by every LocalNodesView, so the last view to register owns
     * the constants.
     */
    public enum ComponentVisibility {

        /**
         * Example: this string joins the OTN, SONET_SDH and PHOTONIC names, so
         * initCompVisibilityData puts the low-priority checkbox into all three lists.
         */
        lowPrioHoFeature(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        blockedNodeFeature(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        lowPrioLineFeature(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        blockedNodePanel(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        nodeNameLabel(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        nodeTypeLabel(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        ipAddressLabel(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        nodeId(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        lowPrioHoTimer(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        opState(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        adminState(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        nodeNameTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        nodeTypeTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        opStateTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        adminStateTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        ipAddressTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        nodeIdTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        lowPrioTextField(ControlPlaneHelper.CPShelfType.OTN.toString() + ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        /**
         * Listed for SONET/SDH and photonic but not for OTN, so the filler goes into only those
         * two lists.
         */
        detailsPanelFiller(ControlPlaneHelper.CPShelfType.SONET_SDH.toString() + ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        /**
         * The locality and OOB address pairs belong to photonic shelves only.
         */
        localityLabel(ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        localityTextField(ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        oobIPAddressLabel(ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),
        OOBIPAddressTextField(ControlPlaneHelper.CPShelfType.PHOTONIC.toString(), null),

        /**
         * Every constant from here on belongs to OTN shelves only: the TCM pairs, the reversion
         * panel, the capability checkboxes and the bandwidth-threshold mode controls.
         */
        lineTcmLabel(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        sncTcmLabel(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        lineTcmTextField(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        sncTcmTextField(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        nodeReversionPanel(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        mbbCapability(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        gepCapability(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        rhpCapability(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        sncPathInhibited(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        bwThModeLabel(ControlPlaneHelper.CPShelfType.OTN.toString(), null),
        bwThModeCombo(ControlPlaneHelper.CPShelfType.OTN.toString(), null);

        /**
         * Starts null and is set by registerAllComponents through setComponent; a constant read
         * before registration adds a null entry to the lists.
         */
        private JComponent regComp;
        private String cptype;
        /**
         * Static caches keyed by CPTypeInfo, so lookups depend on its equals and hashCode; for
         * each key, each map holds the widgets for one shelf type. They are plain HashMaps with no
         * synchronization.
         */
        static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> otnCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> phtCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();
        static HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>> sonetCompMap = new HashMap<ControlPlaneHelper.CPTypeInfo, ArrayList<JComponent>>();

        ComponentVisibility(String cptype, JComponent comp) {
            this.cptype = cptype;
            this.regComp = comp;
        }

        public void setComponent(JComponent comp) {
            this.regComp = comp;
        }

        /**
         * Drops all three lists for cpInfo, so the next initCompVisibilityData call rebuilds them
         * from the widgets registered at that time.
         */
        public static void removeCachedData(ControlPlaneHelper.CPTypeInfo cpInfo) {
            otnCompMap.remove(cpInfo);
            phtCompMap.remove(cpInfo);
            sonetCompMap.remove(cpInfo);

        }

        /**
         * Passes the three cached lists for cpInfo to ControlPlaneHelper.setVisible; a list is
         * null if initCompVisibilityData has not run for that key or removeCachedData has cleared
         * it.
         */
        public static void setVisible(ControlPlaneHelper.CPTypeInfo cpInfo) {
            ControlPlaneHelper.setVisible(cpInfo, otnCompMap.get(cpInfo), phtCompMap.get(cpInfo), sonetCompMap.get(cpInfo));
        }

        public static void initCompVisibilityData(ControlPlaneHelper.CPTypeInfo cpInfo) {

            // Builds fresh lists for all three types when any one is missing for cpInfo, and
            // otherwise does nothing, so a widget registered later is not picked up until
            // removeCachedData clears the key.
            if (otnCompMap.get(cpInfo) == null || phtCompMap.get(cpInfo) == null || sonetCompMap.get(cpInfo) == null) {
                ArrayList<JComponent> otnCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> phtCompList = new ArrayList<JComponent>();
                ArrayList<JComponent> sonetCompList = new ArrayList<JComponent>();

                // Walks the constants in declaration order, so each list keeps that order, and one
                // widget can enter several lists. Example: nodeNameLabel's string contains all
                // three type names, so it goes into all three lists; lineTcmLabel goes only into
                // the OTN list, and detailsPanelFiller into the photonic and SONET/SDH lists.
                for (ComponentVisibility compVisibility : ComponentVisibility.values()) {
                    if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.OTN.toString())) {
                        otnCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.PHOTONIC.toString())) {
                        phtCompList.add(compVisibility.regComp);
                    }
                    if (compVisibility.cptype.contains(ControlPlaneHelper.CPShelfType.SONET_SDH.toString())) {
                        sonetCompList.add(compVisibility.regComp);
                    }
                }

                // All three puts happen together, so after this call each of the three maps holds
                // a list for cpInfo.
                otnCompMap.put(cpInfo, otnCompList);
                phtCompMap.put(cpInfo, phtCompList);
                sonetCompMap.put(cpInfo, sonetCompList);
            }
        }
    }
}
