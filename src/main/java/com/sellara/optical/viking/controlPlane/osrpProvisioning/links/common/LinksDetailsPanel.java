/*
 * Builds a read-only Swing panel of link details for one links view. It is a tabbed pane: the Link
 * tab shows the originating and terminating end point fields, plus OOB settings for local views;
 * the Metrics tab holds a table; local views also get a Lines table tab. A refresh bar sits
 * underneath. The constructor must lay out every component, register each one with its
 * ComponentVisibility constant, and then snapshot those registrations into lists keyed by the
 * view. ComponentVisibility.setVisible later uses that snapshot to show only the rows that fit the
 * shelf type and the local or remote context. Nothing in the class writes values into the fields;
 * the public getters hand the fields out so other code can fill them.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPJTextField;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants.OSRPLinkComponentDetails;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LinksLinesTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Each instance is tied to the view object passed at construction. Whether that view is a
 * LocalLinksView decides whether the OOB pane and the Lines tab exist. The view is also the key
 * under which this panel's components are recorded for shelf-type visibility switching.
 */
public class LinksDetailsPanel extends JPanel implements OsrpResourceAdapter {

    /**
     * Set by the constructor and replaced by setVikingModel; no method shown in this class reads
     * it.
     */
    protected Viking viking = null;

    private JPanel linksTab;
    private JTabbedPane linksDetailsTabbedPane;

    /**
     * Fixed 40x40 filler in the last row of the originating pane. Its ComponentVisibility entry
     * has no location, so it never matches a context and is hidden whenever its shelf-type list is
     * applied.
     */
    private Box.Filler linksLinkLocalEPFiller;
    private JLabel linksLinkOrigEPAdminWeightLabel;
    private JTextField linksLinkOrigEPAdminWeightText;
    /**
     * The advertised limit label and text field are laid out in row 5 of the originating pane but
     * hidden right after the OTN rows are added. They have no ComponentVisibility constant, so
     * shelf-type switching never shows them again.
     */
    private JLabel linksLinkOrigEPAdverstiseLimitLabel;
    private JTextField linksLinkOrigEPAdverstiseLimitText;
    private JLabel linksLinkOrigEPBundleIdLabel;
    private JTextField linksLinkOrigEPBundleIdText;
    private JCheckBox linksLinkOrigEPOTNLatDiscEnabledCheckbox;
    private JCheckBox linksLinkOrigEPConstraintFloodingCheckbox;
    private JLabel linksLinkOrigEPHelloStateLabel;
    private JTextField linksLinkOrigEPHelloStateText;
    private JLabel linksLinkOrigEPOTNMaxDelayLabel;
    private JTextField linksLinkOrigEPOTNMaxDelayText;
    private JLabel linksLinkOrigEPOTNManualDelayLabel;
    private JTextField linksLinkOrigEPOTNManualDelayText;
    private JLabel linksLinkOrigEPLabelLabel;
    private JTextField linksLinkOrigEPLabelText;
    private JLabel linksLinkOrigEPLinkIdLabel;
    private JTextField linksLinkOrigEPLinkIdText;
    private JLabel linksLinkOrigEPNodeLabel;
    private JTextField linksLinkOrigEPNodeText;
    private JPanel linksLinkOrigEPPane;
    private JPanel linksLinkPane;
    private JLabel linksLinkTermEPAdminWeightLabel;
    private JTextField linksLinkTermEPAdminWeightText;
    private JLabel linksLinkTermEPBundleIdLabel;
    private JTextField linksLinkTermEPBundleIdText;
    private Box.Filler linksLinkTermEPFiller;
    private JLabel linksLinkTermEPLabelLabel;
    private JTextField linksLinkTermEPLabelText;
    private JLabel linksLinkTermEPLinkIdLabel;
    private JTextField linksLinkTermEPLinkIdText;
    private JLabel linksLinkTermEPNodeLabel;
    private JTextField linksLinkTermEPNodeText;
    private JLabel linksLinkTermEPOTNMaxDelayLabel;
    /**
     * Despite the field name, this field is created and returned by getTermEPOTNMaxDelayText and
     * sits beside the label filled from REMOTE_MAX_DELAY.
     */
    private JTextField linksLinkTermEPOTNMeasuredDelayText;
    private JPanel linksLinkTermEPPane;
    private JPanel linksMetricsPane;
    private SMTable linksMetricsSMTable;
    private LinksMetricsTableModel linksMetricsTableModel;
    private JPanel linksLinesPane;
    private SMTable linksLinesSMTable;
    private LinksLinesTableModel linksLinesTableModel;
    /**
     * Kept as Object and tested with instanceof LocalLinksView to decide the optional parts. The
     * constructor casts it to JPanel for the visibility maps, so it must be a JPanel or null, or
     * construction fails with a ClassCastException.
     */
    private Object view;
    private OsrpProvisioningApplication osrpApp;
    /**
     * Created lazily by getRefreshPanelController; initialize calls that during construction.
     */
    private RefreshPanelController myRefreshPanelCtrl;

    /**
     * Built only by getOOBConfig, which runs only for local views. For remote views this stays
     * null, registers as null, and is skipped by the null checks when visibility is applied.
     */
    private JPanel linksLineOOBPane;
    private JLabel remoteIPAddressLabel;
    private JTextField remoteIPAddressText;
    private JLabel remoteNodeIdLabel;
    private JTextField remoteNodeIdText;
    private JLabel remoteUDPPortLabel;
    private JTextField remoteUDPPortText;
    private JCheckBox enableOOBCheckbox;
    private JCheckBox isMasterBox;
    // ODUk BW Thresholds
    private JTextField odu0TextField = new JTextField();
    private JTextField odu1TextField = new JTextField();
    private JTextField odu2TextField = new JTextField();
    private JTextField odu2ETextField = new JTextField();
    private JTextField odu3TextField = new JTextField();
    private JTextField odu4TextField = new JTextField();
    // OVPN Id
    private JLabel ovpnIdLabel = null;
    private JLabel rmtOvpnIdLabel = null;
    /**
     * This declaration-time instance is thrown away: initBWThresholdComp assigns a fresh field
     * before it is laid out. Registration runs after that, so the visibility entry and
     * getOVPNIDTextField both refer to the field that is on screen.
     */
    private JTextField ovpnIDTextField = new JTextField();

    private JPanel bwTHPanel = null;
    /**
     * Created at declaration and configured and placed in initializeOTNRemoteNodeComponents;
     * unlike ovpnIDTextField it is never replaced.
     */
    private JTextField rmtOvpnIdText = new JTextField();

    // Hold back threshold
    private JLabel holdbackSDThresholdLabel = new JLabel();
    private JTextField holdbackSDThresholdField = null;

    /**
     * The label is filled in getHoldbackThresholdPanel. The field is created lazily by
     * getBWThresholdModeField on that same path.
     */
    private JLabel bwThresholdModeLabel = new JLabel();
    private JTextField bwThresholdModeField = null;

    /**
     * Wraps linksLinkPane as the content of the Link tab. setLocalViewDetailsPanelSize revalidates
     * it after enlarging the inner panes for OTN local views.
     */
    private JScrollPane linkScrollPane = null;

    /**
     * Initializes a new LinksDetailsPanel instance with the given view.
     *
     * @param viking the desktop viking app
     * @param viewType the view of interest (remote or local)
     * @param osrpApp the control plane app
     */
    public LinksDetailsPanel(final Viking viking, final Object viewType, final OsrpProvisioningApplication osrpApp) {
        super();

        this.viking = viking;
        this.osrpApp = osrpApp;
        view = viewType;
        // The order of these three calls is required. initialize creates every component.
        // registerAllComponents points the ComponentVisibility constants at them, but those enum
        // constants are shared by every panel. initCompVisibilityData then copies the current
        // registrations under this view. A later panel re-registers the constants, yet this view's
        // copy still holds its own components.
        initialize();
        registerAllComponents();
        // A null view casts without error and becomes a key in the maps; any other non-JPanel
        // object throws here.
        ComponentVisibility.initCompVisibilityData((JPanel)view);
    }

