/*
 * Builds the read-only Swing view of a local node's OSRP settings: a Basic tab with shelf and
 * service-type selectors, a Retrieve button, a grid of node detail fields, and an Edit and refresh
 * row, plus a Bandwidth Thresholds tab kept only for OTN. The constructor lays out every widget
 * through lazy getters in initialize, creates the threshold panel, then wraps each widget in a
 * ComponentDecorator listing its control plane types. handleComponentDisplay later takes a shelf
 * type, sets the tab and type-specific tooltips, and hands the decorator set to
 * ControlPlaneHelper. Most inputs start disabled or read-only, and getters expose them to other
 * classes.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPJMarginTextField;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTODRTimeField;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.LocalNodeComponentDetails;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.NodeToSNCMapping;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.BirdBeak;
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
import java.util.HashSet;
import java.util.Set;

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
 * Acts as both the layout owner and the DisplayableSwingComponent. initializeComponents records
 * which control plane types each widget belongs to, and handleComponentDisplay applies a shelf
 * type to that record. Widget fields are created either at declaration or on the first call of
 * their getter. getDetailsPanel relies on those getters to put each instance into the grid, so the
 * same object is both laid out and registered.
 */
public class LocalNodesView extends JPanel implements OsrpResourceAdapter, DisplayableSwingComponent {
    private static final long serialVersionUID = 1L;
    /**
     * Created by getShelfSelectorPanel on its first call and cleared by cleanUp. It is protected,
     * so subclasses and classes in the same package can read it directly.
     */
    protected ShelfSelectorPanel shelfIdPanel;
    /**
     * Marked transient, so Java serialization of this JPanel skips it. getShelfSelectorFilter
     * rebuilds it from product whenever the field is null.
     */
    private transient ShelfSelectorFilterI shelfSelectorFilter = null;
    /**
     * Set by casting the constructor's Product, so passing a Product that is not a Viking throws
     * ClassCastException at construction. Both the shelf selector panel and its filter are built
     * from this value.
     */
    private Viking product = null;
    /**
     * The refresh panel placed beside the Edit button. getRefreshPanel creates it, and
     * getButtonsPanel matches its inner button's width to Edit.
     */
    private JRefreshPanel updatePanel = null;
    /**
     * Feature checkboxes that their getters create disabled. The two low priority boxes sit in the
     * details grid, and the blocked node box sits inside the blocked node panel.
     */
    private JCheckBox lowPrioHoFeature = null;
    private JCheckBox blockedNodeFeature = null;
    private JCheckBox lowPrioLineFeature = null;

    private JPanel localNodes = null;
    private JPanel shelfRetrievePanel = null;

    /**
     * Containers are built differently. buttonsPanel and blockedNodePanel are created once by
     * their lazy getters. detailsPanel is rebuilt and reassigned on every call to getDetailsPanel.
     */
    private JPanel buttonsPanel = null;
    private JPanel detailsPanel = null;
    private JPanel blockedNodePanel = null;
    
    /**
     * No action listener is attached to either button in this class. Their getters are
     * package-private, so only classes in this package can reach them.
     */
    private JButton retrieveLocalNodesButton = null;
    private JButton EditLocalNodesButton = null;
    /**
     * Labels are created lazily with text looked up by bundle key. Each is registered in
     * componentSet with the same control plane types as the text field beside it.
     */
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
     * Display fields for node values. Every getter here makes its field non-editable, so the
     * values are written through setText by the holder of the getter's result.
     */
    private CPJMarginTextField nodeNameTextField = null;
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
     * Unlike the null-initialised fields, these OTN widgets exist from construction.
     * getOTNCapabilitiesPanel, getReversionPanel and getRHPCapabilityCheckBox only set their text,
     * tooltips, defaults and enabled state, and the plain getters below return them as they are.
     */
    private JCheckBox mbbCapability = new JCheckBox();
    private JCheckBox gepCapability = new JCheckBox();
    private JCheckBox rhpCapability = new JCheckBox();
    private JCheckBox latchFeature = null;
    private JCheckBox sncPathInhibited = new JCheckBox();
    private JLabel bwThModeLabel = new JLabel();
    /**
     * Starts with an empty model. getOTNCapabilitiesPanel replaces the model with one built from
     * the BWTHRMODE possible values, and then disables the combo.
     */
    private JComboBox<String> bwThModeCombo = new JComboBox<>();
    private JLabel nodeTODRTime = new JLabel();
    /**
     * Starts disabled and non-editable, holding the TODR default text. Its label, nodeTODRTime,
     * embeds the network element time zone taken from neTimeZone.
     */
    private CPTODRTimeField nodeTODRTimeField = new CPTODRTimeField();
    private JLabel nodeTODRInterval = new JLabel();
    private JMarginTextField nodeTODRIntervalField = new JMarginTextField(10);
    private JMarginTextField nodeReversionRevertiveSecondsText = null;
    private JCheckBox nodeTodrHoldbackEnabledCkBox = new JCheckBox();
    private JLabel nodeTodrHoldBackPeriodLabel = new JLabel();
    private JMarginTextField nodeTodrHoldbackPeriodTxtField = new JMarginTextField();

    /**
     * getReversionPanel joins these three buttons into one ButtonGroup, so at most one is selected
     * at a time. None starts selected, and TODR is explicitly unselected.
     */
    private JRadioButton nodeReversionNone = new JRadioButton();
    private JRadioButton nodeReversionRevertive = new JRadioButton();
    private JRadioButton nodeReversionTODR = new JRadioButton();
    /**
     * getDetailsPanel assigns this field a fixed 100 by 150 filler that occupies the same grid
     * cell as the blocked node panel. Its decorator lists every control plane type except OTN.
     */
    private Box.Filler detailsPanelFiller = null;
    /**
     * Holds Basic at index 0, which initialize adds. setBWThresholdTabVisibility adds or removes
     * index 1 based only on the tab count, so adding any other tab would break that count check.
     */
    private JTabbedPane nodesPane = new JTabbedPane();
    private JPanel basicPanel = new JPanel();
    /**
     * Created in the constructor after initialize has run. The only place it is put is nodesPane,
     * as the Bandwidth Thresholds tab.
     */
    private NodesOTNBWThresholdPanel bwPanel = null;
    private JPanel capabilityPanel = null;

    /**
     * Filled once by initializeComponents from the constructor, then passed whole to
     * ControlPlaneHelper.handleComponentDisplay. A widget that is laid out but not wrapped here is
     * never part of that per-type call.
     */
    private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<ComponentDecorator<? extends JComponent>>();

    private LocalNodesController localNodesController;
    /**
     * Holds the cached zone string that is inserted into the TODR label text. It goes stale until
     * reInitializeTODRTime asks the controller again.
     */
    private String neTimeZone;
    private JLabel fltRelHOTimer = null;

    private JMarginTextField fltRelHOTimerTextField = null;

    private JLabel vSyncMisMatchActionLabel = null;
    private JMarginTextField vSyncMisMatchActionTextField = null;
    private JLabel forceDelTimerLabel = null;
    private JMarginTextField forceDelTimerTextField = null;
    /**
     * Preemption widgets, all registered for OTN only. The five priority checkboxes sit in
     * preemptionPanel, which the BirdBeak holds, collapsed, under the details grid.
     */
    private JCheckBox preemptionCheckBox = null;
    private JCheckBox pinchPointCheckBox = null;
    private BirdBeak preemptionBirddBeakPanel = null;
    private JPanel preemptionPanel = null;
    private JCheckBox nonPreemptiblePriorityCheckBox = null;
    private JCheckBox preemptiblePriorityCheckBox = null;
    private JCheckBox extraTrafficPriorityCheckBox = null;
    private JCheckBox RHPPriorityCheckBox = null;
    private JCheckBox normalPriorityCheckBox = null;
    
    /**
     * Created lazily and registered for PHOTONIC only. Their text fields are read-only, and each
     * tooltip is joined from an OsrpConstants description and a range.
     */
    private JLabel dualFaultHoTimerLabel;
    private JMarginTextField dualFaultHoTimerTextField;
    private JLabel restorationPriorityTimerLabel;
    private JMarginTextField  restorationPriorityTimerTextField;

    /**
     * The order of steps matters. The time zone is read first because getReversionPanel, reached
     * from initialize, writes it into the TODR label. initialize must then run before
     * initializeComponents, because the decorators wrap the current field values. Fields such as
     * nodeNameLabel stay null until the layout getters create them.
     */
    public LocalNodesView(Product product, LocalNodesController localNodesController) {
        super();

        // A Product that is not a Viking throws ClassCastException here, before any widget is
        // built.
        this.product = (Viking) product;
        this.localNodesController = localNodesController;
        neTimeZone = localNodesController.getNETimeZone();

        // Builds every widget and the Basic tab. All later steps in this constructor depend on the
        // fields it fills.
        initialize();
        // Created after the layout and not added to nodesPane here. handleComponentDisplay adds it
        // as the second tab, and only for OTN.
        bwPanel = new NodesOTNBWThresholdPanel();

        // Passes the field itself, so the parameter and componentSet name the same set inside
        // initializeComponents.
        initializeComponents(componentSet);

    }