    /**
     * Gives each ComponentVisibility constant this panel's component of the same name. A component
     * that was never built, such as the OOB pane on a remote view, registers as null and is
     * skipped later. The originating pane is registered twice with the same component, which
     * changes nothing. The advertised limit label and field have no constant and are left out.
     */
    private void registerAllComponents() {

        ComponentVisibility.linksLinkLocalEPFiller.setComponent(linksLinkLocalEPFiller);
        ComponentVisibility.linksLinkOrigEPAdminWeightLabel.setComponent(linksLinkOrigEPAdminWeightLabel);
        ComponentVisibility.linksLinkOrigEPAdminWeightText.setComponent(linksLinkOrigEPAdminWeightText);
        ComponentVisibility.linksLinkOrigEPBundleIdLabel.setComponent(linksLinkOrigEPBundleIdLabel);
        ComponentVisibility.linksLinkOrigEPBundleIdText.setComponent(linksLinkOrigEPBundleIdText);
        ComponentVisibility.linksLinkOrigEPHelloStateLabel.setComponent(linksLinkOrigEPHelloStateLabel);
        ComponentVisibility.linksLinkOrigEPHelloStateText.setComponent(linksLinkOrigEPHelloStateText);
        ComponentVisibility.linksLinkOrigEPLabelLabel.setComponent(linksLinkOrigEPLabelLabel);
        ComponentVisibility.linksLinkOrigEPLabelText.setComponent(linksLinkOrigEPLabelText);
        ComponentVisibility.linksLinkOrigEPLinkIdLabel.setComponent(linksLinkOrigEPLinkIdLabel);
        ComponentVisibility.linksLinkOrigEPLinkIdText.setComponent(linksLinkOrigEPLinkIdText);
        ComponentVisibility.linksLinkOrigEPNodeLabel.setComponent(linksLinkOrigEPNodeLabel);
        ComponentVisibility.linksLinkOrigEPNodeText.setComponent(linksLinkOrigEPNodeText);
        ComponentVisibility.linksLinkOrigEPPane.setComponent(linksLinkOrigEPPane);
        ComponentVisibility.linksLinkTermEPAdminWeightLabel.setComponent(linksLinkTermEPAdminWeightLabel);
        ComponentVisibility.linksLinkTermEPAdminWeightText.setComponent(linksLinkTermEPAdminWeightText);
        ComponentVisibility.linksLinkTermEPBundleIdLabel.setComponent(linksLinkTermEPBundleIdLabel);
        ComponentVisibility.linksLinkTermEPBundleIdText.setComponent(linksLinkTermEPBundleIdText);
        ComponentVisibility.linksLinkTermEPLabelLabel.setComponent(linksLinkTermEPLabelLabel);
        ComponentVisibility.linksLinkTermEPLabelText.setComponent(linksLinkTermEPLabelText);
        ComponentVisibility.linksLinkTermEPLinkIdLabel.setComponent(linksLinkTermEPLinkIdLabel);
        ComponentVisibility.linksLinkTermEPLinkIdText.setComponent(linksLinkTermEPLinkIdText);
        ComponentVisibility.linksLinkTermEPNodeLabel.setComponent(linksLinkTermEPNodeLabel);
        ComponentVisibility.linksLinkTermEPNodeText.setComponent(linksLinkTermEPNodeText);
        ComponentVisibility.linksLinkTermEPPane.setComponent(linksLinkTermEPPane);
        ComponentVisibility.linksLineOOBPane.setComponent(linksLineOOBPane);
        ComponentVisibility.isMasterBox.setComponent(isMasterBox);
        ComponentVisibility.linksLinkOrigEPConstraintFloodingCheckbox.setComponent(linksLinkOrigEPConstraintFloodingCheckbox);
        ComponentVisibility.linksLinkTermEPOTNMaxDelayLabel.setComponent(linksLinkTermEPOTNMaxDelayLabel);
        ComponentVisibility.linksLinkTermEPOTNMeasuredDelayText.setComponent(linksLinkTermEPOTNMeasuredDelayText);
        ComponentVisibility.linksLinkOrigEPOTNLatDiscEnabledCheckbox.setComponent(linksLinkOrigEPOTNLatDiscEnabledCheckbox);
        ComponentVisibility.linksLinkOrigEPOTNMaxDelayLabel.setComponent(linksLinkOrigEPOTNMaxDelayLabel);
        ComponentVisibility.linksLinkOrigEPOTNMaxDelayText.setComponent(linksLinkOrigEPOTNMaxDelayText);
        ComponentVisibility.linksLinkOrigEPOTNManualDelayLabel.setComponent(linksLinkOrigEPOTNManualDelayLabel);
        ComponentVisibility.linksLinkOrigEPOTNManualDelayText.setComponent(linksLinkOrigEPOTNManualDelayText);
        ComponentVisibility.odu0TextField.setComponent(odu0TextField);
        ComponentVisibility.odu1TextField.setComponent(odu1TextField);
        ComponentVisibility.odu2TextField.setComponent(odu2TextField);
        ComponentVisibility.odu2ETextField.setComponent(odu2ETextField);
        ComponentVisibility.odu3TextField.setComponent(odu3TextField);
        ComponentVisibility.odu4TextField.setComponent(odu4TextField);
        ComponentVisibility.ovpnIdLabel.setComponent(ovpnIdLabel);
        ComponentVisibility.rmtOvpnIdLabel.setComponent(rmtOvpnIdLabel);
        ComponentVisibility.ovpnIDTextField.setComponent(ovpnIDTextField);
        ComponentVisibility.bwTHPanel.setComponent(bwTHPanel);
        ComponentVisibility.rmtOvpnIdText.setComponent(rmtOvpnIdText);
        ComponentVisibility.holdbackSDThresholdLabel.setComponent(holdbackSDThresholdLabel);
        ComponentVisibility.holdbackSDThresholdField.setComponent(holdbackSDThresholdField);
        ComponentVisibility.bwThresholdModeLabel.setComponent(bwThresholdModeLabel);
        ComponentVisibility.bwThresholdModeField.setComponent(bwThresholdModeField);
        ComponentVisibility.linksLinkPane.setComponent(linksLinkPane);
        ComponentVisibility.linksLinkOrigEPPane.setComponent(linksLinkOrigEPPane);
        ComponentVisibility.linkScrollPane.setComponent(linkScrollPane);
    }

    /**
     * Initializes the links details panel.
     */
    private void initialize() {
        // The tabbed pane goes in row 0 with weight 1.0 in both directions, so it takes all spare
        // space. The refresh bar goes in row 4, anchored east. Rows 1 to 3 hold nothing and take
        // no space, so the refresh bar sits directly under the tabs.
        setName("LinksDetails");
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0);
        // The minimum and preferred sizes are both 550x400. The inner tabbed pane asks for
        // 550x345, which leaves room below it for the refresh bar.
        setMinimumSize(new Dimension(550, 400));
        setPreferredSize(new Dimension(550, 400));
        add(getInnerPanel(), constraints);

        // Add the refresh panel controller
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        add(getRefreshPanelController().getRefreshPanel(), gridBagConstraints);
    }

    /**
     * @return Reference to refresh panel controller
     */
    public RefreshPanelController getRefreshPanelController() {
        // Lazily builds the controller once. If its constructor throws, the error is printed and
        // the field stays null, so this returns null and the next call tries again. If a later
        // step throws, the partly set up controller is kept and returned. The button's action
        // command is set to "Refresh" here.
        if (myRefreshPanelCtrl == null) {
            try {
                myRefreshPanelCtrl = new RefreshPanelController(false, false);
                myRefreshPanelCtrl.getRefreshPanel().setName("updatePanel");
                myRefreshPanelCtrl.getRefreshPanel().getButton().setActionCommand("Refresh");
            } catch (final Throwable Exc) {
                handleException(Exc);
            }
        }
        return myRefreshPanelCtrl;
    }

    /**
     * Handles exceptions.
     *
     * @param exception - Exception that has occurred.
     */
    private void handleException(final Throwable exception) {
        // Only prints the stack trace to standard output; the exception is not rethrown, so
        // callers carry on after a failure.
        exception.printStackTrace(System.out);
    }

    /**
     * Builds a new OOB pane and stores it in linksLineOOBPane; getInnerPanel calls it once, for
     * local views only. The labels are created anew on each call, but the checkbox and the three
     * text fields come from lazy getters and are reused. The grid places the enable checkbox in
     * column 0 of row 3, the labels right-aligned in column 1 and the fields in column 2, in rows
     * 2 to 4.
     */
    private JPanel getOOBConfig() {

        linksLineOOBPane = new JPanel();
        remoteUDPPortLabel = new JLabel();
        remoteIPAddressLabel = new JLabel();
        remoteNodeIdLabel = new JLabel();

        linksLineOOBPane.setBorder(BorderFactory.createTitledBorder("OOB Configuration"));
        linksLineOOBPane.setMinimumSize(new Dimension(280, 95));
        linksLineOOBPane.setPreferredSize(new Dimension(280, 95));
        linksLineOOBPane.setLayout(new GridBagLayout());

        // Put the enable OOB Checkbox
        // Create new gdc
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        linksLineOOBPane.add(getOobEnableCheckBox(), gridBagConstraints);

        // Add remote node ID field
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        // Only the remote node ID field has weightx 1, so column 2 takes all spare width. The IP
        // and port fields below it stretch to the same column width through their HORIZONTAL fill.
        gridBagConstraints.weightx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteNodeIdText(), gridBagConstraints);

        // Add remote IP Address text field
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteIPAddressText(), gridBagConstraints);

        // Add remote UDP port field
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(getOobRemoteUDPPortText(), gridBagConstraints);

        // Put label for remote UDP port
        remoteUDPPortLabel.setText("Remote UDP port:");
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteUDPPortLabel, gridBagConstraints);

        // Put label for remote IP address
        remoteIPAddressLabel.setText("Remote IP addr:");
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteIPAddressLabel, gridBagConstraints);

        // Put label for remote node ID
        remoteNodeIdLabel.setText("Remote node ID:");
        // Create new gdc
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        linksLineOOBPane.add(remoteNodeIdLabel, gridBagConstraints);

        // The 1x1 filler at cell (10,10) carries all leftover weight in both directions. This
        // keeps the real rows packed toward the top-left of the titled border instead of centred.
        final Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
        GridBagConstraints constraintsFiller = new GridBagConstraints();
        constraintsFiller.gridx = 10;
        constraintsFiller.gridy = 10;
        constraintsFiller.weightx = 1.0;
        constraintsFiller.weighty = 1.0;
        constraintsFiller.insets = new Insets(4, 4, 4, 4);
        linksLineOOBPane.add(detailsPanelFiller, constraintsFiller);

        return linksLineOOBPane;
    }

    /**
     * Initializes the inner panel.
     *
     * @return the links tabbed panel
     */
    private JTabbedPane getInnerPanel() {
        // Builds the three tabs. The Link tab is a scroll pane around linksLinkPane. Inside it the
        // originating pane sits at column 0, row 4, spanning three rows. The terminating pane sits
        // at column 1, row 4, and the OOB pane, for local views, at column 1, row 5, so the
        // originating pane runs beside both. The linksTab panel created here gets a layout but is
        // never added to anything.
        linksTab = new JPanel();
        linksDetailsTabbedPane = new JTabbedPane();
        linksTab.setLayout(new GridBagLayout());
        linksDetailsTabbedPane.setMinimumSize(new Dimension(550, 345));
        linksDetailsTabbedPane.setOpaque(true);
        linksDetailsTabbedPane.setPreferredSize(new Dimension(550, 345));

        linksLinkPane = new JPanel();
        linksLinkOrigEPPane = new JPanel();
        linksLinkOrigEPAdminWeightLabel = new JLabel();
        linksLinkOrigEPAdverstiseLimitLabel = new JLabel();
        linksLinkOrigEPHelloStateLabel = new JLabel();
        linksLinkOrigEPNodeLabel = new JLabel();
        linksLinkOrigEPLinkIdLabel = new JLabel();
        linksLinkOrigEPBundleIdLabel = new JLabel();
        linksLinkOrigEPOTNMaxDelayLabel = new JLabel();
        linksLinkOrigEPOTNManualDelayLabel = new JLabel();
        linksLinkOrigEPLabelLabel = new JLabel();
        // Both end point fillers are fixed at 40x40 for minimum, preferred and maximum size; only
        // their grid weights let them push the other cells.
        linksLinkLocalEPFiller = new Box.Filler(new Dimension(40, 40), new Dimension(40, 40), new Dimension(40, 40));
        linksLinkTermEPPane = new JPanel();
        linksLinkTermEPNodeLabel = new JLabel();
        linksLinkTermEPLinkIdLabel = new JLabel();
        linksLinkTermEPLabelLabel = new JLabel();
        linksLinkTermEPBundleIdLabel = new JLabel();
        linksLinkTermEPOTNMaxDelayLabel = new JLabel();
        linksLinkTermEPAdminWeightLabel = new JLabel();
        linksLinkTermEPFiller = new Box.Filler(new Dimension(40, 40), new Dimension(40, 40), new Dimension(40, 40));
        // The master checkbox must exist before initializeOTNLocalNodeComponents runs, because
        // that leads to getAllCheckBoxPanel. That method configures the checkbox and adds it
        // without a null check.
        isMasterBox = new JCheckBox();

        // Links Tab panel
        linksLinkPane.setMinimumSize(new Dimension(540, 235));
        linksLinkPane.setPreferredSize(new Dimension(540, 235));
        linksLinkPane.setLayout(new GridBagLayout());

        // The preferred size 540x235 set above is what the scroll pane measures.
        // setLocalViewDetailsPanelSize raises it to 540x410 for OTN local views so the extra rows
        // can be scrolled to.
        linkScrollPane = new JScrollPane();
        linkScrollPane.getViewport().add(linksLinkPane);

        // Origination EndPoint Pane
        linksLinkOrigEPPane.setBorder(BorderFactory.createTitledBorder("Originating End Point"));
        // The originating pane's rows are: 0 Node, 1 Link ID, 2 Label, 3 Bundle ID, 4 Admin
        // weight, 5 Advertised BW limit (hidden), 6 Hello state. The OTN rows follow: 9 and 10 for
        // delays, 11 OVPN ID, 12 holdback threshold, 13 checkboxes, 14 threshold panel. Rows 7 and
        // 8 stay empty and take no height.
        linksLinkOrigEPPane.setMinimumSize(new Dimension(270, 300));
        linksLinkOrigEPPane.setPreferredSize(new Dimension(270, 300));
        linksLinkOrigEPPane.setLayout(new GridBagLayout());

        linksLinkOrigEPAdminWeightLabel.setText("Admin weight:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPAdminWeightLabel, gridBagConstraints);

        linksLinkOrigEPAdverstiseLimitLabel.setText("Advertised BW limit:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPAdverstiseLimitLabel, gridBagConstraints);

        linksLinkOrigEPHelloStateLabel.setText("Hello state:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPHelloStateLabel, gridBagConstraints);

        // The Hello state field is the one field in column 1 of this pane with weightx 1.0, so
        // column 1 absorbs the pane's spare width. Every field below it in that column stretches
        // too through HORIZONTAL fill.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPHelloStateText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPAdvLimitText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPAdminWeightText(), gridBagConstraints);

        linksLinkOrigEPNodeLabel.setText("Node:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPNodeLabel, gridBagConstraints);

        linksLinkOrigEPLinkIdLabel.setText("Link ID:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPLinkIdLabel, gridBagConstraints);

        linksLinkOrigEPBundleIdLabel.setText("Bundle ID:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPBundleIdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPLabelText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPLinkIdText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // This overrides the HORIZONTAL fill set just above, so the node name field also stretches
        // vertically within its row.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPNodeNameText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPBundleIdText(), gridBagConstraints);

        linksLinkOrigEPLabelLabel.setText("Label:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPLabelLabel, gridBagConstraints);

        // The filler at column 2, row 15, is below the last OTN row (14). Its weights of 1 take
        // the leftover space, so the rows stay against the top-left of the border.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        linksLinkOrigEPPane.add(linksLinkLocalEPFiller, gridBagConstraints);

        // With gridheight 3 the originating pane covers rows 4 to 6 of linksLinkPane. The
        // terminating pane in row 4 and the OOB pane in row 5 then stack beside it in column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        linksLinkPane.add(linksLinkOrigEPPane, gridBagConstraints);

        // Termination pane

        linksLinkTermEPPane.setBorder(BorderFactory.createTitledBorder("Terminating End Point"));
        // The terminating pane's rows are: 0 Node, 1 Link ID, 2 Label, 3 Bundle ID, 4 Admin
        // weight. initializeOTNRemoteNodeComponents later adds 5 for the remote delay and 6 for
        // the remote OVPN ID, and the filler sits in row 7.
        linksLinkTermEPPane.setMinimumSize(new Dimension(287, 190));
        linksLinkTermEPPane.setPreferredSize(new Dimension(270, 190));
        linksLinkTermEPPane.setLayout(new GridBagLayout());

        linksLinkTermEPNodeLabel.setText("Node:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPNodeLabel, gridBagConstraints);

        linksLinkTermEPLinkIdLabel.setText("Link ID:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPLinkIdLabel, gridBagConstraints);

        linksLinkTermEPLabelLabel.setText("Label:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPLabelLabel, gridBagConstraints);

        linksLinkTermEPBundleIdLabel.setText("Bundle ID:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPBundleIdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPBundleIdText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPLabelText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPLinkIdText(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPNodeText(), gridBagConstraints);

        linksLinkTermEPAdminWeightLabel.setText("Admin weight:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPAdminWeightLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPAdminWeightText(), gridBagConstraints);

        // As in the originating pane, this weighted filler below the last used row pushes the
        // content to the top-left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        linksLinkTermEPPane.add(linksLinkTermEPFiller, gridBagConstraints);

        // ODUk bandwidth threshold and hold back threshold applicable only for OTN
        // These fields are initialized here
        initializeOTNLocalNodeComponents();
        initializeOTNRemoteNodeComponents();
        // The advertised limit row is hidden at build time and is outside the visibility enum, so
        // it stays hidden. getOrigEPAdvLimitText returns the field already created and placed in
        // row 5.
        linksLinkOrigEPAdverstiseLimitLabel.setVisible(false);
        getOrigEPAdvLimitText().setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        linksLinkPane.add(linksLinkTermEPPane, gridBagConstraints);
        // instanceof is false for null, so a null view gets neither the OOB pane nor, further
        // down, the Lines tab.
        if (view != null && view instanceof LocalLinksView) {
            // OOB seciton
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 5);
            linksLinkPane.add(getOOBConfig(), gridBagConstraints);
        }
        // Tab order is Link first, then Metrics, then Lines when the view is local; code that
        // selects tabs by index depends on this order.
        linksDetailsTabbedPane.addTab("Link", linkScrollPane);

        // Links metrics pane
        linksMetricsPane = new JPanel();
        linksMetricsPane.setLayout(new GridBagLayout());
        // getLinksMetricsTable is called three times here but builds the table only on the first
        // call, so all three calls size and add the same component.
        getLinksMetricsTable().getComponent().setMinimumSize(new Dimension(500, 100));
        getLinksMetricsTable().getComponent().setPreferredSize(new Dimension(500, 100));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 12;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        linksMetricsPane.add(getLinksMetricsTable().getComponent(), gridBagConstraints);

        linksDetailsTabbedPane.addTab("Metrics", linksMetricsPane);

        // Links lines pane
        if (view != null && view instanceof LocalLinksView) {
            linksLinesPane = new JPanel();
            linksLinesPane.setLayout(new GridBagLayout());
            getLinksLinesTable().getComponent().setMinimumSize(new Dimension(500, 100));
            getLinksLinesTable().getComponent().setPreferredSize(new Dimension(500, 100));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 5, 0);
            linksLinesPane.add(getLinksLinesTable().getComponent(), gridBagConstraints);

            linksDetailsTabbedPane.addTab("Lines", linksLinesPane);
        }

        return linksDetailsTabbedPane;
    }

    /**
     * Create and initialize the bandwidth threshold components
     */
    private void initBWThresholdComp() {
        // bw threshold panel
        bwTHPanel = new JPanel();
        bwTHPanel.setMinimumSize(new Dimension(200, 90));
        bwTHPanel.setPreferredSize(new Dimension(200, 90));
        bwTHPanel.setBorder(BorderFactory.createTitledBorder(OSRPLinkComponentDetails.BW_THRESHOLDS.getLabelName()));
        bwTHPanel.setLayout(new GridBagLayout());

        // ODU0 odu0Label
        final JLabel odu0Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU0.getLabelName());
        odu0Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU0.getTTip());
        // ODU1 odu1Label
        final JLabel odu1Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU1.getLabelName());
        odu1Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU1.getTTip());
        // ODU2 odu2Label
        final JLabel odu2Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU2.getLabelName());
        odu2Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU2.getTTip());
        // ODU2E odu2ELabel
        final JLabel odu2ELabel = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU2E.getLabelName());
        odu2ELabel.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU2E.getTTip());
        // ODU3 odu3Label
        final JLabel odu3Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU3.getLabelName());
        odu3Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU3.getTTip());
        // ODU4 odu4Label
        final JLabel odu4Label = new JLabel(OSRPLinkComponentDetails.BW_TH_ODU4.getLabelName());
        odu4Label.setToolTipText(OSRPLinkComponentDetails.BW_TH_ODU4.getTTip());
        // OVPN ID Label and set tip on it
        ovpnIdLabel = new JLabel(OSRPLinkComponentDetails.OVPN_ID.getLabelName());
        ovpnIdLabel.setToolTipText(OSRPLinkComponentDetails.OVPN_ID.getTTip());

        // ODU0, 1, 2, 2e, 3, 4
        odu0TextField.setEditable(false);
        odu1TextField.setEditable(false);
        odu2TextField.setEditable(false);
        odu2ETextField.setEditable(false);
        odu3TextField.setEditable(false);
        odu4TextField.setEditable(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu0Label, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        // Each ODU field is fixed at 40x16. ODU1's preferred height is later replaced with 20,
        // while its minimum and maximum stay at 16.
        odu0TextField.setPreferredSize(new Dimension(40, 16));
        odu0TextField.setMinimumSize(new Dimension(40, 16));
        odu0TextField.setMaximumSize(new Dimension(40, 16));
        bwTHPanel.add(odu0TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu1Label, gridBagConstraints);

        odu1TextField.setPreferredSize(new Dimension(40, 16));
        odu1TextField.setMinimumSize(new Dimension(40, 16));
        odu1TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);

        // This replaces the 40x16 preferred size set a few lines earlier, so ODU1 alone asks for
        // 40x20.
        odu1TextField.setPreferredSize(new Dimension(40, 20));
        bwTHPanel.add(odu1TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu2Label, gridBagConstraints);

        odu2TextField.setPreferredSize(new Dimension(40, 16));
        odu2TextField.setMinimumSize(new Dimension(40, 16));
        odu2TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        bwTHPanel.add(odu2TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu2ELabel, gridBagConstraints);

        odu2ETextField.setPreferredSize(new Dimension(40, 16));
        odu2ETextField.setMinimumSize(new Dimension(40, 16));
        odu2ETextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        bwTHPanel.add(odu2ETextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu3Label, gridBagConstraints);

        odu3TextField.setPreferredSize(new Dimension(40, 16));
        odu3TextField.setMinimumSize(new Dimension(40, 16));
        odu3TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        bwTHPanel.add(odu3TextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        bwTHPanel.add(odu4Label, gridBagConstraints);

        odu4TextField.setPreferredSize(new Dimension(40, 16));
        odu4TextField.setMinimumSize(new Dimension(40, 16));
        odu4TextField.setMaximumSize(new Dimension(40, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        bwTHPanel.add(odu4TextField, gridBagConstraints);

        // add BW threshold mode panel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // getHoldbackThresholdPanel builds a new small panel each time it is called. This call
        // creates the mode field through getBWThresholdModeField, so the field exists before
        // registration.
        bwTHPanel.add(getHoldbackThresholdPanel(), gridBagConstraints);

        // BW Threshold panel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(bwTHPanel, gridBagConstraints);

        // OVPN Id
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(ovpnIdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // Replaces the instance created at declaration. Only this new field is sized, made
        // read-only and placed, and the constructor registers it afterwards.
        ovpnIDTextField = new JTextField();
        ovpnIDTextField.setPreferredSize(new Dimension(125, 17));
        ovpnIDTextField.setMinimumSize(new Dimension(125, 17));
        ovpnIDTextField.setEditable(false);
        linksLinkOrigEPPane.add(ovpnIDTextField, gridBagConstraints);

        holdbackSDThresholdLabel.setText(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getLabelName());
        holdbackSDThresholdLabel.setToolTipText(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(holdbackSDThresholdLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // This call creates the holdback field on first use, so it is non-null once construction
        // finishes.
        linksLinkOrigEPPane.add(getHoldbackSigDegradeThresholdField(), gridBagConstraints);

        // isMaster, constraintFlooding and latencyDiscoveryEnabled checkboxes
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getAllCheckBoxPanel(), gridBagConstraints);

    }

    /**
     * Create a panel to carry BW threshold mode
     *
     * @return Panel to carry bw threshold mode field
     */
    public JPanel getHoldbackThresholdPanel() {
        // Each call makes a new panel with the BW threshold mode label in column 0 and the lazily
        // created field in column 1. Swing gives a component only one parent, so a second call
        // would move the shared label and field out of the threshold panel and into the new one.
        final JPanel holdbackThresholdPanel = new JPanel();
        holdbackThresholdPanel.setLayout(new GridBagLayout());

        bwThresholdModeLabel.setText(OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getLabelName());
        bwThresholdModeLabel.setToolTipText(OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getTTip());

        GridBagConstraints gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 0;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.EAST;
        gridBagConstant.insets = new Insets(5, 2, 0, 0);
        holdbackThresholdPanel.add(bwThresholdModeLabel, gridBagConstant);

        gridBagConstant = new GridBagConstraints();
        gridBagConstant.gridx = 1;
        gridBagConstant.gridy = 0;
        gridBagConstant.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstant.anchor = GridBagConstraints.WEST;
        gridBagConstant.insets = new Insets(5, 0, 0, 2);
        holdbackThresholdPanel.add(getBWThresholdModeField(), gridBagConstant);
        return holdbackThresholdPanel;
    }

    /**
     * Panel holding the is-master, constraint flooding and latency discovery check boxes
     *
     * @return Panel with all three check boxes
     */
    private JPanel getAllCheckBoxPanel() {

        // The three checkboxes end up left to right as master, constraint flooding, latency
        // discovery, even though flooding is added first. The constraints object is reused for the
        // master box, but GridBagLayout copies constraints when a component is added, so changing
        // gridx afterwards does not move the flooding box.
        final JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 2, 0, 0);
        checkBoxPanel.add(getOrigEPConstFloodCheckBox(), gridBagConstraints);

        isMasterBox.setText(OSRPLinkComponentDetails.IS_MASTER.getLabelName());
        isMasterBox.setToolTipText(OSRPLinkComponentDetails.IS_MASTER.getTTip());
        // The master checkbox, like the other two, is disabled, so it only shows state and cannot
        // be toggled by the user.
        isMasterBox.setEnabled(false);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 2, 0, 0);
        checkBoxPanel.add(isMasterBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.insets = new Insets(5, 2, 0, 0);
        checkBoxPanel.add(getOrigEPOTNEnableLatDiscCheckBox(), gridBagConstraints);

        return checkBoxPanel;
    }

    /**
     * Initialize delay, ODUk bandwidth Threshold and Hold-back threshold UI components
     */
    private void initializeOTNLocalNodeComponents() {

        // Adds rows 9 and 10 of the originating pane, then hands over to initBWThresholdComp for
        // rows 11 to 14. The labels take their text and tooltips from OSRPLinkComponentDetails.
        // The text fields come from lazy getters that make them read-only.
        linksLinkOrigEPOTNMaxDelayLabel.setText(OSRPLinkComponentDetails.MAX_DELAY.getLabelName());
        linksLinkOrigEPOTNMaxDelayLabel.setToolTipText(OSRPLinkComponentDetails.MAX_DELAY.getTTip());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPOTNMaxDelayLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPOTNMaxDelayText(), gridBagConstraints);

        linksLinkOrigEPOTNManualDelayLabel.setText(OSRPLinkComponentDetails.APPLIED_DELAY.getLabelName());
        linksLinkOrigEPOTNManualDelayLabel.setToolTipText(OSRPLinkComponentDetails.APPLIED_DELAY.getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(linksLinkOrigEPOTNManualDelayLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkOrigEPPane.add(getOrigEPOTNManualdelayText(), gridBagConstraints);

        // Initialize ODUk BW threshold related variables
        initBWThresholdComp();

    }

    /**
     * Adds rows 5 and 6 to the terminating pane: the remote delay field and the remote OVPN ID.
     * The remote OVPN label reuses the OVPN_ID text and tooltip of the local one but is a separate
     * JLabel, so each can be shown or hidden on its own.
     */
    private void initializeOTNRemoteNodeComponents() {
        // Initialize remote node measured delay label
        linksLinkTermEPOTNMaxDelayLabel.setText(OSRPLinkComponentDetails.REMOTE_MAX_DELAY.getLabelName());
        linksLinkTermEPOTNMaxDelayLabel.setToolTipText(OSRPLinkComponentDetails.REMOTE_MAX_DELAY.getTTip());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(linksLinkTermEPOTNMaxDelayLabel, gridBagConstraints);

        // Initialize remote node measured delay text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(getTermEPOTNMaxDelayText(), gridBagConstraints);

        // Get remote node's OVPN Id
        rmtOvpnIdLabel = new JLabel(OSRPLinkComponentDetails.OVPN_ID.getLabelName());
        rmtOvpnIdLabel.setToolTipText(OSRPLinkComponentDetails.OVPN_ID.getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(rmtOvpnIdLabel, gridBagConstraints);
        rmtOvpnIdText.setPreferredSize(new Dimension(125, 17));
        rmtOvpnIdText.setMinimumSize(new Dimension(125, 17));
        rmtOvpnIdText.setEditable(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        linksLinkTermEPPane.add(rmtOvpnIdText, gridBagConstraints);

    }

    /**
     * @return the links metrics sm table
     */
    public SMTable getLinksMetricsTable() {
        // Builds the model and table together, only while the model is null. Column layout comes
        // from the "controlPlane.osrpProvisioning.general" bundle, loaded with this class's
        // loader, under the "LINKSMETRICS1." prefix. If that fails, the error is printed and a
        // null view definition is passed on. getLinksMetricsTableModel creates only the model; the
        // constructor calls this method first, so both exist afterwards.
        if (linksMetricsTableModel == null) {
            linksMetricsTableModel = new LinksMetricsTableModel();
            final ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", LinksDetailsPanel.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "LINKSMETRICS1.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            linksMetricsSMTable = new SiteManagerTable(viewDefinition, linksMetricsTableModel, null);
        }
        return linksMetricsSMTable;
    }

    /**
     * @return the links metrics table model
     */
    public LinksMetricsTableModel getLinksMetricsTableModel() {
        // Creates only the model when it is missing and never builds a table. An exception while
        // creating it is printed and the method returns null.
        if (linksMetricsTableModel == null) {
            try {
                linksMetricsTableModel = new LinksMetricsTableModel();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return linksMetricsTableModel;
    }

    /**
     * @return the links lines SM table
     */
    public SMTable getLinksLinesTable() {
        // Same pattern as the metrics table, using the "LINKSLINES1." prefix. For local views the
        // constructor builds it. For remote views nothing does, and if getLinksLinesTableModel
        // runs first, the null-model check here is already false and linksLinesSMTable is returned
        // as it stands.
        if (linksLinesTableModel == null) {
            linksLinesTableModel = new LinksLinesTableModel();
            final ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", LinksDetailsPanel.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "LINKSLINES1.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            linksLinesSMTable = new SiteManagerTable(viewDefinition, linksLinesTableModel, null);
        }
        return linksLinesSMTable;
    }

    /**
     * @return the links lines table model
     */
    public LinksLinesTableModel getLinksLinesTableModel() {
        // Creates only the lines model on demand; on a remote view this can be the first and only
        // place it is made.
        if (linksLinesTableModel == null) {
            try {
                linksLinesTableModel = new LinksLinesTableModel();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return linksLinesTableModel;
    }

    /**
     * @param viking the reference to the viking desktop application
     */
    public void setVikingModel(final Viking viking) {
        this.viking = viking;
    }

    /**
     * @return the text field to hold the origination end point node name
     */
    public JTextField getOrigEPNodeNameText() {
        // The end point getters all share one pattern: create on first call, make non-editable,
        // then fix the size. Node, label and bundle ID fields are CPJTextField at 125x20; link ID,
        // admin weight, hello state and delay fields are plain JTextField at 125x17.
        if (linksLinkOrigEPNodeText == null) {
            linksLinkOrigEPNodeText = new CPJTextField();
            linksLinkOrigEPNodeText.setEditable(false);
            linksLinkOrigEPNodeText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPNodeText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPNodeText;
    }

    /**
     * @return the text field to hold the origination end point links id
     */
    public JTextField getOrigEPLinkIdText() {
        // The layout code calls this while building the pane, so the field is placed before any
        // outside caller can reach it.
        if (linksLinkOrigEPLinkIdText == null) {
            linksLinkOrigEPLinkIdText = new JTextField();
            linksLinkOrigEPLinkIdText.setEditable(false);
            linksLinkOrigEPLinkIdText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPLinkIdText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPLinkIdText;
    }

    /**
     * @return the text field to hold the origination end point label value
     */
    public JTextField getOrigEPLabelText() {
        if (linksLinkOrigEPLabelText == null) {
            linksLinkOrigEPLabelText = new CPJTextField();
            linksLinkOrigEPLabelText.setEditable(false);
            linksLinkOrigEPLabelText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPLabelText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPLabelText;
    }

    /**
     * @return the text field to hold the origination end point bundle id
     */
    public JTextField getOrigEPBundleIdText() {
        if (linksLinkOrigEPBundleIdText == null) {
            linksLinkOrigEPBundleIdText = new CPJTextField();
            linksLinkOrigEPBundleIdText.setEditable(false);
            linksLinkOrigEPBundleIdText.setMinimumSize(new Dimension(125, 20));
            linksLinkOrigEPBundleIdText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkOrigEPBundleIdText;
    }

    /**
     * @return the text field to hold the origination end point admin weight
     */
    public JTextField getOrigEPAdminWeightText() {
        if (linksLinkOrigEPAdminWeightText == null) {
            linksLinkOrigEPAdminWeightText = new JTextField();
            linksLinkOrigEPAdminWeightText.setEditable(false);
            linksLinkOrigEPAdminWeightText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPAdminWeightText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPAdminWeightText;
    }

    /**
     * @return the text field to hold the origination end point advertise limit
     */
    public JTextField getOrigEPAdvLimitText() {
        // The field is still built and sized even though its row is hidden straight after layout.
        if (linksLinkOrigEPAdverstiseLimitText == null) {
            linksLinkOrigEPAdverstiseLimitText = new JTextField();
            linksLinkOrigEPAdverstiseLimitText.setEditable(false);
            linksLinkOrigEPAdverstiseLimitText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPAdverstiseLimitText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPAdverstiseLimitText;
    }

    /**
     * @return the text field to hold the origination end point helloState
     */
    public JTextField getOrigEPHelloStateText() {
        if (linksLinkOrigEPHelloStateText == null) {
            linksLinkOrigEPHelloStateText = new JTextField();
            linksLinkOrigEPHelloStateText.setEditable(false);
            linksLinkOrigEPHelloStateText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPHelloStateText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPHelloStateText;
    }

    /**
     * @return the check box to hold the from end point a-end const flooding
     */
    public JCheckBox getOrigEPConstFloodCheckBox() {
        // Text and tooltip come from CONSTRAINT_FLOODING. The box is disabled, so it only reflects
        // a value set by other code.
        if (linksLinkOrigEPConstraintFloodingCheckbox == null) {
            linksLinkOrigEPConstraintFloodingCheckbox = new JCheckBox();
            linksLinkOrigEPConstraintFloodingCheckbox.setText(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getLabelName());
            linksLinkOrigEPConstraintFloodingCheckbox.setToolTipText(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getTTip());
            linksLinkOrigEPConstraintFloodingCheckbox.setEnabled(false);
        }
        return linksLinkOrigEPConstraintFloodingCheckbox;
    }

    /**
     * @return the check box to hold the from end point a-end latency discovery
     */
    public JCheckBox getOrigEPOTNEnableLatDiscCheckBox() {
        // Uses the LATENCY_DISOCVERY entry for text and tooltip; it is disabled like the other
        // checkboxes in that row.
        if (linksLinkOrigEPOTNLatDiscEnabledCheckbox == null) {
            linksLinkOrigEPOTNLatDiscEnabledCheckbox = new JCheckBox();
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setText(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getLabelName());
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setToolTipText(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getTTip());
            linksLinkOrigEPOTNLatDiscEnabledCheckbox.setEnabled(false);
        }
        return linksLinkOrigEPOTNLatDiscEnabledCheckbox;
    }

    /**
     * @return the text field to hold the termination end point node details
     */
    public JTextField getTermEPNodeText() {
        // Mirrors getOrigEPNodeNameText for the terminating side, with the same 125x20
        // CPJTextField sizing.
        if (linksLinkTermEPNodeText == null) {
            linksLinkTermEPNodeText = new CPJTextField();
            linksLinkTermEPNodeText.setEditable(false);
            linksLinkTermEPNodeText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPNodeText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPNodeText;
    }

    /**
     * @return the text field to hold the termination end point link id
     */
    public JTextField getTermEPLinkIdText() {
        if (linksLinkTermEPLinkIdText == null) {
            linksLinkTermEPLinkIdText = new JTextField();
            linksLinkTermEPLinkIdText.setEditable(false);
            linksLinkTermEPLinkIdText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPLinkIdText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPLinkIdText;
    }

    /**
     * @return the text field to hold the termination end point label
     */
    public JTextField getTermEPLabelText() {
        if (linksLinkTermEPLabelText == null) {
            linksLinkTermEPLabelText = new CPJTextField();
            linksLinkTermEPLabelText.setEditable(false);
            linksLinkTermEPLabelText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPLabelText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPLabelText;
    }

    /**
     * @return the text field to hold the termination end point bundle id
     */
    public JTextField getTermEPBundleIdText() {
        if (linksLinkTermEPBundleIdText == null) {
            linksLinkTermEPBundleIdText = new CPJTextField();
            linksLinkTermEPBundleIdText.setEditable(false);
            linksLinkTermEPBundleIdText.setMinimumSize(new Dimension(125, 20));
            linksLinkTermEPBundleIdText.setPreferredSize(new Dimension(125, 20));
        }
        return linksLinkTermEPBundleIdText;
    }

    /**
     * @return the text field to hold the termination end point admin weight
     */
    public JTextField getTermEPAdminWeightText() {
        if (linksLinkTermEPAdminWeightText == null) {
            linksLinkTermEPAdminWeightText = new JTextField();
            linksLinkTermEPAdminWeightText.setEditable(false);
            linksLinkTermEPAdminWeightText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPAdminWeightText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPAdminWeightText;
    }

    /**
     * @return the text field to hold the origination end point max delay
     */
    public JTextField getOrigEPOTNMaxDelayText() {
        if (linksLinkOrigEPOTNMaxDelayText == null) {
            linksLinkOrigEPOTNMaxDelayText = new JTextField();
            linksLinkOrigEPOTNMaxDelayText.setEditable(false);
            linksLinkOrigEPOTNMaxDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPOTNMaxDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPOTNMaxDelayText;
    }

    /**
     * @return the text field to hold the origination end point manual delay
     */
    public JTextField getOrigEPOTNManualdelayText() {
        if (linksLinkOrigEPOTNManualDelayText == null) {
            linksLinkOrigEPOTNManualDelayText = new JTextField();
            linksLinkOrigEPOTNManualDelayText.setEditable(false);
            linksLinkOrigEPOTNManualDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkOrigEPOTNManualDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkOrigEPOTNManualDelayText;
    }

    /**
     * @return the text field to hold the termination end point max delay
     */
    public JTextField getTermEPOTNMaxDelayText() {
        // Returns the field stored as linksLinkTermEPOTNMeasuredDelayText. Its visibility entry
        // uses that field name, not the getter's name.
        if (linksLinkTermEPOTNMeasuredDelayText == null) {
            linksLinkTermEPOTNMeasuredDelayText = new JTextField();
            linksLinkTermEPOTNMeasuredDelayText.setEditable(false);
            linksLinkTermEPOTNMeasuredDelayText.setMinimumSize(new Dimension(125, 17));
            linksLinkTermEPOTNMeasuredDelayText.setPreferredSize(new Dimension(125, 17));
        }
        return linksLinkTermEPOTNMeasuredDelayText;
    }

    /**
     * Get the check box to decide if this is enabled or disabled.
     *
     * @return the check box
     */
    public JCheckBox getOobEnableCheckBox() {

        // Disabled like the other checkboxes, so it only displays the OOB enabled state. For
        // remote views it is created only if this getter is called, since getOOBConfig does not
        // run.
        if (enableOOBCheckbox == null) {
            enableOOBCheckbox = new JCheckBox();
            enableOOBCheckbox.setText("Enabled");
            enableOOBCheckbox.setEnabled(false);
        }
        return enableOOBCheckbox;
    }

    /**
     * Get the remote node ID text field.
     *
     * @return the remote node ID text field
     */
    public JTextField getOobRemoteNodeIdText() {
        // The OOB fields are smaller than the end point fields (90x16) so the three rows fit the
        // 280x95 OOB pane.
        if (remoteNodeIdText == null) {
            remoteNodeIdText = new CPJTextField();
            remoteNodeIdText.setEditable(false);
            remoteNodeIdText.setMinimumSize(new Dimension(90, 16));
            remoteNodeIdText.setPreferredSize(new Dimension(90, 16));
        }
        return remoteNodeIdText;
    }

    /**
     * Get the OOB remote IP address text field.
     *
     * @return the OOB remote IP address text field
     */
    public JTextField getOobRemoteIPAddressText() {

        if (remoteIPAddressText == null) {
            remoteIPAddressText = new JTextField();
            remoteIPAddressText.setEditable(false);
            remoteIPAddressText.setMinimumSize(new Dimension(90, 16));
            remoteIPAddressText.setPreferredSize(new Dimension(90, 16));
        }
        return remoteIPAddressText;
    }

    /**
     * Get the OOB remote UDP port text field.
     *
     * @return the OOB remote UDP port text field
     */
    public JTextField getOobRemoteUDPPortText() {
        if (remoteUDPPortText == null) {

            remoteUDPPortText = new JTextField();
            remoteUDPPortText.setEditable(false);
            remoteUDPPortText.setMinimumSize(new Dimension(90, 16));
            remoteUDPPortText.setPreferredSize(new Dimension(90, 16));
        }
        return remoteUDPPortText;
    }

    /**
     * Created during construction by initBWThresholdComp. Its 140x17 size matches the threshold
     * mode field.
     */
    public JTextField getHoldbackSigDegradeThresholdField() {
        if (holdbackSDThresholdField == null) {
            holdbackSDThresholdField = new JTextField();
            holdbackSDThresholdField.setEditable(false);
            holdbackSDThresholdField.setPreferredSize(new Dimension(140, 17));
            holdbackSDThresholdField.setMinimumSize(new Dimension(140, 17));
        }
        return holdbackSDThresholdField;
    }

    /**
     * First called from getHoldbackThresholdPanel during construction, so it is non-null once the
     * panel exists.
     */
    public JTextField getBWThresholdModeField() {
        if (bwThresholdModeField == null) {
            bwThresholdModeField = new JTextField();
            bwThresholdModeField.setEditable(false);
            bwThresholdModeField.setPreferredSize(new Dimension(140, 17));
            bwThresholdModeField.setMinimumSize(new Dimension(140, 17));
        }
        return bwThresholdModeField;
    }

    /**
     *
     * @return the check box showing if the link is master or slave
     *
     */
    public JCheckBox getIsMasterCheckBox() {

        // No lazy creation here; the box is created in getInnerPanel, so this returns null only if
        // called before construction finishes.
        return isMasterBox;

    }

    /**
     * The ODU getters return the instances created at declaration, which are the ones placed in
     * the threshold panel and registered for visibility.
     */
    public JTextField getOdu0TextField() {
        return odu0TextField;
    }

    public JTextField getOdu1TextField() {
        return odu1TextField;
    }

    public JTextField getOdu2TextField() {
        return odu2TextField;
    }

    public JTextField getOdu2ETextField() {
        return odu2ETextField;
    }

    public JTextField getOdu3TextField() {
        return odu3TextField;
    }

    public JTextField getOdu4TextField() {
        return odu4TextField;
    }

    /**
     * Returns the field assigned in initBWThresholdComp, not the one created at declaration.
     */
    public JTextField getOVPNIDTextField() {
        return ovpnIDTextField;
    }

    public JTextField getRmtOVPNIDTextField() {
        return rmtOvpnIdText;
    }

    /*****************
     * Component Visibilty lists
     ***************/

    private static class ComponentAndLocation {
        /**
         * A snapshot pair of a component and its location string, taken when
         * initCompVisibilityData runs. It keeps this view's own component even after the enum
         * constant is re-registered by another panel. The component may be null.
         */
        JComponent component;
        String     location;

        public ComponentAndLocation(JComponent component, String location) {
            super();
            this.component = component;
            this.location = location;
        }

        public JComponent getComponent() {
            return component;
        }

        public String getLocation() {
            return location;
        }

    }

    /**
     * One constant per switchable component. cptype is a concatenation of shelf type names, and
     * each name it contains puts the constant into that shelf type's list. The location is
     * "Local", "LocalRemote" or empty. Because enum constants exist once per JVM, regComp always
     * holds the component from the most recently registered panel; the static maps keep a copy per
     * view.
     */
    public enum ComponentVisibility {

        /**
         * Common rows are listed for OTN, SONET/SDH and photonic shelves and for both contexts.
         * The local end point filler has no location, so no context matches it.
         */
        linksLinkLocalEPFiller(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), null, null), linksLinkOrigEPAdminWeightLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPAdminWeightText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPBundleIdLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPBundleIdText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),
                "LocalRemote", null), linksLinkOrigEPHelloStateLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPHelloStateText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPLabelLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPLabelText(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPLinkIdLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),
                "LocalRemote", null), linksLinkOrigEPLinkIdText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPNodeLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPNodeText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkOrigEPPane(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkPane(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null),

        linksLinkTermEPAdminWeightLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPAdminWeightText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPBundleIdLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPBundleIdText(CPShelfType.OTN
                .toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPFiller(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPLabelLabel(
                CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPLabelText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(),
                "LocalRemote", null), linksLinkTermEPLinkIdLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPLinkIdText(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString()
                + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPNodeLabel(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPNodeText(CPShelfType.OTN.toString()
                + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), linksLinkTermEPPane(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null),

        /**
         * The OOB pane is photonic-only and local-only. The master checkbox belongs to OTN and
         * SONET/SDH local views. Max delay rows show in both contexts, while the manual delay,
         * flooding and latency entries are local-only.
         */
        linksLineOOBPane(CPShelfType.PHOTONIC.toString(), "Local", null), linkScrollPane(CPShelfType.OTN.toString() + CPShelfType.SONET_SDH.toString() + CPShelfType.PHOTONIC.toString(), "LocalRemote", null), isMasterBox((CPShelfType.OTN.toString() + CPShelfType.SONET_SDH
                .toString()), "Local", null), linksLinkOrigEPConstraintFloodingCheckbox(CPShelfType.OTN.toString(), "Local", null), linksLinkOrigEPOTNLatDiscEnabledCheckbox(CPShelfType.OTN.toString(), "Local", null), linksLinkOrigEPOTNManualDelayLabel(CPShelfType.OTN
                .toString(), "Local", null), linksLinkOrigEPOTNManualDelayText(CPShelfType.OTN.toString(), "Local", null), linksLinkOrigEPOTNMaxDelayLabel(CPShelfType.OTN.toString(), "LocalRemote", null), linksLinkOrigEPOTNMaxDelayText(CPShelfType.OTN.toString(),
                "LocalRemote", null), linksLinkTermEPOTNMaxDelayLabel(CPShelfType.OTN.toString(), "LocalRemote", null), linksLinkTermEPOTNMeasuredDelayText(CPShelfType.OTN.toString(), "LocalRemote", null),

        /**
         * The threshold panel, the ODU fields and the holdback and threshold mode rows are OTN
         * local only. The OVPN ID rows show in both contexts on OTN.
         */
        bwTHPanel(CPShelfType.OTN.toString(), "Local", null), odu0TextField(CPShelfType.OTN.toString(), "Local", null), odu1TextField(CPShelfType.OTN.toString(), "Local", null), odu2TextField(CPShelfType.OTN.toString(), "Local", null), odu2ETextField(CPShelfType.OTN
                .toString(), "Local", null), odu3TextField(CPShelfType.OTN.toString(), "Local", null), odu4TextField(CPShelfType.OTN.toString(), "Local", null), ovpnIdLabel(CPShelfType.OTN.toString(), "LocalRemote", null), ovpnIDTextField(CPShelfType.OTN
                .toString(), "LocalRemote", null), rmtOvpnIdLabel(CPShelfType.OTN.toString(), "LocalRemote", null), rmtOvpnIdText(CPShelfType.OTN.toString(), "LocalRemote", null), holdbackSDThresholdLabel(CPShelfType.OTN.toString(), "Local", null), holdbackSDThresholdField(
                CPShelfType.OTN.toString(), "Local", null), bwThresholdModeLabel(CPShelfType.OTN.toString(), "Local", null), bwThresholdModeField(CPShelfType.OTN.toString(), "Local", null);

        /**
         * Matched with String.contains against each shelf type's toString.
         */
        private String                                                 cptype;
        /**
         * The component most recently passed to setComponent, from whichever panel registered
         * last.
         */
        private JComponent                                             regComp;
        /**
         * Matched with contains against "Local" or "Remote". "LocalRemote" matches both, "Local"
         * only local views, and an empty value neither.
         */
        String                                                         localOrRemote;

        /**
         * One list per shelf type for each view panel. put replaces a view's lists if
         * initCompVisibilityData runs again for the same view, for example when a second details
         * panel is built for it.
         */
        static HashMap<JPanel, ArrayList<ComponentAndLocation>> otnCompMap  = new HashMap<JPanel, ArrayList<ComponentAndLocation>>();
        static HashMap<JPanel, ArrayList<ComponentAndLocation>> phtCompMap  = new HashMap<JPanel, ArrayList<ComponentAndLocation>>();
        static HashMap<JPanel, ArrayList<ComponentAndLocation>> sonetCompMap  = new HashMap<JPanel, ArrayList<ComponentAndLocation>>();

        /**
         * The third argument is null for every constant shown, so regComp stays empty until
         * setComponent is called. A null location becomes empty, which matches no context.
         */
        private ComponentVisibility(String cptype, String localOrRemote, JComponent comp) {

            this.cptype = cptype;
            this.regComp = comp;
            this.localOrRemote = localOrRemote;
            if (localOrRemote == null) {
                this.localOrRemote = "";
            }

        }

        /**
         * Changes state shared by every LinksDetailsPanel. Only the following
         * initCompVisibilityData call ties the new value to a particular view.
         */
        public void setComponent(JComponent jcomponent) {
            regComp = jcomponent;

        }

        /**
         * Requires that initCompVisibilityData has already run for this view; otherwise the
         * looked-up lists are null when the loops run. The context is "Remote" for a
         * RemoteLinksView and "Local" for any other view. Example: on an OTN shelf with a remote
         * view, the other two lists are hidden. Then linksLinkPane ("LocalRemote") is shown,
         * ovpnIdLabel is shown, and isMasterBox and bwTHPanel ("Local") are hidden.
         */
        public static void setVisible(CPTypeInfo cpInfo, JPanel view) {

            List<ComponentAndLocation> otnCompList = otnCompMap.get(view);
            List<ComponentAndLocation> phtCompList = phtCompMap.get(view);
            List<ComponentAndLocation> sonetCompList = sonetCompMap.get(view);

            String context = "Local";

            if (view instanceof RemoteLinksView) {
                context = "Remote";
            }

            // The checks run in order photonic, OTN, SONET/SDH; if none matches, nothing changes.
            // The two other lists are always hidden before the chosen one is shown. Components
            // listed under several shelf types, such as linksLinkPane, would otherwise end up
            // hidden.
            if (ControlPlaneHelper.isPhotonicsShelf(cpInfo)) {
                setVisibility(otnCompList, false, null);
                setVisibility(sonetCompList, false, null);
                setVisibility(phtCompList, true, context);
            } else if (ControlPlaneHelper.isOTNShelf(cpInfo)) {
                setVisibility(sonetCompList, false, null);
                setVisibility(phtCompList, false, null);
                setVisibility(otnCompList, true, context);
            } else if (ControlPlaneHelper.isSONET_SDHShelf(cpInfo)) {
                setVisibility(phtCompList, false, null);
                setVisibility(otnCompList, false, null);
                setVisibility(sonetCompList, true, context);
            }

        }

        /**
         * When hiding, the context is ignored and every non-null component in the list is hidden.
         * When showing, components whose location contains the context are shown and the rest are
         * hidden, so one call settles every entry in the list.
         */
        private static void setVisibility(List<ComponentAndLocation> compList, boolean visibility, String context) {

            if (!visibility) {
                for (final ComponentAndLocation components : compList) {
                    if (components != null) {
                        if (components.getComponent() != null) {
                            components.getComponent().setVisible(visibility);
                        }
                    }
                }
            } else {
                for (final ComponentAndLocation components : compList) {
                    if (components != null) {
                        // For context "Remote": "LocalRemote" matches and is shown, while "Local"
                        // and the empty location do not and are hidden. For "Local", both "Local"
                        // and "LocalRemote" match.
                        if (components.getComponent() != null && components.getLocation().contains(context)) {
                            components.getComponent().setVisible(visibility);
                        } else if (components.getComponent() != null) {
                            components.getComponent().setVisible(false);
                        }
                    }
                }
            }
        }

        /**
         * Copies the current registrations into three fresh lists for this view, in enum
         * declaration order. A constant goes into every list whose shelf type name appears in its
         * cptype. viewComponent relies on this order when it looks up by position. It must run
         * after registerAllComponents for the same panel, or it records another panel's
         * components.
         */
        public static void initCompVisibilityData(JPanel view) {

            final ArrayList<ComponentAndLocation> otnCompList = new ArrayList<ComponentAndLocation>();
            final ArrayList<ComponentAndLocation> phtCompList = new ArrayList<ComponentAndLocation>();
            final ArrayList<ComponentAndLocation> sonetCompList = new ArrayList<ComponentAndLocation>();

            for (final ComponentVisibility compVisibility : ComponentVisibility.values()) {

                if (compVisibility.cptype.contains(CPShelfType.OTN.toString())) {

                    otnCompList.add(new ComponentAndLocation(compVisibility.regComp, compVisibility.localOrRemote));
                }

                if (compVisibility.cptype.contains(CPShelfType.PHOTONIC.toString())) {
                    phtCompList.add(new ComponentAndLocation(compVisibility.regComp, compVisibility.localOrRemote));
                }

                if (compVisibility.cptype.contains(CPShelfType.SONET_SDH.toString())) {
                    sonetCompList.add(new ComponentAndLocation(compVisibility.regComp, compVisibility.localOrRemote));
                }

            }

            otnCompMap.put(view, otnCompList);
            phtCompMap.put(view, phtCompList);
            sonetCompMap.put(view, sonetCompList);

        }

        /**
         * Acts only for a LocalLinksView on the OTN layer. cpInfo is dereferenced only after the
         * instanceof test passes, so for other views it may be null.
         */
        public static void setLocalViewDetailsPanelSize(JPanel view, CPTypeInfo cpInfo) {

            if (view instanceof LocalLinksView && cpInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {

                // The components are taken from this view's own snapshot, so the panes resized are
                // the ones built for this view. The OTN local layout gets taller panes than the
                // defaults (540x410 against 540x235, and 270x390 against 270x300) to fit the
                // OTN-only rows: delays, OVPN ID, holdback, the checkbox row and the threshold
                // panel. Nothing here restores the default sizes for other layers.
                final JComponent linkPane = viewComponent(view, linksLinkPane);
                final JComponent origEPPane = viewComponent(view, linksLinkOrigEPPane);
                final JComponent scrollPane = viewComponent(view, linkScrollPane);
                // Each revalidate lets the layout recompute with the new size. Revalidating the
                // scroll pane last makes its viewport pick up the taller linksLinkPane and offer
                // scrolling for the OTN rows.
                linkPane.setPreferredSize(new Dimension(540, 410));
                linkPane.revalidate();
                origEPPane.setPreferredSize(new Dimension(270, 390));
                origEPPane.revalidate();
                origEPPane.setMinimumSize(new Dimension(270, 390));
                origEPPane.revalidate();
                scrollPane.revalidate();
            }

        }

        /**
         * Finds the entry's position among the OTN constants by counting them in declaration
         * order. This is the same order initCompVisibilityData used to build the list, so the
         * position picks this view's own component. Example: the first fifteen constants all list
         * OTN, so linksLinkPane is at index 14. With no snapshot for the view, or an entry outside
         * the OTN list, it falls back to the last registered component.
         */
        private static JComponent viewComponent(JPanel view, ComponentVisibility entry) {
            final List<ComponentAndLocation> otnCompList = otnCompMap.get(view);
            if (otnCompList == null) {
                return entry.regComp;
            }
            int index = 0;
            for (final ComponentVisibility compVisibility : ComponentVisibility.values()) {
                if (compVisibility.cptype.contains(CPShelfType.OTN.toString())) {
                    if (compVisibility == entry) {
                        return otnCompList.get(index).getComponent();
                    }
                    index++;
                }
            }
            return entry.regComp;
        }

    }
}