    /**
     * Wraps each widget with the control plane types it belongs to and adds the wrapper to the
     * given set. Every field named here has already been built by initialize through its getter or
     * at declaration. A widget that is added to the layout but not registered here is left out of
     * the per-type call in handleComponentDisplay.
     */
    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        ComponentDecorator<? extends JComponent> comp;
        // The low priority HO checkbox lists only OTN, SONET_SDH and PHOTONIC, as does the low
        // priority line checkbox further down. Most node detail labels and fields that follow list
        // all six types.
        comp = new ComponentDecorator<JCheckBox>(lowPrioHoFeature).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        // The blocked node checkbox and its enclosing panel both list all six types, so the panel
        // and its contents share one rule.
        comp = new ComponentDecorator<JCheckBox>(blockedNodeFeature).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);

        // The filler lists every type except OTN. OTN is the only type under which the capability,
        // reversion and preemption blocks are registered.
        comp = new ComponentDecorator<Box.Filler>(detailsPanelFiller).withCPType(ControlPlaneType.SONET_SDH).withCPType(
                ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(lowPrioLineFeature).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        comp = new ComponentDecorator<JPanel>(blockedNodePanel).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        // Core identity and state rows: name, type, IP address, node id, low priority HO timer,
        // and the op and admin state pairs. Each label and its field list all six types.
        comp = new ComponentDecorator<JLabel>(nodeNameLabel).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(nodeTypeLabel).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(ipAddressLabel).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(nodeId).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(lowPrioHoTimer).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(opState).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(adminState).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeNameTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeTypeTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(opStateTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(adminStateTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(ipAddressTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeIdTextField).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_T)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(lowPrioTextField).withCPType(ControlPlaneType.OTN)
                .withCPType(ControlPlaneType.SONET_SDH).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        // The out-of-band address and locality pairs list PHOTONIC and the three PROV types, and
        // never OTN or SONET_SDH.
        comp = new ComponentDecorator<JLabel>(localityLabel).withCPType(ControlPlaneType.PHOTONIC).withCPType(
                ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(localityTextField).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(oobIPAddressLabel).withCPType(ControlPlaneType.PHOTONIC).withCPType(
                ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(OOBIPAddressTextField).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_T).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        // From here on, the TCM pairs, the reversion panel and its controls, and the capability
        // panel with its contents are OTN only. The TCM pairs share grid cells with the latch
        // checkbox and the vSync row, and neither of those type lists includes OTN.
        comp = new ComponentDecorator<JLabel>(lineTcmLabel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(sncTcmLabel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(lineTcmTextField).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(sncTcmTextField).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JPanel>(nodeReversionPanel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(nodeTODRTime).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<CPTODRTimeField>(nodeTODRTimeField).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(nodeTODRInterval).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeTODRIntervalField).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeReversionRevertiveSecondsText)
                .withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(nodeTodrHoldbackEnabledCkBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(nodeTodrHoldBackPeriodLabel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(nodeTodrHoldbackPeriodTxtField).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JRadioButton>(nodeReversionNone).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JRadioButton>(nodeReversionRevertive).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JRadioButton>(nodeReversionTODR).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JPanel>(capabilityPanel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(mbbCapability).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(gepCapability).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        // The RHP checkbox sits in the details grid, not in capabilityPanel. It is the only
        // capability that lists PHOTONIC as well as OTN.
        comp = new ComponentDecorator<JCheckBox>(rhpCapability).withCPType(ControlPlaneType.OTN).withCPType(
                ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(sncPathInhibited).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(bwThModeLabel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JComboBox<String>>(bwThModeCombo).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);

        // The fault release, force delete, dual fault and restoration priority timer pairs list
        // PHOTONIC alone. handleComponentDisplay sets tooltips for the first two only when the
        // type is PHOTONIC.
        comp = new ComponentDecorator<JLabel>(fltRelHOTimer).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(fltRelHOTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);

        // The vSync pair lists PHOTONIC, PROV_S and PROV_CS, but not PROV_T.
        comp = new ComponentDecorator<JLabel>(vSyncMisMatchActionLabel).withCPType(ControlPlaneType.PHOTONIC)
                .withCPType(ControlPlaneType.PROV_S).withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(vSyncMisMatchActionTextField)
                .withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S)
                .withCPType(ControlPlaneType.PROV_CS);
        componentSet.add(comp);
        comp = new ComponentDecorator<JLabel>(forceDelTimerLabel).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(forceDelTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);

        // Both preemption checkboxes, the BirdBeak, its inner panel and all five priority
        // checkboxes are OTN only. The whole advertised bandwidth priority block therefore follows
        // a single type.
        comp = new ComponentDecorator<JCheckBox>(preemptionCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(pinchPointCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<BirdBeak>(preemptionBirddBeakPanel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JPanel>(preemptionPanel).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(nonPreemptiblePriorityCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(preemptiblePriorityCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(extraTrafficPriorityCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(RHPPriorityCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        comp = new ComponentDecorator<JCheckBox>(normalPriorityCheckBox).withCPType(ControlPlaneType.OTN);
        componentSet.add(comp);
        
        comp = new ComponentDecorator<JLabel>(dualFaultHoTimerLabel).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        comp = new ComponentDecorator<JMarginTextField>(dualFaultHoTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
        componentSet.add(comp);
        // The latch checkbox lists PHOTONIC and PROV_S only. It shares row 14, column 1 with the
        // OTN-only line TCM field.
        comp = new ComponentDecorator<JCheckBox>(latchFeature).withCPType(ControlPlaneType.PHOTONIC).withCPType(ControlPlaneType.PROV_S);
        componentSet.add(comp);
       	comp = new ComponentDecorator<JLabel>(restorationPriorityTimerLabel).withCPType(ControlPlaneType.PHOTONIC);
    	componentSet.add(comp);
    	comp = new ComponentDecorator<JMarginTextField>(restorationPriorityTimerTextField).withCPType(ControlPlaneType.PHOTONIC);
    	componentSet.add(comp);
    	
    }

    /**
     * Chooses the action from the tab count, so repeated calls never add a duplicate tab. Showing
     * at count 1 adds bwPanel at index 1, and showing at count 2 does nothing. Hiding at count 2
     * removes index 1, and hiding at count 1 does nothing. Example: OTN, then PHOTONIC, then
     * PHOTONIC moves the count from 1 to 2, to 1, and stays at 1.
     */
    private void setBWThresholdTabVisibility(boolean isShow) {
        if (isShow) {
            if (nodesPane.getTabCount() == 1) {
                nodesPane.addTab("Bandwidth Thresholds", bwPanel);
            }
        } else {
            if (nodesPane.getTabCount() == 2) {
                nodesPane.removeTabAt(1);
            }
        }
    }

    /**
     * Initialize the JPanel
     */
    public void initialize() {
        if (localNodes == null) {
            // This panel gets a single GridBag cell holding nodesPane. basicPanel, the Basic tab,
            // gets its own one-column GridBag grid.
            setLayout(new GridBagLayout());
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            basicPanel.setLayout(new GridBagLayout());
            // Row 1 holds the shelf retrieval strip, and row 0 of basicPanel stays empty. Rows 1
            // and 2 have weightx 1 but no weighty, so any extra height goes to rows 3 and 4.
            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 1;
            constraintsOsrptabPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.weightx = 1;
            constraintsOsrptabPanel.insets = new Insets(5, 3, 10, 10);

            basicPanel.add(getShelfRetrievePanel(), constraintsOsrptabPanel);
            
            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 2;
            constraintsOsrptabPanel.weightx = 1;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsOsrptabPanel.insets = new Insets(0, 3, 0, 6);

            // getDetailsPanel creates every detail widget here. initializeComponents depends on
            // this call having run first.
            basicPanel.add(getDetailsPanel(), constraintsOsrptabPanel);

            // This local 1 by 1 filler is a separate object from the detailsPanelFiller field that
            // getDetailsPanel has just assigned. With weighty 1, it shares spare height with the
            // button row.
            Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1,
                    1));

            GridBagConstraints constraintsFiller = new GridBagConstraints();
            constraintsFiller.gridx = 0;
            constraintsFiller.gridy = 3;
            constraintsFiller.weightx = 1;
            constraintsFiller.weighty = 1;
            constraintsFiller.insets = new Insets(0, 3, 0, 6);

            basicPanel.add(detailsPanelFiller, constraintsFiller);
            
            

            // The button row fills its cell and, with weighty 1, splits extra height with the
            // filler in row 3.
            constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 4;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.anchor = GridBagConstraints.SOUTHEAST;
            constraintsOsrptabPanel.weightx = 1;
            constraintsOsrptabPanel.weighty = 1;
            constraintsOsrptabPanel.insets = new Insets(0, 5, 5, 10);

            basicPanel.add(getButtonsPanel(), constraintsOsrptabPanel);

            // Basic becomes tab 0 here. setBWThresholdTabVisibility depends on it being the only
            // tab added outside that method.
            nodesPane.addTab("Basic", basicPanel);

            GridBagConstraints gConst = new GridBagConstraints();
            gConst.gridx = 0;
            gConst.gridy = 0;
            gConst.fill = GridBagConstraints.BOTH;
            gConst.anchor = GridBagConstraints.SOUTHEAST;
            gConst.weightx = 1;
            gConst.weighty = 1;
            gConst.insets = new Insets(0, 5, 5, 10);
            add(nodesPane, gConst);
        }
    }

    /**
     * Get Swing widget with label "Node Name:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getNodeLabel() {

        // Lazy, so the label placed in the grid is the same instance that initializeComponents
        // later wraps.
        if (nodeNameLabel == null) {
            nodeNameLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeName"));
        }
        return nodeNameLabel;
    }

    /**
     * Get Swing widget with label "Node Type:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getNodeTypeLabel() {
        if (nodeTypeLabel == null) {
            nodeTypeLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeType"));
        }
        return nodeTypeLabel;
    }

    /**
     * Initialize the detailsPanel
     */
    private JPanel getDetailsPanel() {
    	

        // Unlike most getters here, this one is not lazy. Each call builds a new panel, reassigns
        // detailsPanel, and calls initializeOTNComponents, which adds into that field, so the
        // assignment must come first. The minimum and preferred sizes are both fixed at 950 by
        // 630.
        detailsPanel = new JPanel();
        detailsPanel.setMinimumSize(new Dimension(950, 630));
        detailsPanel.setPreferredSize(new Dimension(950, 630));

        detailsPanel.setLayout(new GridBagLayout());

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsSNodeNameLabel = new GridBagConstraints();

        // Pattern for every label and value pair: the label goes in column 0, anchored EAST with
        // no fill. The value goes in column 1, filling horizontally and anchored WEST. Both use
        // 2,4,2,4 insets.
        constraintsSNodeNameLabel.gridx = 0;
        constraintsSNodeNameLabel.gridy = 0;
        constraintsSNodeNameLabel.gridheight = 1;
        constraintsSNodeNameLabel.gridwidth = 1;
        constraintsSNodeNameLabel.fill = GridBagConstraints.NONE;
        constraintsSNodeNameLabel.anchor = GridBagConstraints.EAST;
        constraintsSNodeNameLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeLabel(), constraintsSNodeNameLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();

        constraintsNodeNameTextField.gridx = 1;
        constraintsNodeNameTextField.gridy = 0;
        constraintsNodeNameTextField.gridheight = 1;
        constraintsNodeNameTextField.gridwidth = 1;
        constraintsNodeNameTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeNameTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeNameTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeTextField(), constraintsNodeNameTextField);

        /*
         * Second row in Nodes tab: "Node Type:"
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNodeTypeLabel = new GridBagConstraints();

        constraintsNodeTypeLabel.gridx = 0;
        constraintsNodeTypeLabel.gridy = 1;
        constraintsNodeTypeLabel.gridheight = 1;
        constraintsNodeTypeLabel.gridwidth = 1;
        constraintsNodeTypeLabel.fill = GridBagConstraints.NONE;
        constraintsNodeTypeLabel.anchor = GridBagConstraints.EAST;
        constraintsNodeTypeLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeTypeLabel(), constraintsNodeTypeLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNodeTypeTextField = new GridBagConstraints();

        constraintsNodeTypeTextField.gridx = 1;
        constraintsNodeTypeTextField.gridy = 1;
        constraintsNodeTypeTextField.gridheight = 1;
        constraintsNodeTypeTextField.gridwidth = 1;
        constraintsNodeTypeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeTypeTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeTypeTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeTypeTextField(), constraintsNodeTypeTextField);
        
        
        
        
        
        /*
         * 3rd row in Nodes tab: "IP Address:"
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsIpAddressLable = new GridBagConstraints();

        constraintsIpAddressLable.gridx = 0;
        constraintsIpAddressLable.gridy = 2;
        constraintsIpAddressLable.gridheight = 1;
        constraintsIpAddressLable.gridwidth = 1;
        constraintsIpAddressLable.fill = GridBagConstraints.NONE;
        constraintsIpAddressLable.anchor = GridBagConstraints.EAST;
        constraintsIpAddressLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getIPAddressLabel(), constraintsIpAddressLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsIpAddressTextField = new GridBagConstraints();

        constraintsIpAddressTextField.gridx = 1;
        constraintsIpAddressTextField.gridy = 2;
        constraintsIpAddressTextField.gridheight = 1;
        constraintsIpAddressTextField.gridwidth = 1;
        constraintsIpAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsIpAddressTextField.anchor = GridBagConstraints.WEST;
        constraintsIpAddressTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getIpAddressTextField(), constraintsIpAddressTextField);

     // Instantiate GridBagConstraints
        GridBagConstraints constraintsOOBIPAddressLabel = new GridBagConstraints();

        // The OOB address and locality rows (3 and 4) are laid out for every type but registered
        // only for PHOTONIC and the PROV types.
        constraintsOOBIPAddressLabel.gridx = 0;
        constraintsOOBIPAddressLabel.gridy = 3;
        constraintsOOBIPAddressLabel.gridheight = 1;
        constraintsOOBIPAddressLabel.gridwidth = 1;
        constraintsOOBIPAddressLabel.fill = GridBagConstraints.NONE;
        constraintsOOBIPAddressLabel.anchor = GridBagConstraints.EAST;
        constraintsOOBIPAddressLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getOOBIPAddressLabel(), constraintsOOBIPAddressLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsOOBIPAddressTextField = new GridBagConstraints();

        constraintsOOBIPAddressTextField.gridx = 1;
        constraintsOOBIPAddressTextField.gridy = 3;
        constraintsOOBIPAddressTextField.gridheight = 1;
        constraintsOOBIPAddressTextField.gridwidth = 1;
        constraintsOOBIPAddressTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsOOBIPAddressTextField.anchor = GridBagConstraints.WEST;
        constraintsOOBIPAddressTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getOOBIPAddressTextField(), constraintsOOBIPAddressTextField);
        
     // Instantiate GridBagConstraints
        GridBagConstraints constraintsLocalityLable = new GridBagConstraints();

        constraintsLocalityLable.gridx = 0;
        constraintsLocalityLable.gridy = 4;
        constraintsLocalityLable.gridheight = 1;
        constraintsLocalityLable.gridwidth = 1;
        constraintsLocalityLable.fill = GridBagConstraints.NONE;
        constraintsLocalityLable.anchor = GridBagConstraints.EAST;
        constraintsLocalityLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLocalityLable(), constraintsLocalityLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsLocalityTextField = new GridBagConstraints();

        constraintsLocalityTextField.gridx = 1;
        constraintsLocalityTextField.gridy = 4;
        constraintsLocalityTextField.gridheight = 1;
        constraintsLocalityTextField.gridwidth = 1;
        constraintsLocalityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLocalityTextField.anchor = GridBagConstraints.WEST;
        constraintsLocalityTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLocalityTextField(), constraintsLocalityTextField);

        /*
         * Row 5 in Nodes tab: Node Id
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNodeIdLable = new GridBagConstraints();

        constraintsNodeIdLable.gridx = 0;
        constraintsNodeIdLable.gridy = 5;
        constraintsNodeIdLable.gridheight = 1;
        constraintsNodeIdLable.gridwidth = 1;
        constraintsNodeIdLable.fill = GridBagConstraints.NONE;
        constraintsNodeIdLable.anchor = GridBagConstraints.EAST;
        constraintsNodeIdLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeIdLabel(), constraintsNodeIdLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNodeIdTextField = new GridBagConstraints();

        constraintsNodeIdTextField.gridx = 1;
        constraintsNodeIdTextField.gridy = 5;
        constraintsNodeIdTextField.gridheight = 1;
        // The node id field spans three columns. It is the only text field in the grid that is
        // wider than column 1.
        constraintsNodeIdTextField.gridwidth = 3;
        constraintsNodeIdTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNodeIdTextField.anchor = GridBagConstraints.WEST;
        constraintsNodeIdTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getNodeIdTextField(), constraintsNodeIdTextField);

        /*
         * 6th row in details Panel : fault release HO timer
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsFltRelLable = new GridBagConstraints();

        constraintsFltRelLable.gridx = 0;
        constraintsFltRelLable.gridy = 6;
        constraintsFltRelLable.gridheight = 1;
        constraintsFltRelLable.gridwidth = 1;
        constraintsFltRelLable.fill = GridBagConstraints.NONE;
        constraintsFltRelLable.anchor = GridBagConstraints.EAST;
        constraintsFltRelLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getFltRelHoTimerLabel(), constraintsFltRelLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsFltRelTextField = new GridBagConstraints();

        constraintsFltRelTextField.gridx = 1;
        constraintsFltRelTextField.gridy = 6;
        constraintsFltRelTextField.gridheight = 1;
        constraintsFltRelTextField.gridwidth = 1;
        constraintsFltRelTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsFltRelTextField.anchor = GridBagConstraints.WEST;
        constraintsFltRelTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getFltRelTextField(), constraintsFltRelTextField);

        /*
         * 7th row in details Panel : low priority HO timer
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsLowPrioLable = new GridBagConstraints();

        constraintsLowPrioLable.gridx = 0;
        constraintsLowPrioLable.gridy = 7;
        constraintsLowPrioLable.gridheight = 1;
        constraintsLowPrioLable.gridwidth = 1;
        constraintsLowPrioLable.fill = GridBagConstraints.NONE;
        constraintsLowPrioLable.anchor = GridBagConstraints.EAST;
        constraintsLowPrioLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLowPrioHoTimerLable(), constraintsLowPrioLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsLowPrioTextField = new GridBagConstraints();

        constraintsLowPrioTextField.gridx = 1;
        constraintsLowPrioTextField.gridy = 7;
        constraintsLowPrioTextField.gridheight = 1;
        constraintsLowPrioTextField.gridwidth = 1;
        constraintsLowPrioTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioTextField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLowPrioTextField(), constraintsLowPrioTextField);
        /* Force delete timer at 8th row  */
        GridBagConstraints constraintsForceDelTimerLabel = new GridBagConstraints();

        constraintsForceDelTimerLabel.gridx = 0;
        constraintsForceDelTimerLabel.gridy = 8;
        constraintsForceDelTimerLabel.gridheight = 1;
        constraintsForceDelTimerLabel.gridwidth = 1;
        constraintsForceDelTimerLabel.fill = GridBagConstraints.NONE;
        constraintsForceDelTimerLabel.anchor = GridBagConstraints.EAST;
        constraintsForceDelTimerLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getForceDelTimerLabel(), constraintsForceDelTimerLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsForceDelTimerTextField = new GridBagConstraints();

        constraintsForceDelTimerTextField.gridx = 1;
        constraintsForceDelTimerTextField.gridy = 8;
        constraintsForceDelTimerTextField.gridheight = 1;
        constraintsForceDelTimerTextField.gridwidth = 1;
        constraintsForceDelTimerTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsForceDelTimerTextField.anchor = GridBagConstraints.WEST;
        constraintsForceDelTimerTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getForceDelTimerTextField(), constraintsForceDelTimerTextField);
        
        /* Dual Fault Ho Timer Label and Text field at 9th row */
        
        GridBagConstraints constraintsDualFaultHoTimerLabel = new GridBagConstraints();

        constraintsDualFaultHoTimerLabel.gridx = 0;
        constraintsDualFaultHoTimerLabel.gridy = 9;
        constraintsDualFaultHoTimerLabel.gridheight = 1;
        constraintsDualFaultHoTimerLabel.gridwidth = 1;
        constraintsDualFaultHoTimerLabel.fill = GridBagConstraints.NONE;
        constraintsDualFaultHoTimerLabel.anchor = GridBagConstraints.EAST;
        constraintsDualFaultHoTimerLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getDualFaultHoTimerLabel(), constraintsDualFaultHoTimerLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsDualFaultHoTimerTextField = new GridBagConstraints();

        constraintsDualFaultHoTimerTextField.gridx = 1;
        constraintsDualFaultHoTimerTextField.gridy = 9;
        constraintsDualFaultHoTimerTextField.gridheight = 1;
        constraintsDualFaultHoTimerTextField.gridwidth = 1;
        constraintsDualFaultHoTimerTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsDualFaultHoTimerTextField.anchor = GridBagConstraints.WEST;
        constraintsDualFaultHoTimerTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getDualFaultHoTimerTextField(), constraintsDualFaultHoTimerTextField);
        
        /* Restoration Priority Timer Label and Text field at 10th row */
        
        GridBagConstraints constraintsRestorationPriorityTimer = new GridBagConstraints();

        constraintsRestorationPriorityTimer.gridx = 0;
        constraintsRestorationPriorityTimer.gridy = 10;
        constraintsRestorationPriorityTimer.gridheight = 1;
        constraintsRestorationPriorityTimer.gridwidth = 1;
        constraintsRestorationPriorityTimer.fill = GridBagConstraints.NONE;
        constraintsRestorationPriorityTimer.anchor = GridBagConstraints.EAST;
        constraintsRestorationPriorityTimer.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getRestorationPriorityTimerLabel(), constraintsRestorationPriorityTimer);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsRestorationPriorityTimerTextField = new GridBagConstraints();

        constraintsRestorationPriorityTimerTextField.gridx = 1;
        constraintsRestorationPriorityTimerTextField.gridy = 10;
        constraintsRestorationPriorityTimerTextField.gridheight = 1;
        constraintsRestorationPriorityTimerTextField.gridwidth = 1;
        constraintsRestorationPriorityTimerTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsRestorationPriorityTimerTextField.anchor = GridBagConstraints.WEST;
        constraintsRestorationPriorityTimerTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getRestorationPriorityTimerTextField(), constraintsRestorationPriorityTimerTextField);

        
        /*
         * 11th row : low priority HO timer feature check box
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();

        // Rows 11 to 14 put checkboxes in column 1 with no label in column 0. Rows 12 to 14 use a
        // zero bottom inset, which packs them closer together.
        constraintsLowPrioCheckField.gridx = 1;
        constraintsLowPrioCheckField.gridy = 11;
        constraintsLowPrioCheckField.gridheight = 1;
        constraintsLowPrioCheckField.gridwidth = 1;
        constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioCheckField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioCheckField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLowPrioCheckBox(), constraintsLowPrioCheckField);

        /*
         * Low priority line feature check box
         */
        // Instantiate GridBagConstraints
        GridBagConstraints constraintsLowPrioLineCheckField = new GridBagConstraints();

        constraintsLowPrioLineCheckField.gridx = 1;
        constraintsLowPrioLineCheckField.gridy = 12;
        constraintsLowPrioLineCheckField.gridheight = 1;
        constraintsLowPrioLineCheckField.gridwidth = 1;
        constraintsLowPrioLineCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLowPrioLineCheckField.anchor = GridBagConstraints.WEST;
        constraintsLowPrioLineCheckField.insets = new Insets(2, 4, 0, 4);

        detailsPanel.add(getLowPrioLineCheckBox(), constraintsLowPrioLineCheckField);

        GridBagConstraints constraintsRHPEnabledCheckField = new GridBagConstraints();

        constraintsRHPEnabledCheckField.gridx = 1;
        constraintsRHPEnabledCheckField.gridy = 13;
        constraintsRHPEnabledCheckField.gridheight = 1;
        constraintsRHPEnabledCheckField.gridwidth = 1;
        constraintsRHPEnabledCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsRHPEnabledCheckField.anchor = GridBagConstraints.WEST;
        constraintsRHPEnabledCheckField.insets = new Insets(2, 4, 0, 4);

        detailsPanel.add(getRHPCapabilityCheckBox(), constraintsRHPEnabledCheckField);
        
        
        GridBagConstraints constraintsLatchFeatureCheckField = new GridBagConstraints();

        // Row 14, column 1 is also given to the line TCM field further down. The latch checkbox
        // lists PHOTONIC and PROV_S, and the TCM field lists OTN only, so they are registered for
        // disjoint types.
        constraintsLatchFeatureCheckField.gridx = 1;
        constraintsLatchFeatureCheckField.gridy = 14;
        constraintsLatchFeatureCheckField.gridheight = 1;
        constraintsLatchFeatureCheckField.gridwidth = 1;
        constraintsLatchFeatureCheckField.fill = GridBagConstraints.HORIZONTAL;
        constraintsLatchFeatureCheckField.anchor = GridBagConstraints.WEST;
        constraintsLatchFeatureCheckField.insets = new Insets(2, 4, 0, 4);

        detailsPanel.add(getLatchFeatureCheckBox(), constraintsLatchFeatureCheckField);
        

        // The vSync pair takes row 15, the same cells as the SNC TCM pair below. vSync lists
        // PHOTONIC, PROV_S and PROV_CS, while SNC TCM lists OTN, so the two registrations never
        // overlap.
        GridBagConstraints constraintsVSyncLabel = new GridBagConstraints();
        constraintsVSyncLabel.gridx = 0;
        constraintsVSyncLabel.gridy = 15;
        constraintsVSyncLabel.gridheight = 1;
        constraintsVSyncLabel.gridwidth = 1;
        constraintsVSyncLabel.fill = GridBagConstraints.NONE;
        constraintsVSyncLabel.anchor = GridBagConstraints.EAST;
        constraintsVSyncLabel.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getvSyncLabel(), constraintsVSyncLabel);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsVSyncTextField = new GridBagConstraints();
        constraintsVSyncTextField.gridx = 1;
        constraintsVSyncTextField.gridy = 15;
        constraintsVSyncTextField.gridheight = 1;
        constraintsVSyncTextField.gridwidth = 1;
        constraintsVSyncTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsVSyncTextField.anchor = GridBagConstraints.WEST;
        constraintsVSyncTextField.insets = new Insets(2, 4, 2, 4);
        detailsPanel.add(getvSyncTextField(), constraintsVSyncTextField);

    	// Instantiate GridBagConstraints for line TCM
        GridBagConstraints constraintsNeighborNodeLable = new GridBagConstraints();

        // The line TCM pair goes in row 14, columns 0 and 1. Column 1 of this row is the cell it
        // shares with the latch checkbox.
        constraintsNeighborNodeLable.gridx = 0;
        constraintsNeighborNodeLable.gridy = 14;
        constraintsNeighborNodeLable.gridheight = 1;
        constraintsNeighborNodeLable.gridwidth = 1;
        constraintsNeighborNodeLable.fill = GridBagConstraints.NONE;
        constraintsNeighborNodeLable.anchor = GridBagConstraints.EAST;
        constraintsNeighborNodeLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLineTcmLable(), constraintsNeighborNodeLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsNeighborNodeTextField = new GridBagConstraints();

        constraintsNeighborNodeTextField.gridx = 1;
        constraintsNeighborNodeTextField.gridy = 14;
        constraintsNeighborNodeTextField.gridheight = 1;
        constraintsNeighborNodeTextField.gridwidth = 1;
        constraintsNeighborNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsNeighborNodeTextField.anchor = GridBagConstraints.WEST;
        constraintsNeighborNodeTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getLineTcmTextField(), constraintsNeighborNodeTextField);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsSncTcmLable = new GridBagConstraints();

        constraintsSncTcmLable.gridx = 0;
        constraintsSncTcmLable.gridy = 15;
        constraintsSncTcmLable.gridheight = 1;
        constraintsSncTcmLable.gridwidth = 1;
        constraintsSncTcmLable.fill = GridBagConstraints.NONE;
        constraintsSncTcmLable.anchor = GridBagConstraints.EAST;
        constraintsSncTcmLable.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getSncTcmLable(), constraintsSncTcmLable);

        // Instantiate GridBagConstraints
        GridBagConstraints constraintsSncTcmField = new GridBagConstraints();

        constraintsSncTcmField.gridx = 1;
        constraintsSncTcmField.gridy = 15;
        constraintsSncTcmField.gridheight = 1;
        constraintsSncTcmField.gridwidth = 1;
        constraintsSncTcmField.fill = GridBagConstraints.HORIZONTAL;
        constraintsSncTcmField.anchor = GridBagConstraints.WEST;
        constraintsSncTcmField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getSncTcmTextField(), constraintsSncTcmField);

        // Adds the OTN capability panel at row 16 and the reversion panel at row 17. It writes
        // into detailsPanel, so it must run after that field is assigned at the top of this
        // method.
        initializeOTNComponents();

        // The blocked node panel spans columns 0 to 3 and rows 18 to 21. The filler added at the
        // end of this method takes the identical cell.
        GridBagConstraints constraintsBlockedNodeTextField = new GridBagConstraints();

        constraintsBlockedNodeTextField.gridx = 0;
        constraintsBlockedNodeTextField.gridy = 18;
        constraintsBlockedNodeTextField.gridheight = 4;
        constraintsBlockedNodeTextField.gridwidth = 4;
        constraintsBlockedNodeTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsBlockedNodeTextField.anchor = GridBagConstraints.EAST;
        constraintsBlockedNodeTextField.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getBlockedNodePanel(), constraintsBlockedNodeTextField);
        
        /*
		 * Preemption check box at row 23, column 0
		 */
		GridBagConstraints constraintsPreemptionCheckBox = new GridBagConstraints();

		// The preemption and pinch point checkboxes share row 23, in columns 0 and 1. They have no
		// fill and a zero left inset.
		constraintsPreemptionCheckBox.gridx = 0;
		constraintsPreemptionCheckBox.gridy = 23;
		constraintsPreemptionCheckBox.gridheight = 1;
		constraintsPreemptionCheckBox.gridwidth = 1;
		constraintsPreemptionCheckBox.anchor = GridBagConstraints.WEST;
		constraintsPreemptionCheckBox.insets = new Insets(2, 0, 2, 4);
		detailsPanel.add(getPreemptionCheckBox(), constraintsPreemptionCheckBox);

		/*
		 * Pinch point check box at row 23, column 1
		 */
		GridBagConstraints constraintsPinchPintCheckBox = new GridBagConstraints();

		constraintsPinchPintCheckBox.gridx = 1;
		constraintsPinchPintCheckBox.gridy = 23;
		constraintsPinchPintCheckBox.gridheight = 1;
		constraintsPinchPintCheckBox.gridwidth = 1;
		constraintsPinchPintCheckBox.anchor = GridBagConstraints.WEST;
		constraintsPinchPintCheckBox.insets = new Insets(2, 0, 2, 4);
		detailsPanel.add(getPinchPointCheckBox(), constraintsPinchPintCheckBox);

		/*
		 * Bird beak panel with the preemption priority bits at row 24, spanning 4 columns
		 */
		GridBagConstraints constraintsPreemptionBirdBeakPanel = new GridBagConstraints();
		// The BirdBeak takes rows 24 to 27 across four columns. getPreemptionBirdBeakPanel has
		// already collapsed it.
		constraintsPreemptionBirdBeakPanel.gridx = 0;
		constraintsPreemptionBirdBeakPanel.gridy = 24;
		constraintsPreemptionBirdBeakPanel.gridheight = 4;
		constraintsPreemptionBirdBeakPanel.gridwidth = 4;
		constraintsPreemptionBirdBeakPanel.fill = GridBagConstraints.HORIZONTAL;
		constraintsPreemptionBirdBeakPanel.anchor = GridBagConstraints.EAST;
		constraintsPreemptionBirdBeakPanel.insets = new Insets(2, 4, 0, 4);
		detailsPanel.add(getPreemptionBirdBeakPanel(), constraintsPreemptionBirdBeakPanel);

        // Reuses the blocked node panel's exact cell: row 18, four columns wide and four rows
        // tall. Minimum, preferred and maximum size are all fixed at 100 by 150. This is the
        // instance that initializeComponents registers for every type except OTN.
        detailsPanelFiller = new Box.Filler(new Dimension(100, 150), new Dimension(100, 150), new Dimension(100, 150));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 18;
        gbc.gridheight = 4;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 0, 4);

        detailsPanel.add(detailsPanelFiller, gbc);

        return detailsPanel;
    }

    /**
     * Hides the TCM pairs by calling setVisible directly, outside the componentSet registrations
     * that also cover these widgets.
     */
    private void hideTCMLevel() {
        getLineTcmLable().setVisible(false);
        getLineTcmTextField().setVisible(false);
        getSncTcmLable().setVisible(false);
        getSncTcmTextField().setVisible(false);
    }

    /**
     * Hides the OOB address and locality pairs directly. The getters return the instances already
     * in the grid, so these are the rows that disappear.
     */
    private void hideOOBFields() {
        getOOBIPAddressLabel().setVisible(false);
        getOOBIPAddressTextField().setVisible(false);
        getLocalityLable().setVisible(false);
        getLocalityTextField().setVisible(false);
    }

    private void initializeOTNComponents() {
    	 // The capability panel goes in row 16, spanning columns 0 and 1, with horizontal fill and
    	 // centred. No insets are set on gbc for this add.
    	 GridBagConstraints gbc = new GridBagConstraints();
         gbc.gridx = 0;
         gbc.gridy = 16;
         gbc.gridheight = 1;
         gbc.gridwidth = 2;
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.anchor = GridBagConstraints.CENTER;

         detailsPanel.add(getOTNCapabilitiesPanel(), gbc);

         gbc.gridx = 0;
         gbc.gridy = 16;

         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.anchor = GridBagConstraints.EAST;
         gbc.insets = new Insets(2, 30, 0, 0);

        gbc.gridx = 1;
        gbc.gridy = 17;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 0, 0);

        // The reversion panel is added with these settings: row 17, four columns wide, horizontal
        // fill, anchored EAST, with 2,4,2,4 insets.
        gbc.gridx = 0;
        gbc.gridy = 17;
        gbc.gridheight = 1;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);

        detailsPanel.add(getReversionPanel(), gbc);

    }

    /**
     * Not lazy. Each call sets labels and tooltips from LocalNodeComponentDetails, disables the
     * four capability controls, and builds a new capabilityPanel that replaces the field. Its only
     * caller is initializeOTNComponents, which the constructor reaches once, before
     * initializeComponents wraps capabilityPanel.
     */
    private JPanel getOTNCapabilitiesPanel() {
        mbbCapability.setText(LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
        mbbCapability.setToolTipText(LocalNodeComponentDetails.MBB_ENABLED.getTTip());
      
        gepCapability.setText(LocalNodeComponentDetails.GEP_ENABLED.getLabelName());
        gepCapability.setToolTipText(LocalNodeComponentDetails.GEP_ENABLED.getTTip());
        
                
        // The inhibited path events box gets text but no tooltip, unlike MBB and GEP.
        sncPathInhibited.setText(LocalNodeComponentDetails.INHPATHEVTS.getLabelName());

        

        bwThModeLabel.setText(LocalNodeComponentDetails.BWTHRMODE.getLabelName());
        // The cast requires BWTHRMODE.getPossibleValues() to return a String[]. Any other array
        // type throws ClassCastException here, during construction.
        bwThModeCombo.setModel(new DefaultComboBoxModel<String>((String[]) LocalNodeComponentDetails.BWTHRMODE.getPossibleValues()));

        // These capability controls start disabled, and nothing in this class enables them, so any
        // change in enabled state comes from callers of the getters.
        sncPathInhibited.setEnabled(false);
        bwThModeCombo.setEnabled(false);
        mbbCapability.setEnabled(false);
        gepCapability.setEnabled(false);
        
        
        capabilityPanel = new JPanel();
        capabilityPanel.setLayout(new GridBagLayout());
     // Instantiate GridBagConstraints
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);

        // Row 0 holds MBB in column 0, GEP in column 1 and inhibited path events in column 2. Row
        // 1 holds the bandwidth threshold mode label in column 0 and its combo in column 1.
        capabilityPanel.add(mbbCapability, gbc);

        

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);

        

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(gepCapability, gbc);

        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        capabilityPanel.add(sncPathInhibited, gbc);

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
     * Builds a fresh titled panel on each call and stores it in nodeReversionPanel. Its controls
     * are shared fields, and the constructor's single pass through initialize places them once.
     */
    private JPanel getReversionPanel() {

        nodeReversionPanel = new JPanel();
        // The border title, button texts and tooltips all come from NodeToSNCMapping entries
        // through getMappedComp.
        nodeReversionPanel.setBorder(BorderFactory.createTitledBorder(NodeToSNCMapping.NODE_REVERSION.getMappedComp().getLabelName()));

        nodeReversionPanel.setMinimumSize(new Dimension(450, 120));
        nodeReversionPanel.setPreferredSize(new Dimension(450, 120));
        nodeReversionPanel.setLayout(new GridBagLayout());

        // Every reversion control starts disabled: the three choices, time to revert, both TODR
        // fields, the holdback period field and the holdback checkbox.
        nodeReversionNone.setEnabled(false);
        nodeReversionRevertive.setEnabled(false);
        nodeReversionTODR.setEnabled(false);
        getTimeToRevertField().setEnabled(false);
        
        // Preselecting None gives the group a defined starting choice. The later
        // setSelected(false) on TODR keeps None as the only selected button.
        nodeReversionNone.setSelected(true);
        nodeReversionNone.setText(NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getLabelName());
        nodeReversionNone.setToolTipText(NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getTTip());

        GridBagConstraints gridBagConstraints;
        // The group is a local variable, but each button's model keeps a reference to it.
        // Selecting one button still deselects the others after this method returns.
        ButtonGroup reversionGroup = new ButtonGroup();

        // Inner grid: row 0 holds the three choices in columns 0 to 2, and row 1 holds time to
        // revert. Row 2 holds the TODR time in columns 0 and 1 and the interval in columns 2 and
        // 3. Row 3 holds the holdback period and its checkbox.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);

        nodeReversionPanel.add(nodeReversionNone, gridBagConstraints);
        reversionGroup.add(nodeReversionNone);

        nodeReversionRevertive.setText(NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getLabelName());
        nodeReversionRevertive.setToolTipText(NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);

        nodeReversionPanel.add(nodeReversionRevertive, gridBagConstraints);
        reversionGroup.add(nodeReversionRevertive);

        nodeReversionTODR.setText(NodeToSNCMapping.NODE_TODR.getMappedComp().getLabelName());
        nodeReversionTODR.setToolTipText(NodeToSNCMapping.NODE_TODR.getMappedComp().getTTip());
        nodeReversionTODR.setSelected(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);

        nodeReversionPanel.add(nodeReversionTODR, gridBagConstraints);
        reversionGroup.add(nodeReversionTODR);

        // The time to revert label is a local variable, so componentSet does not wrap it. The
        // other labels in this panel are wrapped.
        JLabel reversionRevertiveTimeToRevertLabel = new JLabel();
        reversionRevertiveTimeToRevertLabel.setText(NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getLabelName());
        reversionRevertiveTimeToRevertLabel.setToolTipText(NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTTip());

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

        // The label text is the bundle pattern label.RV_TimeDayRestoration, formatted with the
        // cached time zone as its only argument. reInitializeTODRTime repeats this call after
        // reading the zone again.
        nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[] { neTimeZone }));
        nodeTODRTime.setToolTipText(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);

        nodeReversionPanel.add(nodeTODRTime, gridBagConstraints);

        nodeTODRTimeField.setEnabled(false);
        nodeTODRTimeField.setEditable(false);
        // Default texts here and for the interval and holdback fields come from getDefaultValue()
        // cast to String. A mapping default of any other type throws ClassCastException.
        nodeTODRTimeField.setText((String) NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getDefaultValue());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);

        nodeReversionPanel.add(nodeTODRTimeField, gridBagConstraints);
        // The interval label and field take columns 2 and 3 of row 2. They are the only controls
        // in column 3.
        nodeTODRInterval.setText(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getLabelName());
        nodeTODRInterval.setToolTipText(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 0, 0);

        nodeReversionPanel.add(nodeTODRInterval, gridBagConstraints);

        nodeTODRIntervalField.setEnabled(false);
        nodeTODRIntervalField.setEditable(false);
        nodeTODRIntervalField.setText((String) NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getDefaultValue());
        // Minimum and preferred size are fixed at 40 by 20, the same as the time to revert and
        // holdback period fields.
        nodeTODRIntervalField.setMinimumSize(new Dimension(40, 20));
        nodeTODRIntervalField.setPreferredSize(new Dimension(40, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);

        nodeReversionPanel.add(nodeTODRIntervalField, gridBagConstraints);
        // Row 3 holds the holdback period label and field in columns 0 and 1, with the holdback
        // checkbox following in column 2.
        nodeTodrHoldBackPeriodLabel.setText(NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getLabelName());
        nodeTodrHoldBackPeriodLabel.setToolTipText(NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTTip());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 5, 0, 0);

        nodeReversionPanel.add(nodeTodrHoldBackPeriodLabel, gridBagConstraints);

        nodeTodrHoldbackPeriodTxtField.setText((String) NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getDefaultValue());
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

        nodeTodrHoldbackEnabledCkBox.setEnabled(false);
        nodeTodrHoldbackEnabledCkBox.setText(NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getLabelName());
        nodeTodrHoldbackEnabledCkBox.setToolTipText(NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getTTip());

        nodeReversionPanel.add(nodeTodrHoldbackEnabledCkBox, gridBagConstraints);

        return nodeReversionPanel;
    }

    /**
     * Lazy, and returns the field typed as JTextField. getReversionPanel calls it several times
     * and gets the same instance each time, and initializeComponents later wraps that instance for
     * OTN.
     */
    public JTextField getTimeToRevertField() {
        if (nodeReversionRevertiveSecondsText == null) {
            nodeReversionRevertiveSecondsText = new JMarginTextField(10);
            nodeReversionRevertiveSecondsText.setMinimumSize(new Dimension(40, 20));
            nodeReversionRevertiveSecondsText.setPreferredSize(new Dimension(40, 20));
        }
        return nodeReversionRevertiveSecondsText;
    }

    /**
     * Get Swing widget with label "Line TCM:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getLineTcmLable() {
        if (lineTcmLabel == null) {
            lineTcmLabel = new JLabel(bundle.getStringSafely("label.lineTcmLabel"));
        }
        return lineTcmLabel;
    }

    /**
     * Get Swing widget for the low priority HO timer feature. This method is
     * designed for reuse in other panels.
     * 
     * @return JCheckBox
     */
    public JCheckBox getLowPrioCheckBox() {
        // Created disabled on the first call. Later calls return the same box and leave alone
        // whatever enabled or selected state callers have set.
        if (lowPrioHoFeature == null) {
            lowPrioHoFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioHoFeature"));
           lowPrioHoFeature.setEnabled(false);
        }
        return lowPrioHoFeature;
    }

    public JCheckBox getBlockedNodeCheckBox() {
        if (blockedNodeFeature == null) {
            blockedNodeFeature = new JCheckBox(bundle.getStringSafely("label.BlockedNodeFeature"));
            blockedNodeFeature.setEnabled(false);
        }
        return blockedNodeFeature;
    }

    public JCheckBox getPreemptionCheckBox() {
        // Follows the same pattern as the other feature checkboxes: bundle text, created disabled
        // on the first call, and reused afterwards.
        if (preemptionCheckBox == null) {
            preemptionCheckBox = new JCheckBox(bundle.getStringSafely("label.Preemption"));
            preemptionCheckBox.setEnabled(false);
        }
        return preemptionCheckBox;
    }
    
    public JCheckBox getPinchPointCheckBox() {
        if (pinchPointCheckBox == null) {
            pinchPointCheckBox = new JCheckBox(bundle.getStringSafely("label.PinchPoint"));
            pinchPointCheckBox.setEnabled(false);
        }
        return pinchPointCheckBox;
    }

    /**
     * Get Swing widget for the low priority line feature. This method is
     * designed for reuse in other panels.
     * 
     * @return JCheckBox
     */
    public JCheckBox getLowPrioLineCheckBox() {
        if (lowPrioLineFeature == null) {
            lowPrioLineFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioLineFeature"));
            lowPrioLineFeature.setEnabled(false);
        }
        return lowPrioLineFeature;
    }

    /**
     * Not lazy. Every call resets the text, tooltip and disabled state, so calling it after
     * another class has enabled the box disables it again. getRhpCapability returns the same box
     * without these resets.
     */
    public JCheckBox getRHPCapabilityCheckBox() {
        rhpCapability.setText(LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
        rhpCapability.setToolTipText(LocalNodeComponentDetails.RHP_ENABLED.getTTip());
        rhpCapability.setEnabled(false);
        return rhpCapability;
    }

    /**
     * Get Swing widget with label "SNC TCM:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getSncTcmLable() {
        if (sncTcmLabel == null) {
            sncTcmLabel = new JLabel(bundle.getStringSafely("label.sncTcmLabel"));
        }
        return sncTcmLabel;
    }

    /**
     * Get Swing widget with label "Line TCM:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getLineTcmTextField() {
        // Created read-only, with its tooltip taken from LINE_DEFAULT_TCM. The value is filled in
        // by whoever holds the returned field.
        if (lineTcmTextField == null) {
            lineTcmTextField = new JMarginTextField(15);
            lineTcmTextField.setEditable(false);
            lineTcmTextField.setToolTipText(LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTTip());
        }
        return lineTcmTextField;
    }

    /**
     * Get Swing widget with label "SNC TCM:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getSncTcmTextField() {
        if (sncTcmTextField == null) {
            sncTcmTextField = new JMarginTextField(15);
            sncTcmTextField.setEditable(false);
            sncTcmTextField.setToolTipText(LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTTip());
        }
        return sncTcmTextField;
    }

    /**
     * Initialize the blocked node panel
     * 
     * @return Blocked node panel
     */
    private JPanel getBlockedNodePanel() {
        // A titled panel built once. Row 0 has the blocked node checkbox in column 1. Row 1 has
        // the admin state label and field in columns 0 and 1, and the op state label and field in
        // columns 2 and 3. Each row 1 cell has weightx 1, so extra width is shared evenly across
        // the four columns.
        if (blockedNodePanel == null) {
            blockedNodePanel = new JPanel();
            blockedNodePanel.setLayout(new GridBagLayout());
            blockedNodePanel.setBorder(new TitledBorder(bundle.getStringSafely("Title.BorderTitle")));
            // Instantiate GridBagConstraints
            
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
            constraintsAdminStateLable.weightx = 1;
            constraintsAdminStateLable.insets = new Insets(1, 4, 1, 4);

            blockedNodePanel.add(getAdminStateLable(), constraintsAdminStateLable);

            // Instantiate GridBagConstraints
            GridBagConstraints constraintsAdminStateTextField = new GridBagConstraints();

            constraintsAdminStateTextField.gridx = 1;
            constraintsAdminStateTextField.gridy = 1;
            constraintsAdminStateTextField.gridheight = 1;
            constraintsAdminStateTextField.gridwidth = 1;
            constraintsAdminStateTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsAdminStateTextField.anchor = GridBagConstraints.WEST;
            constraintsAdminStateTextField.weightx = 1;
            constraintsAdminStateTextField.insets = new Insets(1, 4, 1, 4);

            blockedNodePanel.add(getAdminStateTextField(), constraintsAdminStateTextField);
            // Instantiate GridBagConstraints
            GridBagConstraints constraintsOpStateLable = new GridBagConstraints();

            constraintsOpStateLable.gridx = 2;
            constraintsOpStateLable.gridy = 1;
            constraintsOpStateLable.fill = GridBagConstraints.NONE;
            constraintsOpStateLable.anchor = GridBagConstraints.EAST;
            constraintsOpStateLable.weightx = 1;

            constraintsOpStateLable.insets = new Insets(1, 4, 0, 4);

            blockedNodePanel.add(getOpStateLable(), constraintsOpStateLable);
            // Instantiate GridBagConstraints
            GridBagConstraints constraintsOpStateTextField = new GridBagConstraints();

            constraintsOpStateTextField.gridx = 3;
            constraintsOpStateTextField.gridy = 1;
            constraintsOpStateTextField.gridheight = 1;
            constraintsOpStateTextField.gridwidth = 1;
            // The op state field does not fill its cell. It keeps its fixed 60 by 18 size,
            // anchored EAST.
            constraintsOpStateTextField.fill = GridBagConstraints.NONE;
            constraintsOpStateTextField.anchor = GridBagConstraints.EAST;
            constraintsOpStateTextField.weightx = 1;
            constraintsOpStateTextField.insets = new Insets(1, 4, 0, 4);

            blockedNodePanel.add(getOpStateTextField(), constraintsOpStateTextField);
        }
        return blockedNodePanel;
    }
    
    /**
     * Built once with a fixed caption and the preemption panel as its content. collapse() is
     * called before the view is first laid out.
     */
    private BirdBeak getPreemptionBirdBeakPanel() {
		if (null == preemptionBirddBeakPanel) {
			preemptionBirddBeakPanel = new BirdBeak();
			preemptionBirddBeakPanel.setText("Advertised Bandwidth Priority");
			preemptionBirddBeakPanel.setComponent(getPreemptionPanel());
			preemptionBirddBeakPanel.collapse();
		}
		return preemptionBirddBeakPanel;
	}

    /**
     * Two-row grid: non-preemptible, preemptible and extra traffic in row 0, and RHP and normal in
     * row 1. The TitledBorder has an empty caption.
     */
    private JPanel getPreemptionPanel() {
		if (null == preemptionPanel) {
			preemptionPanel = new JPanel();
			preemptionPanel.setBorder(new TitledBorder(""));
			preemptionPanel.setLayout(new GridBagLayout());

			GridBagConstraints constraintsNonPreemptiblePriority = new GridBagConstraints();
			constraintsNonPreemptiblePriority.gridx = 0;
			constraintsNonPreemptiblePriority.gridy = 0;
			constraintsNonPreemptiblePriority.fill = GridBagConstraints.HORIZONTAL;
			constraintsNonPreemptiblePriority.anchor = GridBagConstraints.WEST;
			constraintsNonPreemptiblePriority.insets = new Insets(1, 4, 1, 4);
			preemptionPanel.add(getNonPreemptiblePriorityCheckBox(), constraintsNonPreemptiblePriority);

			GridBagConstraints constraintsPreemptiblePriority = new GridBagConstraints();
			constraintsPreemptiblePriority.gridx = 1;
			constraintsPreemptiblePriority.gridy = 0;
			constraintsPreemptiblePriority.fill = GridBagConstraints.HORIZONTAL;
			constraintsPreemptiblePriority.anchor = GridBagConstraints.WEST;
			constraintsPreemptiblePriority.insets = new Insets(1, 4, 1, 4);
			preemptionPanel.add(getPreemptiblePriorityCheckBox(), constraintsPreemptiblePriority);

			GridBagConstraints constraintsExtraTrafficPriority = new GridBagConstraints();
			constraintsExtraTrafficPriority.gridx = 2;
			constraintsExtraTrafficPriority.gridy = 0;
			constraintsExtraTrafficPriority.fill = GridBagConstraints.HORIZONTAL;
			constraintsExtraTrafficPriority.anchor = GridBagConstraints.WEST;
			constraintsExtraTrafficPriority.insets = new Insets(1, 4, 1, 4);
			preemptionPanel.add(getExtraTrafficPriorityCheckBox(), constraintsExtraTrafficPriority);

			GridBagConstraints constraintsRHPPriority = new GridBagConstraints();
			constraintsRHPPriority.gridx = 0;
			constraintsRHPPriority.gridy = 1;
			constraintsRHPPriority.fill = GridBagConstraints.HORIZONTAL;
			constraintsRHPPriority.anchor = GridBagConstraints.WEST;
			constraintsRHPPriority.insets = new Insets(1, 4, 1, 4);
			preemptionPanel.add(getRHPPriorityCheckBox(), constraintsRHPPriority);

			GridBagConstraints constraintsNormalPriority = new GridBagConstraints();
			constraintsNormalPriority.gridx = 1;
			constraintsNormalPriority.gridy = 1;
			constraintsNormalPriority.fill = GridBagConstraints.HORIZONTAL;
			constraintsNormalPriority.anchor = GridBagConstraints.WEST;
			constraintsNormalPriority.insets = new Insets(1, 4, 1, 4);
			preemptionPanel.add(getNormalPriorityCheckBox(), constraintsNormalPriority);

		}
		return preemptionPanel;
	}
    
    /**
     * Each priority checkbox uses the same lazy pattern: created once with bundle text and
     * disabled, then returned unchanged on later calls.
     */
    public JCheckBox getNonPreemptiblePriorityCheckBox() {
		if (null == nonPreemptiblePriorityCheckBox) {
			nonPreemptiblePriorityCheckBox = new JCheckBox(bundle.getStringSafely("label.NonPreemptiblePriority"));
			nonPreemptiblePriorityCheckBox.setEnabled(false);
		}
		return nonPreemptiblePriorityCheckBox;
	}

	public JCheckBox getPreemptiblePriorityCheckBox() {
		if (null == preemptiblePriorityCheckBox) {
			preemptiblePriorityCheckBox = new JCheckBox(bundle.getStringSafely("label.PreemptiblePriority"));
			preemptiblePriorityCheckBox.setEnabled(false);
		}
		return preemptiblePriorityCheckBox;
	}

	public JCheckBox getExtraTrafficPriorityCheckBox() {
		if (null == extraTrafficPriorityCheckBox) {
			extraTrafficPriorityCheckBox = new JCheckBox(bundle.getStringSafely("label.ExtraTrafficPriority"));
			extraTrafficPriorityCheckBox.setEnabled(false);
		}
		return extraTrafficPriorityCheckBox;
	}

	public JCheckBox getRHPPriorityCheckBox() {
		if (null == RHPPriorityCheckBox) {
			RHPPriorityCheckBox = new JCheckBox(bundle.getStringSafely("label.RHPPriority"));
			RHPPriorityCheckBox.setEnabled(false);
		}
		return RHPPriorityCheckBox;
	}

	public JCheckBox getNormalPriorityCheckBox() {
		if (null == normalPriorityCheckBox) {
			normalPriorityCheckBox = new JCheckBox(bundle.getStringSafely("label.NormalPriority"));
			normalPriorityCheckBox.setEnabled(false);
		}
		return normalPriorityCheckBox;
	}
    
    /**
     * Get Swing widget with label "op state" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getOpStateLable() {
        if (opState == null) {
            opState = new JLabel(bundle.getStringSafely("label.OpStateLabel"));
        }
        return opState;
    }

    /**
     * Get Swing widget with label "op state" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getOpStateTextField() {
        // The fixed 60 by 18 minimum and preferred sizes take precedence over the 15-column width
        // when GridBag sizes this read-only field.
        if (opStateTextField == null) {
            opStateTextField = new JMarginTextField(15);
            opStateTextField.setMinimumSize(new Dimension(60, 18));
            opStateTextField.setPreferredSize(new Dimension(60, 18));
            opStateTextField.setEditable(false);
        }
        return opStateTextField;
    }

    /**
     * Return the buttonsPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonsPanel() {
        // Built once. Edit goes in column 0, anchored WEST. The refresh panel goes in column 1
        // with both weights set to 1, so it takes the spare space and sits EAST.
        if (buttonsPanel == null) {
            GridBagLayout buttonsPanelLayout = new GridBagLayout();
            buttonsPanel = new JPanel(buttonsPanelLayout);
            getEditNodesButton().setVisible(true);
            // Load buttons panel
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
            buttonConstraints.weightx = 1;
            buttonConstraints.weighty = 1;
            buttonsPanel.add(getRefreshPanel(), buttonConstraints);

            // Make all buttons the same width
            Component[] buttons = { getEditNodesButton(),
                    getRefreshPanel().getButton() };
            WidgetUtilities.matchWidth(buttons, 75, 21);
        }
        return buttonsPanel;
    }

    /**
     * Get edit button
     * 
     * @return JButton
     */
    JButton getEditNodesButton() {
        // Created once with bundle text. This class adds no listener to it.
        if (EditLocalNodesButton == null) {
            EditLocalNodesButton = new JButton(bundle.getStringSafely("Button.Edit"));
        }
        return EditLocalNodesButton;
    }

    /**
     * Get refresh panel.
     * 
     * @return JRefreshPanel
     */
    JRefreshPanel getRefreshPanel() {
        if (updatePanel == null) {
            updatePanel = new JRefreshPanel();
            updatePanel.setName("UpdatePanel");
        }
        return updatePanel;
    }

    /**
     * Get Swing widget with label "admin state" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getAdminStateLable() {
        if (adminState == null) {
            adminState = new JLabel(bundle.getStringSafely("label.AdminStateLabel"));
        }
        return adminState;
    }

    /**
     * Get Swing widget with JTextField with label "admin state" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getAdminStateTextField() {
        if (adminStateTextField == null) {
            adminStateTextField = new JMarginTextField(15);
            adminStateTextField.setEditable(false);
        }
        return adminStateTextField;
    }

    /**
     * Get Swing widget with JTextField with label "Node Name:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getNodeTextField() {
        // Unlike the other value fields, this one is a CPJMarginTextField, sized by setColumns(15)
        // after construction. It is returned as a JMarginTextField and registered for all six
        // types.
        if (nodeNameTextField == null) {
            nodeNameTextField = new CPJMarginTextField();
            nodeNameTextField.setColumns(15);
            nodeNameTextField.setEditable(false);
        }

        return nodeNameTextField;
    }

    /**
     * Get Swing widget with JTextField with label "Node Type:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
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

    public JMarginTextField getIpAddressTextField() {
        if (ipAddressTextField == null) {
            ipAddressTextField = new JMarginTextField(15);
            ipAddressTextField.setEditable(false);
        }
        return ipAddressTextField;
    }

    /**
     * Get Swing widget with label "Node Id:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getNodeIdLabel() {
        if (nodeId == null) {
            nodeId = new JLabel(bundle.getStringSafely("label.NodeIdLabel"));
        }
        return nodeId;
    }

    /**
     * Get Swing widget with label "Low Priority HO Timer:" This method is
     * designed for reuse in other panels.
     * 
     * @return JLabel
     */
    private JLabel getLowPrioHoTimerLable() {
        if (lowPrioHoTimer == null) {
            lowPrioHoTimer = new JLabel(bundle.getStringSafely("label.LowPrioLabel"));
        }
        return lowPrioHoTimer;
    }

    /**
     * Get Swing widget with JTextField with label "Node Id:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getNodeIdTextField() {
        if (nodeIdTextField == null) {
            nodeIdTextField = new JMarginTextField(15);
            nodeIdTextField.setEditable(false);
        }
        return nodeIdTextField;
    }

    /**
     * Get Swing widget with JTextField with label "lowPrioTimer:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getLowPrioTextField() {
        if (lowPrioTextField == null) {
            lowPrioTextField = new JMarginTextField(5);
            lowPrioTextField.setMinimumSize(new Dimension(60, 18));
            lowPrioTextField.setPreferredSize(new Dimension(60, 18));
            lowPrioTextField.setEditable(false);
        }
        return lowPrioTextField;
    }

    public JMarginTextField getOOBIPAddressTextField() {
        if (OOBIPAddressTextField == null) {
            OOBIPAddressTextField = new JMarginTextField(15);
            OOBIPAddressTextField.setEditable(false);
        }
        return OOBIPAddressTextField;
    }

    public JMarginTextField getLocalityTextField() {
        if (localityTextField == null) {
            localityTextField = new JMarginTextField(15);
            localityTextField.setEditable(false);
        }
        return localityTextField;
    }

    public JLabel getIPAddressLabel() {
        if (ipAddressLabel == null) {
            ipAddressLabel = new JLabel(bundle.getStringSafely("dialog.label.TL1IPAddrLabel"));
        }
        return ipAddressLabel;
    }

    private JLabel getOOBIPAddressLabel() {
        if (oobIPAddressLabel == null) {
            oobIPAddressLabel = new JLabel(bundle.getStringSafely("label.oobIPAddress"));
        }
        return oobIPAddressLabel;
    }

    private JLabel getLocalityLable() {
        if (localityLabel == null) {
            localityLabel = new JLabel(bundle.getStringSafely("label.oobUdpPort"));
        }
        return localityLabel;
    }

    public JCheckBox getMbbCapability() {
        return mbbCapability;
    }

    public JCheckBox getGepCapability() {
        return gepCapability;
    }

    public JCheckBox getRhpCapability() {
        if (rhpCapability == null) {
            rhpCapability = new JCheckBox(bundle.getStringSafely("Osrp.Nodes.Label.RHP"));
            rhpCapability.setEnabled(false);
        }
        return rhpCapability;
    }

    public JRadioButton getReversionNone() {
        return nodeReversionNone;
    }

    public JRadioButton getReversionTTR() {
        return nodeReversionRevertive;
    }

    public JRadioButton getReversionTODR() {
        return nodeReversionTODR;
    }

    public CPTODRTimeField getNodeTODRField() {
        return nodeTODRTimeField;
    }

    public JTextField getNodeTODRIntervalField() {
        return nodeTODRIntervalField;
    }

    public JCheckBox getTodrHoldbackEnableCkBox() {
        return nodeTodrHoldbackEnabledCkBox;
    }

    public JMarginTextField getTodrholdbackPeriodTxtField() {
        return nodeTodrHoldbackPeriodTxtField;
    }

    /**
     * This method initializes the ShelfPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getShelfRetrievePanel() {
        // Built once. The shelf selector goes in column 0. The service-type label and combo go in
        // column 1 with weightx 1, so that column absorbs spare width. Retrieve goes in column 2.
        if (shelfRetrievePanel == null) {

            shelfRetrievePanel = new JPanel(new GridBagLayout());

            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 0;
            constraintsOsrptabPanel.gridheight = 1;
            constraintsOsrptabPanel.anchor = GridBagConstraints.WEST;
            constraintsOsrptabPanel.weighty = 0;
            constraintsOsrptabPanel.insets = new Insets(0, 3, 0, 6);
            shelfRetrievePanel.add(getShelfSelectorPanel(), constraintsOsrptabPanel);
	          // The same constraints object is reused for the second add. GridBagLayout copies
	          // constraints when a component is added, so changing them here does not move the
	          // shelf selector.
	          constraintsOsrptabPanel.gridx = 1;
	          constraintsOsrptabPanel.gridy = 0;
	          constraintsOsrptabPanel.gridheight = 1;
	          constraintsOsrptabPanel.anchor = GridBagConstraints.WEST;
	          constraintsOsrptabPanel.weightx = 1;
	          constraintsOsrptabPanel.weighty = 0;
	          constraintsOsrptabPanel.insets = new Insets(0, 3, 0, 6);

	          shelfRetrievePanel.add(getShelfTypeSelectorPanel(), constraintsOsrptabPanel);

            GridBagConstraints conRetrievePanel = new GridBagConstraints();
            conRetrievePanel.gridx = 2;
            conRetrievePanel.gridy = 0;
            conRetrievePanel.gridwidth = 1;
            conRetrievePanel.gridheight = 1;
            conRetrievePanel.anchor = GridBagConstraints.WEST;
            conRetrievePanel.fill = GridBagConstraints.HORIZONTAL;
            conRetrievePanel.weightx = 0;
            conRetrievePanel.weighty = 0;
            // The 16-pixel top inset lowers Retrieve to sit beside the selectors, whose labels are
            // placed above their inputs.
            conRetrievePanel.insets = new Insets(16, 4, 0, 0);
            shelfRetrievePanel.add(getRetrieveButton(), conRetrievePanel);
        }
        return shelfRetrievePanel;
    }
    
    /**
     * This function is used to create Shelf Type Selector Panel.
     * 
     * @return JPanel shelfTypeSelectorPanel
     */
    private JPanel getShelfTypeSelectorPanel() {
		// Not lazy: each call builds a new panel with the service-type label above the combo. Both
		// inner getters are lazy, so the label and combo are the same instances every time.
		JPanel shelfTypeSelectorPanel = new JPanel();
		shelfTypeSelectorPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 5, 0, 0);
		shelfTypeSelectorPanel.add(getShelfTypeLabel(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 4, 0, 0);

		shelfTypeSelectorPanel.add(getShelfTypeSelectorCombo(), gbc);
		return shelfTypeSelectorPanel;
	}

    /**
     * Built once from product and the shelf filter, with the label placed on top. registerChanges
     * and then resetToUserSelectionOnNextRefresh are called on its selector right after
     * construction, before the panel is added to the layout.
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel(product, getShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.TOP);

            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfIdPanel;
    }

    /**
     * Lazy, so it is rebuilt after cleanUp clears it or after serialization drops the transient
     * field. It is built from product, which must still be set when this runs.
     */
    private ShelfSelectorFilterI getShelfSelectorFilter() {
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new ControlPlaneShelfSelectionFilter(product);
        }
        return shelfSelectorFilter;
    }

    /**
     * Get retrieve button
     * 
     * @return JButton
     */
    JButton getRetrieveButton() {
        if (retrieveLocalNodesButton == null) {
            retrieveLocalNodesButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return retrieveLocalNodesButton;
    }

    public JCheckBox getSncPathInhibited() {
        return sncPathInhibited;
    }

    /**
     * Only the field changes. The box already placed in capabilityPanel and wrapped in
     * componentSet stays in the layout and in the per-type handling, while getSncPathInhibited
     * then returns the new box.
     */
    public void setSncPathInhibited(JCheckBox sncPathInhibited) {
        this.sncPathInhibited = sncPathInhibited;
    }

    public JComboBox<String> getBwThModeCombo() {
        return bwThModeCombo;
    }

    /**
     * Works like the inhibited path setter: the combo already placed in capabilityPanel and
     * wrapped in componentSet is left in place.
     */
    public void setBwThModeCombo(JComboBox<String> bwThModeCombo) {
        this.bwThModeCombo = bwThModeCombo;
    }

    /**
     * Returns the panel created in the constructor. It is the same object whether or not the
     * threshold tab is currently shown.
     */
    public NodesOTNBWThresholdPanel getOTNBWPanel() {
        return bwPanel;
    }
    
    /**
     * Create the Shelf Type combo box instance.
     * 
     * @return JComboBox&lt;String&gt;.
     */
    public JComboBox<String> getShelfTypeSelectorCombo() {
        // Created once with an empty model. Minimum, preferred and maximum size are all fixed at
        // 100 by 21, so its grid cell never resizes it. Items are supplied from outside this
        // class.
        if (shelfTypeSelectionCombo == null) {
            shelfTypeSelectionCombo = new JComboBox<String>();
            shelfTypeSelectionCombo.setMaximumSize(new Dimension(100, 21));
            shelfTypeSelectionCombo.setMinimumSize(new Dimension(100, 21));
            shelfTypeSelectionCombo.setPreferredSize(new Dimension(100, 21));
        }
        return shelfTypeSelectionCombo;
    }
    

    private JLabel getDualFaultHoTimerLabel() {
        if (dualFaultHoTimerLabel == null) {
           dualFaultHoTimerLabel = new JLabel(bundle.getStringSafely("label.DualFaultHoTimer"));
        }
        return dualFaultHoTimerLabel;
    }
    
    private JLabel getRestorationPriorityTimerLabel() {
        if (restorationPriorityTimerLabel == null) {
        	restorationPriorityTimerLabel = new JLabel(bundle.getStringSafely("label.RestorationPriorityTimer"));
        }
        return restorationPriorityTimerLabel;
    }
    
    private JLabel getShelfTypeLabel() {
        if (shelftypeLabel == null) {
     	   // The text is the OsrpConstants.SERVICETYPE value itself, not a bundle key.
     	   shelftypeLabel = new JLabel(OsrpConstants.SERVICETYPE);
        }
        return shelftypeLabel;
    }
    
    private JLabel shelftypeLabel;
    private JComboBox<String> shelfTypeSelectionCombo;


    private JLabel getFltRelHoTimerLabel() {
        if (fltRelHOTimer == null) {
            fltRelHOTimer = new JLabel(bundle.getStringSafely("label.FltRelLabel"));
        }
        return fltRelHOTimer;
    }

    /**
     * Created read-only, with its tooltip joined from the description and range constants. Unlike
     * the low priority HO field, its tooltip does not change with the shelf type.
     */
    public JMarginTextField getDualFaultHoTimerTextField() {
        if (dualFaultHoTimerTextField == null) {
           dualFaultHoTimerTextField = new JMarginTextField(5);
           dualFaultHoTimerTextField.setMinimumSize(new Dimension(60, 18));
           dualFaultHoTimerTextField.setPreferredSize(new Dimension(60, 18));
           dualFaultHoTimerTextField.setToolTipText(OsrpConstants.DUAL_FAULT_HO_TIMER_TTIP
        			+OsrpConstants.DUAL_FAULT_HO_TIMER_RANGE);
           dualFaultHoTimerTextField.setEditable(false);
        }
        return dualFaultHoTimerTextField;
    }
    
    /**
     * Built the same way as the dual fault field: 5 columns, fixed at 60 by 18, read-only, with a
     * tooltip made from a description and a range.
     */
    public JMarginTextField getRestorationPriorityTimerTextField() {
        if (restorationPriorityTimerTextField == null) {
           restorationPriorityTimerTextField = new JMarginTextField(5);
           restorationPriorityTimerTextField.setMinimumSize(new Dimension(60, 18));
           restorationPriorityTimerTextField.setPreferredSize(new Dimension(60, 18));
           restorationPriorityTimerTextField.setToolTipText(OsrpConstants.RESTORATION_PRIORITY_TIMER_TTIP
        			+ OsrpConstants.RESTORATION_PRIORITY_TIMER_RANGE);
           restorationPriorityTimerTextField.setEditable(false);
        }
        return restorationPriorityTimerTextField;
    }

    /**
     * Get Swing widget with JTextField with label "fltRelTimer:" This method is
     * designed for reuse in other panels.
     * 
     * @return JTextField
     */
    public JMarginTextField getFltRelTextField() {
        // Its tooltip is set only by handleComponentDisplay, and only for PHOTONIC, which is the
        // type it is registered for.
        if (fltRelHOTimerTextField == null) {
            fltRelHOTimerTextField = new JMarginTextField(5);
            fltRelHOTimerTextField.setMinimumSize(new Dimension(60, 18));
            fltRelHOTimerTextField.setPreferredSize(new Dimension(60, 18));
            fltRelHOTimerTextField.setEditable(false);
        }
        return fltRelHOTimerTextField;
    }

    /**
     * Read-only, 10 columns wide but fixed at 60 by 18 for layout, with no tooltip set anywhere in
     * this class.
     */
    public JMarginTextField getvSyncTextField() {
        if (vSyncMisMatchActionTextField == null) {
            vSyncMisMatchActionTextField = new JMarginTextField(10);
            vSyncMisMatchActionTextField.setMinimumSize(new Dimension(60, 18));
            vSyncMisMatchActionTextField.setPreferredSize(new Dimension(60, 18));
            vSyncMisMatchActionTextField.setEditable(false);
        }
        return vSyncMisMatchActionTextField;
    }

    private JLabel getvSyncLabel() {
        if (vSyncMisMatchActionLabel == null) {
            vSyncMisMatchActionLabel = new JLabel(bundle.getStringSafely("label.vSyncLabel"));

        }
        return vSyncMisMatchActionLabel;
    }

    /**
     * Built the same way as the vSync field. Its tooltip, a description plus a range, is set only
     * when handleComponentDisplay receives PHOTONIC.
     */
    public JMarginTextField getForceDelTimerTextField() {
        if (forceDelTimerTextField == null) {
            forceDelTimerTextField = new JMarginTextField(10);
            forceDelTimerTextField.setMinimumSize(new Dimension(60, 18));
            forceDelTimerTextField.setPreferredSize(new Dimension(60, 18));
            forceDelTimerTextField.setEditable(false);
        }
        return forceDelTimerTextField;
    }

    private JLabel getForceDelTimerLabel() {
        if (forceDelTimerLabel == null) {
            forceDelTimerLabel = new JLabel(bundle.getStringSafely("label.ForceDelTimer"));

        }
        return forceDelTimerLabel;
    }

    /**
     * Drops references to most widgets and panels, and to product and the filter. The lazy getters
     * treat null as not yet built, so calling one afterwards creates a new widget that is in no
     * layout and not in componentSet. Call this only when the view is being discarded.
     */
    public void cleanUp() {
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

        fltRelHOTimer = null;

        fltRelHOTimerTextField = null;
        vSyncMisMatchActionTextField = null;
        forceDelTimerTextField = null;
        forceDelTimerLabel = null;
    }

    /**
     * shelfType must not be null, because the first test calls equals on it. Example: PHOTONIC
     * removes the threshold tab if it is present, gives the low priority field the photonic range
     * tooltip, and sets the fault release and force delete tooltips. Only then does it pass
     * componentSet and the type to ControlPlaneHelper.
     */
    @Override
    public void handleComponentDisplay(ControlPlaneType shelfType) {
        if (shelfType.equals(ControlPlaneType.OTN)) {
            setBWThresholdTabVisibility(true);
        } else {
            setBWThresholdTabVisibility(false);
        }

        // OTN and SONET_SDH share one range text, and the PHOTONIC and three PROV types share
        // another. Any other type leaves the previous tooltip in place.
        if (ControlPlaneType.OTN.equals(shelfType) || ControlPlaneType.SONET_SDH.equals(shelfType)) {
            getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);
        } else if (ControlPlaneType.PHOTONIC.equals(shelfType) || ControlPlaneType.PROV_T.equals(shelfType)
                || ControlPlaneType.PROV_S.equals(shelfType) || ControlPlaneType.PROV_CS.equals(shelfType)) {
            getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
        }
        // These two tooltips are set only for PHOTONIC and never cleared, which matches their
        // PHOTONIC-only registrations.
        if (ControlPlaneType.PHOTONIC.equals(shelfType)) {
            getFltRelTextField().setToolTipText(OsrpConstants.FLT_HO_TIMER_TTIP);
            getForceDelTimerTextField()
                    .setToolTipText(OsrpConstants.FORCE_DEL_TIMER_TTIP + OsrpConstants.FORCE_DEL_TIMER_RANGE);
        }
        ControlPlaneHelper.handleComponentDisplay(componentSet, shelfType);
    }

    /**
     * Reads the zone again from the controller and rewrites only the TODR time label. The interval
     * and holdback labels are not changed.
     */
    public void reInitializeTODRTime() {
        neTimeZone = localNodesController.getNETimeZone();
        nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[] { neTimeZone }));

    }
    
    /**
     * Created once and disabled, with fixed English text for both its label and tooltip rather
     * than bundle text.
     */
    public JCheckBox getLatchFeatureCheckBox() {
    	if(null == latchFeature) {
    		latchFeature= new JCheckBox();
    		latchFeature.setText("Enable Latch Feature");
    		latchFeature.setToolTipText("Enable Latch Feature");
    		latchFeature.setEnabled(false);
    	}
		return latchFeature;
	}

}
