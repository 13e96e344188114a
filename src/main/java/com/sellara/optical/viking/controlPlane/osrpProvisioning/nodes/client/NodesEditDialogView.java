/*
 * Builds and runs a modal Swing dialog in which the user edits a local node's control plane
 * settings. The constructor reads the NE time zone from the controller. initialize then builds the
 * whole layout, mostly through lazy getters that create each component once and cache it in a
 * field, and registerListeners attaches validators to the timer fields. The control plane type in
 * cpTypeInfo decides which rows are placed and which ranges, tooltips and checks apply: photonic
 * adds extra timer rows, and OTN adds TCM, capability, reversion and preemption rows. Each timer
 * edit reruns the checks that enable or disable OK, and cleanUp detaches listeners before dropping
 * component references.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.NumberEntryField;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

/**
 * <code>NodesEditDialogView</code> class provides the dialog using which the user will edit
 * the settings of a local node
 */

public class NodesEditDialogView extends JBusyDialog implements OsrpResourceAdapter {
    private static final long serialVersionUID = 1L;
    /**
     * Root panel handed to setContentPane. getJBusyDialogContentPane builds it once and places the
     * details panel and the button panel in it.
     */
    private JPanel jBusyDialogContentPane = null;
    /**
     * Grid of label and field rows. Which rows it holds depends on the control plane type, and OTN
     * adds its own rows through initializeOTNComponents.
     */
    private JPanel detailsPanel = null;
    /**
     * Holds OK, Cancel and Help in a single row, built once by getButtonPanel.
     */
    private JPanel buttonPanel = null;
    
    /**
     * Offers LOCKED and UNLOCKED. It and its label are shown or hidden by validateBlockedNodeField
     * whenever the blocked node checkbox changes state.
     */
    private JComboBox adminStateCombo = null;
    /**
     * Low priority HO timer entry. Its range and tooltip depend on the control plane type, and
     * each edit reruns the OK button checks through its document listener.
     */
    private NumberEntryField lowPrioTextField = null;

    /**
     * Its enabled state is the one result of all timer checks. Each check writes it directly, so
     * the last check that runs decides it.
     */
    private JButton okButton = null;
    /**
     * Cancel, not OK, becomes the root pane's default button in initialize.
     */
    private JButton cancelButton = null;
    private JButton helpButton = null;

    /**
     * Low priority HO feature checkbox, placed at row 9 only for types that
     * ControlPlaneHelper.isProvisioningNode does not report as provisioning nodes.
     */
    private JCheckBox lowPrioHoFeature = null;
    /**
     * Placed on the panel only by initializeOTNComponents, in column 1 of row 6.
     */
    private JCheckBox lowPrioLineFeature = null; /* Low Priority HO Line Feature */
    /**
     * Its item listener toggles the visibility of the admin state label and combo.
     */
    private JCheckBox blockedNodeFeature = null;

    private JLabel nodeNameLabel = null;
    private JLabel nodeTypeLabel = null;
    private JLabel shelfLabel = null;
    /**
     * Despite its name this is the label for the node ID; the value itself is shown in
     * nodeIdTextField.
     */
    private JLabel nodeId = null;
    private JLabel lowPrioHoTimer = null;
    /**
     * Label of the admin state combo, shown and hidden together with it.
     */
    private JLabel adminState = null;
    private JMarginTextField nodeNameTextField = null;
    private JMarginTextField nodeTypeTextField = null;
    private JMarginTextField shelfTextField = null;
    /**
     * Read-only field whose initial text comes from the bundle key one.
     */
    private ControlPlaneHelper.CPJMarginTextField nodeIdTextField = null;
    /**
     * Transient, so it is not serialized. The lazy getter builds a listener whenever the field is
     * null.
     */
    private transient DocumentListener lowPrioTextFieldListener = null;
    private JLabel sncDefaultTcmLabel = null;
    private JMarginTextField sncDefaultTcmField = null;
    /**
     * The TCM labels and fields are assigned only inside initializeOTNComponents, so for any type
     * that skips that method they remain null.
     */
    private JLabel lineDefaultTcmLabel = null;
    private JMarginTextField lineDefaultTcmField = null;
    /**
     * Replaced by a new panel on every getReversionPanel call, so the field always refers to the
     * latest panel built.
     */
    private JPanel nodeReversionPanel = null;
    private JPanel blockedNodePanel = null;
    /**
     * The TOD restoration controls are created along with the dialog object, not lazily. They
     * therefore exist for every type, though only the OTN reversion panel places them.
     */
    private JLabel nodeTODRTime = new JLabel(); /* Time of Day Restoration */
    /**
     * Receives its default text and an HH:MM regex document filter in getReversionPanel.
     */
    private ControlPlaneHelper.CPTODRTimeField nodeTODRTimeField = new ControlPlaneHelper.CPTODRTimeField();
    private JLabel nodeTODRInterval = new JLabel();/* Time of Day Restoration Interval */
    /**
     * Ten column interval field whose numeric bounds are set from the mapped component's minimum
     * and maximum in getReversionPanel.
     */
    private JMarginTextField nodeTODRIntervalField = new JMarginTextField(10);
    /**
     * Revertive wait time in seconds, built lazily by getTimeToRevertField with a
     * LongFilterDocument whose maximum is 86400.
     */
    private JMarginTextField nodeReversionRevertiveSecondsText = null;
    private JCheckBox nodeTodrHoldbackEnableCkBox = new JCheckBox();;
    private JLabel nodeTodrHoldBackPeriodLabel = new JLabel();
    /**
     * Holdback period entry, limited to five characters of the TOD restoration allowed character
     * set.
     */
    private JMarginTextField nodeTodrHoldbackPeriodTxtField = new JMarginTextField();
    /**
     * The three reversion radio buttons exist for every type. getReversionPanel groups them,
     * labels them and attaches the shared reversion listener.
     */
    private JRadioButton nodeReversionNone = new JRadioButton();
    private JRadioButton nodeReversionRevertive = new JRadioButton();
    private JRadioButton nodeReversionTODR = new JRadioButton();
    /**
     * Capability controls exist from construction. getOTNCapabilitiesPanel gives mbb, path
     * inhibited and the bandwidth threshold controls their text, and getRhpCapability labels rhp.
     */
    private JCheckBox mbbCapability = new JCheckBox();
    private JCheckBox rhpCapability = new JCheckBox();
    private JCheckBox sncPathInhibited = new JCheckBox();
    private JLabel bwThModeLabel = new JLabel();
    /**
     * Its model is filled with BWTHRMODE's possible values in getOTNCapabilitiesPanel; before that
     * the combo has no items.
     */
    private JComboBox<String> bwThModeCombo = new JComboBox<String>();
    /**
     * One listener instance shared by all three reversion buttons, which it tells apart by event
     * source.
     */
    private ActionListener reversionListener = null;
    
    private Session session = null;
    /**
     * Supplies the control plane type read by every layout branch and every validation method.
     * getCpType is called on it throughout, so it must not be null.
     */
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Read in the constructor to obtain the NE time zone before the layout is built.
     */
    private LocalNodesController localNodesController;
    /**
     * Inserted into the TOD restoration label text when the reversion panel is built.
     */
    private String neTimeZone;

    /* FLT_REL HO Timer fields */
    private JLabel fltRelHOTimer = null;
    /**
     * FLT_REL HO timer entry, range 10000 to 900000. It is placed and given a tooltip only for
     * photonic nodes.
     */
    private NumberEntryField fltRelHOTimerTextField = null;
    /**
     * Like every timer document listener here, it calls validatePhotonicTimers on each change.
     */
    private transient DocumentListener fltRelTextFieldListener = null;
    private JLabel vSyncMisMatchActionLabel = null;// Added for vSync
    /**
     * Offers ALARM and CLEAN, and is placed only for photonic, PROV_CS and PROV_S.
     */
    private JComboBox vSyncMisMatchActionCombo = null;
    /**
     * Force delete timer, range 0 to 1800000. It is placed only for photonic nodes and checked
     * there as a multiple of 5000.
     */
    private NumberEntryField forceDelTimerTextField = null;
    private JLabel forceDelTimerLabel = null;
    private transient DocumentListener forceDelTimerTextFieldListener = null;

    /**
     * The preemption and pinch point checkboxes are placed by initializeOTNComponents, in row 16.
     */
    private JCheckBox preemptionCheckBox = null;
    private JCheckBox pinchPointCheckBox = null;
    private JLabel dualFaultHoTimerLabel;
    /**
     * Placed only for photonic. Validation there requires a multiple of 5000, with 0 allowed.
     */
    private NumberEntryField dualFaultHoTimerTextField;
    private JLabel restorationPriorityTimerLabel;
    /**
     * Placed only for photonic. Validation there requires a nonzero multiple of 1000.
     */
    private NumberEntryField restorationPriorityTimerTextField;
    private transient DocumentListener restorationPriorityTimerListener;
    /**
     * Latch checkbox, placed at row 11 only for photonic and PROV_S.
     */
    private JCheckBox latchFeature = null;
    
    private transient DocumentListener dualFaultHoTimerTextFieldListener;

    /**
     * NodesEditDialogView constructor.
     */
    public NodesEditDialogView(JFrame parent, boolean modal, Session aSession, CPTypeInfo cpTypeInfo, LocalNodesController localNodesController) {
        // neTimeZone must be read before initialize runs, because the TOD restoration label built
        // during layout shows it. localNodesController is dereferenced here, so it must not be
        // null.
        super(parent, modal);
        this.session = aSession;
        // Must be set before initialize, because getDetailsPanel branches on cpTypeInfo for almost
        // every row.
        this.cpTypeInfo = cpTypeInfo;
        this.localNodesController = localNodesController;
        this.neTimeZone = localNodesController.getNETimeZone();
        this.initialize();
        // Runs after initialize, so the listeners attach to the same cached timer fields that were
        // placed on the panel. Each listener getter creates its listener only once, so a later
        // removal can find it.
        this.registerListeners();
    }

    /**
     * This method initializes this
     * 
     */
    public void initialize() {
        // Used for a second width match of the three buttons. getButtonPanel has already matched
        // the same buttons at 80 by 21, so this later call at 75 by 21 comes last.
        final int BUTTON_WIDTH = 75;
        final int BUTTON_HEIGHT = 21;
        // Runtime failures while building the layout are only logged. The dialog then continues
        // with whatever was built.
        try {
            // Fixed size. pack below sizes the dialog from the preferred sizes of its panels
            // instead.
            this.setResizable(false);
            this.setTitle(bundle.getStringSafely("Osrp.nodes.edit.dialog.title"));
            // Calling the content pane getter builds the entire component tree, details panel
            // first and then the button panel.
            this.setContentPane(getJBusyDialogContentPane());
            // With the details panel preferred at 550 by 400, or 500 by 550 for OTN, pack sizes
            // the window around that panel plus the button row.
            pack();
        } catch (RuntimeException exception) {
            this.handleException(exception);
        }

        // This runs after the superclass call, so the dialog is always modal whatever modal
        // argument was passed.
        this.setModal(true);
        this.setHelpTag();
        // Uses the button fields directly. It relies on getButtonPanel having created them during
        // setContentPane above.
        Component[] buttons = {this.okButton, this.cancelButton, this.helpButton};
        WidgetUtilities.matchWidth(buttons, BUTTON_WIDTH, BUTTON_HEIGHT);

        // Enter triggers Cancel rather than OK, so pressing Enter never submits the edit.
        this.getRootPane().setDefaultButton(this.getCancelButton());
    }

    /**
     * Handles the exception that has been thrown. This could be random exceptions as well
     * 
     * @param exception
     */
    private void handleException(Throwable exception) {
        // Passes only the exception's string form, joined onto a fixed prefix, to
        // Context.logError. The message does not carry the stack trace.
        Context.logError("Exception Caught: " + exception);
    }

    /**
     * This method initializes jBusyDialogContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJBusyDialogContentPane() {
        // Built once; later calls return the cached pane.
        if (this.jBusyDialogContentPane == null) {
            this.jBusyDialogContentPane = new JPanel();
            this.jBusyDialogContentPane.setLayout(new GridBagLayout());

            // The details panel sits in row 1 and takes all spare space in both directions.
            // Nothing is placed in row 0 of this pane.
            GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 1;
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.weightx = 1.0d;
            constraintsOsrptabPanel.weighty = 1.0d;
            constraintsOsrptabPanel.insets = new Insets(14, 0, 10, 0);
            this.jBusyDialogContentPane.add(getDetailsPanel(), constraintsOsrptabPanel);

            // The button panel sits in row 2, anchored to the bottom, with no horizontal fill, so
            // it keeps its own width and is centred rather than stretched.
            GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
            constraintsButtonPanel.gridx = 0;
            constraintsButtonPanel.gridy = 2;
            constraintsButtonPanel.gridwidth = 1;
            constraintsButtonPanel.gridheight = 1;
            constraintsButtonPanel.anchor = GridBagConstraints.SOUTH;
            constraintsButtonPanel.weightx = 0.0d;
            constraintsButtonPanel.weighty = 1.0d;
            constraintsButtonPanel.insets = new Insets(14, 12, 10, 12);
            this.jBusyDialogContentPane.add(getButtonPanel(), constraintsButtonPanel);

        }
        return this.jBusyDialogContentPane;
    }

    /**
     * This method initializes the details panel
     * 
     */
    private JPanel getDetailsPanel() {
        // Built once. Each row puts a right-aligned label in column 0 and a left-aligned field in
        // column 1. GridBagLayout gives an empty row no height, so a row skipped for a type leaves
        // no gap.
        if (this.detailsPanel == null) {
            this.detailsPanel = new JPanel();
            // OTN replaces this size with 500x550 further down.
            this.detailsPanel.setPreferredSize(new Dimension(550, 400));
            this.detailsPanel.setLayout(new GridBagLayout());

            // Although these constraint names mention an IP address, row 0 holds the shelf label
            // and the shelf text field.
            GridBagConstraints constraintsIpAddressLable = new GridBagConstraints();
            constraintsIpAddressLable.gridx = 0;
            constraintsIpAddressLable.gridy = 0;
            constraintsIpAddressLable.gridheight = 1;
            constraintsIpAddressLable.gridwidth = 1;
            constraintsIpAddressLable.fill = GridBagConstraints.NONE;
            constraintsIpAddressLable.anchor = GridBagConstraints.EAST;
            constraintsIpAddressLable.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getShelfLabel(), constraintsIpAddressLable);

            GridBagConstraints constraintsIpAddressTextField = new GridBagConstraints();
            constraintsIpAddressTextField.gridx = 1;
            constraintsIpAddressTextField.gridy = 0;
            constraintsIpAddressTextField.gridheight = 1;
            constraintsIpAddressTextField.gridwidth = 1;
            constraintsIpAddressTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsIpAddressTextField.anchor = GridBagConstraints.WEST;
            constraintsIpAddressTextField.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getShelfTextField(), constraintsIpAddressTextField);

            // Row 1 holds the node ID label and its read-only field.
            GridBagConstraints constraintsNodeIdLable = new GridBagConstraints();
            constraintsNodeIdLable.gridx = 0;
            constraintsNodeIdLable.gridy = 1;
            constraintsNodeIdLable.gridheight = 1;
            constraintsNodeIdLable.gridwidth = 1;
            constraintsNodeIdLable.fill = GridBagConstraints.NONE;
            constraintsNodeIdLable.anchor = GridBagConstraints.EAST;
            constraintsNodeIdLable.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeIdLable(), constraintsNodeIdLable);

            GridBagConstraints constraintsNodeIdTextField = new GridBagConstraints();
            constraintsNodeIdTextField.gridx = 1;
            constraintsNodeIdTextField.gridy = 1;
            constraintsNodeIdTextField.gridheight = 1;
            // Spans three columns, so the node ID field can extend past column 1, where the
            // reversion panel and vSync row also reach.
            constraintsNodeIdTextField.gridwidth = 3;
            constraintsNodeIdTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeIdTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeIdTextField.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeIdTextField(), constraintsNodeIdTextField);

            // Rows 2 and 3 hold the read-only node name and node type fields.
            GridBagConstraints constraintsSNodeNameLabel = new GridBagConstraints();
            constraintsSNodeNameLabel.gridx = 0;
            constraintsSNodeNameLabel.gridy = 2;
            constraintsSNodeNameLabel.gridheight = 1;
            constraintsSNodeNameLabel.gridwidth = 1;
            constraintsSNodeNameLabel.fill = GridBagConstraints.NONE;
            constraintsSNodeNameLabel.anchor = GridBagConstraints.EAST;
            constraintsSNodeNameLabel.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeLabel(), constraintsSNodeNameLabel);

            GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();
            constraintsNodeNameTextField.gridx = 1;
            constraintsNodeNameTextField.gridy = 2;
            constraintsNodeNameTextField.gridheight = 1;
            constraintsNodeNameTextField.gridwidth = 1;
            constraintsNodeNameTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeNameTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeNameTextField.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeTextField(), constraintsNodeNameTextField);

            GridBagConstraints constraintsSNodeTypeLabel = new GridBagConstraints();
            constraintsSNodeTypeLabel.gridx = 0;
            constraintsSNodeTypeLabel.gridy = 3;
            constraintsSNodeTypeLabel.gridheight = 1;
            constraintsSNodeTypeLabel.gridwidth = 1;
            constraintsSNodeTypeLabel.fill = GridBagConstraints.NONE;
            constraintsSNodeTypeLabel.anchor = GridBagConstraints.EAST;
            constraintsSNodeTypeLabel.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeTypeLabel(), constraintsSNodeTypeLabel);

            GridBagConstraints constraintsNodeTypeTextField = new GridBagConstraints();
            constraintsNodeTypeTextField.gridx = 1;
            constraintsNodeTypeTextField.gridy = 3;
            constraintsNodeTypeTextField.gridheight = 1;
            constraintsNodeTypeTextField.gridwidth = 1;
            constraintsNodeTypeTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeTypeTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeTypeTextField.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getNodeTypeTextField(), constraintsNodeTypeTextField);
            
            /* FLT_REL HO Timer */
            GridBagConstraints constraintsFltRelLable = new GridBagConstraints();
            // Row 4 holds the FLT_REL HO timer. The constraints are built for every type but used
            // only when the type is photonic.
            constraintsFltRelLable.gridx = 0;
            constraintsFltRelLable.gridy = 4;
            constraintsFltRelLable.gridheight = 1;
            constraintsFltRelLable.gridwidth = 1;
            constraintsFltRelLable.fill = GridBagConstraints.NONE;
            constraintsFltRelLable.anchor = GridBagConstraints.EAST;
            constraintsFltRelLable.insets = new Insets(2, 4, 2, 4);
            // The FLT_REL, force delete, dual fault and restoration priority rows are placed only
            // for photonic nodes. Their fields are still built for every type, because
            // registerListeners asks for them.
            if(ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())){
                this.detailsPanel.add(getFltRelHoTimerLabel(), constraintsFltRelLable);
            }

            GridBagConstraints constraintsFltRelTextField = new GridBagConstraints();
            constraintsFltRelTextField.gridx = 1;
            constraintsFltRelTextField.gridy = 4;
            constraintsFltRelTextField.gridheight = 1;
            constraintsFltRelTextField.gridwidth = 1;
            constraintsFltRelTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsFltRelTextField.anchor = GridBagConstraints.WEST;
            constraintsFltRelTextField.insets = new Insets(2, 4, 2, 4);
            if(ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())){
                this.detailsPanel.add(getFltRelTextField(), constraintsFltRelTextField);
            }
            
            //low priority timer
            GridBagConstraints constraintsLowPrioLable = new GridBagConstraints();
            // Row 5 holds the low priority HO timer, placed for every type; only its range and
            // tooltip vary, as set further down this method.
            constraintsLowPrioLable.gridx = 0;
            constraintsLowPrioLable.gridy = 5;
            constraintsLowPrioLable.gridheight = 1;
            constraintsLowPrioLable.gridwidth = 1;
            constraintsLowPrioLable.fill = GridBagConstraints.NONE;
            constraintsLowPrioLable.anchor = GridBagConstraints.EAST;
            constraintsLowPrioLable.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getLowPrioHoTimerLable(), constraintsLowPrioLable);

            GridBagConstraints constraintsLowPrioTextField = new GridBagConstraints();
            constraintsLowPrioTextField.gridx = 1;
            constraintsLowPrioTextField.gridy = 5;
            constraintsLowPrioTextField.gridheight = 1;
            constraintsLowPrioTextField.gridwidth = 1;
            constraintsLowPrioTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioTextField.anchor = GridBagConstraints.WEST;
            constraintsLowPrioTextField.insets = new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getLowPrioTextField(), constraintsLowPrioTextField);
            
            //Force delete timer
            GridBagConstraints constraintsForceDelTimerLabel = new GridBagConstraints();
            // Row 6 column 1 holds the force delete timer for photonic. OTN uses the same cell for
            // its low priority line checkbox, and the two types never share a panel.
            constraintsForceDelTimerLabel.gridx = 0;
            constraintsForceDelTimerLabel.gridy = 6;
            constraintsForceDelTimerLabel.gridheight = 1;
            constraintsForceDelTimerLabel.gridwidth = 1;
            constraintsForceDelTimerLabel.fill = GridBagConstraints.NONE;
            constraintsForceDelTimerLabel.anchor = GridBagConstraints.EAST;
            constraintsForceDelTimerLabel.insets = new Insets(2, 4, 2, 4);
            if(ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())){
                this.detailsPanel.add(getForceDelTimerLabel(), constraintsForceDelTimerLabel);
            }

            GridBagConstraints constraintsForceDelTimerTextField = new GridBagConstraints();
            constraintsForceDelTimerTextField.gridx = 1;
            constraintsForceDelTimerTextField.gridy = 6;
            constraintsForceDelTimerTextField.gridheight = 1;
            constraintsForceDelTimerTextField.gridwidth = 1;
            constraintsForceDelTimerTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsForceDelTimerTextField.anchor = GridBagConstraints.WEST;
            constraintsForceDelTimerTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())){
                this.detailsPanel.add(getForceDelTimerTextField(), constraintsForceDelTimerTextField);
            }
            
            //Dual Fault Timer
            GridBagConstraints constraintsDualFaultHoTimerLabel = new GridBagConstraints();
            // Rows 7 and 8 hold the dual fault and restoration priority timers, and both are
            // placed only for photonic.
            constraintsDualFaultHoTimerLabel.gridx = 0;
            constraintsDualFaultHoTimerLabel.gridy = 7;
            constraintsDualFaultHoTimerLabel.gridheight = 1;
            constraintsDualFaultHoTimerLabel.gridwidth = 1;
            constraintsDualFaultHoTimerLabel.fill = GridBagConstraints.NONE;
            constraintsDualFaultHoTimerLabel.anchor = GridBagConstraints.EAST;
            constraintsDualFaultHoTimerLabel.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getDualFaultHoTimerLabel(), constraintsDualFaultHoTimerLabel);
            }

            GridBagConstraints constraintsDualFaultHoTimerTextField = new GridBagConstraints();
            constraintsDualFaultHoTimerTextField.gridx = 1;
            constraintsDualFaultHoTimerTextField.gridy = 7;
            constraintsDualFaultHoTimerTextField.gridheight = 1;
            constraintsDualFaultHoTimerTextField.gridwidth = 1;
            constraintsDualFaultHoTimerTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsDualFaultHoTimerTextField.anchor = GridBagConstraints.WEST;
            constraintsDualFaultHoTimerTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getDualFaultHoTimerTextField(), constraintsDualFaultHoTimerTextField);
            }

            //Restoration Priority Timer
            GridBagConstraints constraintsRestorationPriorityTimer = new GridBagConstraints();
            constraintsRestorationPriorityTimer.gridx = 0;
            constraintsRestorationPriorityTimer.gridy = 8;
            constraintsRestorationPriorityTimer.gridheight = 1;
            constraintsRestorationPriorityTimer.gridwidth = 1;
            constraintsRestorationPriorityTimer.fill = GridBagConstraints.NONE;
            constraintsRestorationPriorityTimer.anchor = GridBagConstraints.EAST;
            constraintsRestorationPriorityTimer.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getRestorationPriorityTimerLabel(), constraintsRestorationPriorityTimer);
            }

            GridBagConstraints constraintsRestorationPriorityTimerTextField = new GridBagConstraints();
            constraintsRestorationPriorityTimerTextField.gridx = 1;
            constraintsRestorationPriorityTimerTextField.gridy = 8;
            constraintsRestorationPriorityTimerTextField.gridheight = 1;
            constraintsRestorationPriorityTimerTextField.gridwidth = 1;
            constraintsRestorationPriorityTimerTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsRestorationPriorityTimerTextField.anchor = GridBagConstraints.WEST;
            constraintsRestorationPriorityTimerTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getRestorationPriorityTimerTextField(), constraintsRestorationPriorityTimerTextField);
            }
            
            /* Show low Prio Feature only to non-provisioning nodes */
            GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            constraintsLowPrioCheckField.gridx = 1;
            // Row 9 has no label in column 0; the checkbox's own text serves as its label.
            constraintsLowPrioCheckField.gridy = 9;
            constraintsLowPrioCheckField.gridheight = 1;
            constraintsLowPrioCheckField.gridwidth = 1;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = GridBagConstraints.WEST;
            constraintsLowPrioCheckField.insets = new Insets(2, 4, 2, 4);
            // Provisioning node types, as ControlPlaneHelper.isProvisioningNode decides, never get
            // this checkbox on the panel.
            if (!ControlPlaneHelper.isProvisioningNode(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getLowPrioCheckBox(), constraintsLowPrioCheckField);
            }
            
            GridBagConstraints constraintsRHPEnabledCheckField = new GridBagConstraints();
            // Row 10, column 1, again with no label beside it.
            constraintsRHPEnabledCheckField.gridx = 1;
            constraintsRHPEnabledCheckField.gridy = 10;
            constraintsRHPEnabledCheckField.gridheight = 1;
            constraintsRHPEnabledCheckField.gridwidth = 1;
            constraintsRHPEnabledCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsRHPEnabledCheckField.anchor = GridBagConstraints.WEST;
            constraintsRHPEnabledCheckField.insets = new Insets(2, 4, 2, 4);
            // The RHP checkbox is shown only for OTN and photonic nodes.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
                    || cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                this.detailsPanel.add(getRhpCapability(), constraintsRHPEnabledCheckField);
            }
            
            GridBagConstraints constraintsLatchFeatureCheckField = new GridBagConstraints();
            // Row 11, column 1. PROV_CS does not get the latch checkbox even though it does get
            // the vSync row.
            constraintsLatchFeatureCheckField.gridx = 1;
            constraintsLatchFeatureCheckField.gridy = 11;
            constraintsLatchFeatureCheckField.gridheight = 1;
            constraintsLatchFeatureCheckField.gridwidth = 1;
            constraintsLatchFeatureCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLatchFeatureCheckField.anchor = GridBagConstraints.WEST;
            constraintsLatchFeatureCheckField.insets = new Insets(2, 4, 2, 4);
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getLatchFeature(), constraintsLatchFeatureCheckField);
            }
            //vSync mismatch action is shown only for photonic and PROV_CS/PROV_S types
            GridBagConstraints constraintsVSyncLabel = new GridBagConstraints();
            constraintsVSyncLabel.gridx = 0;
            constraintsVSyncLabel.gridy = 12;
            constraintsVSyncLabel.gridheight = 1;
            constraintsVSyncLabel.gridwidth = 1;
            constraintsVSyncLabel.fill = GridBagConstraints.NONE;
            constraintsVSyncLabel.anchor = GridBagConstraints.EAST;
            constraintsVSyncLabel.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getvSyncLabel(), constraintsVSyncLabel);
            }

            GridBagConstraints constraintsVSyncTextField = new GridBagConstraints();
            constraintsVSyncTextField.gridx = 1;
            constraintsVSyncTextField.gridy = 12;
            constraintsVSyncTextField.gridheight = 1;
            // The combo spans three columns and fills horizontally, so its small 10 by 20
            // preferred size is stretched to the width of its display area.
            constraintsVSyncTextField.gridwidth = 3;
            constraintsVSyncTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsVSyncTextField.anchor = GridBagConstraints.WEST;
            constraintsVSyncTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                this.detailsPanel.add(getvSyncComboBox(), constraintsVSyncTextField);
            }
            // OTN gets a taller panel for its extra rows. Like SONET_SDH it keeps the 0 to 10000
            // low priority range from getLowPrioTextField, with values checked as multiples of 5
            // in valueChanged.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
                // Replaces the 550 by 400 size set at the top of this method, before the OTN rows
                // are added.
                detailsPanel.setPreferredSize(new Dimension(500, 550));
                // Adds rows 6 and 11 to 16 for OTN, writing straight into the details panel
                // already assigned above.
                initializeOTNComponents();
                getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) 
                    || cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S) 
                    || cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
                // Photonic and PROV types widen the low priority range to 0 to 3600000.
                // valueChanged also requires a multiple of 5000, so 3600000 passes and 3602500
                // fails.
                getLowPrioTextField().setRange(0, 3600000);
                getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)) {
                // PROV_T gets the same widened range and tooltip as photonic, but none of the
                // photonic timer rows, the latch checkbox or the vSync row.
                getLowPrioTextField().setRange(0, 3600000);
                getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
                // SONET_SDH keeps the 0 to 10000 range set when the field was built. A type
                // matching none of these branches keeps that range and gets no tooltip.
                getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);
            }
            
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                // Set only for photonic, the one type whose panel shows the FLT_REL field.
                getFltRelTextField().setToolTipText(OsrpConstants.FLT_HO_TIMER_TTIP);
            }
            GridBagConstraints constraintsBlockedNodeTextField = new GridBagConstraints();
            // The blocked node panel is placed for every type and spans columns 0 and 1.
            constraintsBlockedNodeTextField.gridx = 0;
            // Row 15 sits between OTN's reversion panel at row 14 and its preemption row at 16.
            constraintsBlockedNodeTextField.gridy = 15;
            constraintsBlockedNodeTextField.gridwidth = 2;
            constraintsBlockedNodeTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsBlockedNodeTextField.anchor = GridBagConstraints.EAST;
            constraintsBlockedNodeTextField.weightx = 1.0d;
            constraintsBlockedNodeTextField.insets = new Insets(4, 4, 4, 4);
            this.detailsPanel.add(getBlockedNodePanel(), constraintsBlockedNodeTextField);
        }
        return this.detailsPanel;
    }

    /**
     * Must run after detailsPanel is assigned, because it adds straight to that field. Each call
     * adds another set of components, so it is called once, from getDetailsPanel. Its rows fit
     * around the common layout: row 6 (low priority line), rows 11 and 12 (TCM fields), 13
     * (capabilities), 14 (reversion) and 16 (preemption and pinch point). Row 15 holds the blocked
     * node panel.
     */
    public void initializeOTNComponents() {
            GridBagConstraints gc = new GridBagConstraints();
            // Row 6, column 1, with no label in column 0.
            gc.gridx = 1;
            gc.gridy = 6;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new java.awt.Insets(0, 4, 0, 4);
            // Column 1 of row 6 is the force delete timer row, which only photonic fills, so OTN
            // places its checkbox there.
            this.detailsPanel.add(getLowPrioLineCheckBox(), gc);
            
            // The label and tooltip text of both TCM rows come from LINE_DEFAULT_TCM and
            // SNC_DEFAULT_TCM in LocalNodeComponentDetails.
            lineDefaultTcmLabel = new JLabel(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM.getLabelName());
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 11;
            gc.fill = GridBagConstraints.NONE;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(0, 4, 0, 4);
            // Rows 11 and 12 are shared with the latch checkbox and the vSync controls. Those are
            // added only for PHOTONIC, PROV_S or PROV_CS, never for OTN, so the cells stay free
            // here.
            this.detailsPanel.add(lineDefaultTcmLabel, gc);

            lineDefaultTcmField = new JMarginTextField();
            lineDefaultTcmField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTTip());
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = 11;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(0, 4, 0, 4);
            this.detailsPanel.add(lineDefaultTcmField, gc);

            sncDefaultTcmLabel = new JLabel(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM.getLabelName());
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 12;
            gc.fill = GridBagConstraints.NONE;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(0, 4, 0, 4);
            this.detailsPanel.add(sncDefaultTcmLabel, gc);

            sncDefaultTcmField = new JMarginTextField();
            sncDefaultTcmField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTTip());
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = 12;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            // Unlike the line TCM field above it, the SNC TCM field gets a 4 pixel top inset.
            gc.insets = new Insets(4, 4, 0, 4);
            this.detailsPanel.add(sncDefaultTcmField, gc);

            GridBagConstraints gbc = new GridBagConstraints();
            // Row 13: the capabilities sub-panel spans columns 0 and 1 and is centred.
            gbc.gridx = 0;
            gbc.gridy = 13;
            gbc.gridheight = 1;
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            this.detailsPanel.add(getOTNCapabilitiesPanel(), gbc);
            
            gbc = new GridBagConstraints();
            // Row 14: the reversion panel spans four columns, wider than any field row above it.
            gbc.gridx = 0;
            gbc.gridy = 14;
            gbc.gridheight = 1;
            gbc.gridwidth = 4;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets =  new Insets(2, 4, 2, 4);
            this.detailsPanel.add(getReversionPanel(), gbc);
            
            //Preemption feature
            gbc = new GridBagConstraints();
            // Row 16: preemption goes in column 0 with a 20 pixel left inset, and pinch point sits
            // beside it in column 1.
            gbc.gridx = 0;
            gbc.gridy = 16;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets =  new Insets(2, 20, 2, 4);
            this.detailsPanel.add(getPreemptionCheckBox(), gbc);
            
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 16;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets =  new Insets(2, 0, 2, 4);
            this.detailsPanel.add(getPinchPointCheckBox(), gbc);

            // SNC default TCM accepts 0 to 6 and line default TCM accepts 1 to 6, one character
            // each. So "7" or "10" cannot be entered, and line TCM cannot be 0.
            FilterDocument fDoc = ControlPlaneHelper.setDocumentFilter(0d, 6d, this.sncDefaultTcmField);
            fDoc.setMaxChars(1);
            fDoc = ControlPlaneHelper.setDocumentFilter(1d, 6d, this.lineDefaultTcmField);
            fDoc.setMaxChars(1);
    }

	private JPanel getOTNCapabilitiesPanel() {
		// Not cached: each call builds a new panel and sets the texts again on the shared
		// checkboxes that were created with the dialog. Only initializeOTNComponents calls it.
		this.mbbCapability.setText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
		this.mbbCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getTTip());
		
		// The path inhibited events checkbox gets a label but no tooltip.
		this.sncPathInhibited.setText(OsrpConstants.LocalNodeComponentDetails.INHPATHEVTS.getLabelName());
		
		this.bwThModeLabel.setText(OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getLabelName());
		
		// The cast requires getPossibleValues to return a String[]. Any other array type throws
		// ClassCastException here.
		this.bwThModeCombo.setModel(new DefaultComboBoxModel<String>((String[]) OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getPossibleValues()));
		
		// Two row grid: row 0 has mbb in column 0 and path inhibited in column 1, and row 1 has
		// the bandwidth threshold label and combo spanning both columns.
		JPanel capabilityPanel = new JPanel();
		capabilityPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 20, 2, 4);
        capabilityPanel.add(this.mbbCapability, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        // GridBagLayout copies the constraints when a component is added. Reusing gbc below for
        // the bandwidth row therefore does not move this checkbox.
        capabilityPanel.add(this.sncPathInhibited, gbc);
        
        // A plain JPanel uses FlowLayout by default, so the label and combo sit side by side at
        // their preferred sizes.
        JPanel pan = new JPanel();
        pan.add(this.bwThModeLabel);
        pan.add(this.bwThModeCombo);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 15, 0, 0);
        capabilityPanel.add(pan, gbc);
		
		return capabilityPanel;
	}

    //Reversion panel is added to the details panel for OTN nodes
    private JPanel getReversionPanel() {
        // Not cached: each call builds a new panel and adds the shared reversion listener to the
        // radio buttons again. It is called once, from initializeOTNComponents.
        this.nodeReversionPanel = new JPanel();
        // Titled with the NODE_REVERSION label. The grid has four rows: the reversion type
        // buttons, time to revert, TOD restoration time and interval, and the holdback period with
        // its enable checkbox.
        this.nodeReversionPanel.setBorder(BorderFactory.createTitledBorder(OsrpConstants.NodeToSNCMapping.NODE_REVERSION.getMappedComp().getLabelName()));
        // Minimum and preferred size are both 450 by 120.
        nodeReversionPanel.setMinimumSize(new java.awt.Dimension(450, 120));
        nodeReversionPanel.setPreferredSize(new java.awt.Dimension(450, 120));
        nodeReversionPanel.setLayout(new GridBagLayout());
        // setSelected does not fire an ActionEvent, so this default does not run
        // setReversionFields. The enable state of the reversion fields is left to whoever calls
        // setReversionFields.
        this.nodeReversionNone.setSelected(true);
        this.nodeReversionNone.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getLabelName());
        this.nodeReversionNone.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getTTip());
        // The group keeps at most one of None, Revertive and TODR selected.
        ButtonGroup reversionGroup = new ButtonGroup();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        nodeReversionPanel.add(this.nodeReversionNone, gridBagConstraints);
        reversionGroup.add(this.nodeReversionNone);

        this.nodeReversionRevertive.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getLabelName());
        this.nodeReversionRevertive.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        nodeReversionPanel.add(this.nodeReversionRevertive, gridBagConstraints);
        reversionGroup.add(this.nodeReversionRevertive);

        this.nodeReversionTODR.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp().getLabelName());
        this.nodeReversionTODR.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp().getTTip());
        // TODR starts unselected; together with None selected above, Revertive is left unselected
        // as well.
        this.nodeReversionTODR.setSelected(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        nodeReversionPanel.add(this.nodeReversionTODR, gridBagConstraints);
        reversionGroup.add(this.nodeReversionTODR);

        JLabel reversionRevertiveTimeToRevertLabel = new JLabel();

        reversionRevertiveTimeToRevertLabel.setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getLabelName());
        reversionRevertiveTimeToRevertLabel.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        nodeReversionPanel.add(reversionRevertiveTimeToRevertLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Comes from the lazy getter, so it is the same instance that getTimeToRevertField returns
        // to callers and that setReversionFields enables or disables.
        nodeReversionPanel.add(getTimeToRevertField(), gridBagConstraints);

        // The label includes the NE time zone that the constructor read before initialize ran.
        nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[]{neTimeZone}));
        nodeTODRTime.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTime, gridBagConstraints);

        // The default is set before the document filter is installed below, so the filter does not
        // check it.
        nodeTODRTimeField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getDefaultValue());
        // Accepts partial and complete HH:MM entries of a 24 hour clock
        ((AbstractDocument) nodeTODRTimeField.getDocument()).setDocumentFilter(new ControlPlaneHelper.TODRTimeDocumentFilter(nodeTODRTimeField,
                "[012]|[01][\\d]([:]?)|[01][\\d][:][012345]|[01][\\d][:][012345][\\d]|[2][0123]([:]?)|[2][0123][:][012345]|[2][0123][:][012345][\\d]|[\\d][:][0-5][\\d]"));

        // Under the pattern above, 2, 23, 23:, 23:5 and 23:59 all match, while 24 and 23:6x do
        // not. A lone 9 matches no alternative; 9:30 matches only as a whole entry through the
        // single-digit-hour form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTimeField, gridBagConstraints);
        
        nodeTODRInterval.setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getLabelName());
        nodeTODRInterval.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTODRInterval, gridBagConstraints);
        
        // The interval gets its mapped default before its filter is installed, the same order used
        // for the TOD time field above.
        nodeTODRIntervalField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getDefaultValue());
        // Minimum and preferred size are pinned to 40 by 20, so the field keeps that size whatever
        // its column count.
        nodeTODRIntervalField.setMinimumSize(new java.awt.Dimension(40, 20));
        nodeTODRIntervalField.setPreferredSize(new java.awt.Dimension(40, 20));

        // The interval's bounds come from the mapped component's min and max values, not from
        // constants in this class.
        ControlPlaneHelper.setDocumentFilter(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getMinValue(), 
                         OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getMaxValue(), 
                         nodeTODRIntervalField);

        gridBagConstraints = new GridBagConstraints();
        // Column 3 is used only in this row and the next, where the holdback checkbox spans
        // columns 2 and 3.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTODRIntervalField, gridBagConstraints);

        //Start inserting TODR holdback lable and field - in the same row of TODR Holdback checkbox
        nodeTodrHoldBackPeriodLabel.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getLabelName());
        nodeTodrHoldBackPeriodLabel.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTTip());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // A 60 pixel left inset indents the holdback label relative to the TOD restoration label
        // above it.
        gridBagConstraints.insets = new java.awt.Insets(2, 60, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldBackPeriodLabel, gridBagConstraints);

        // Default holdback period taken from NODE_TODR_HOLDBACK_PERIOD.
        nodeTodrHoldbackPeriodTxtField.setText((String) OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getDefaultValue());
        nodeTodrHoldbackPeriodTxtField.setMinimumSize(new java.awt.Dimension(40, 20));
        nodeTodrHoldbackPeriodTxtField.setPreferredSize(new java.awt.Dimension(40, 20));
        // Enabled when built even though None is preselected; only a later setReversionFields call
        // disables it.
        nodeTodrHoldbackPeriodTxtField.setEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldbackPeriodTxtField, gridBagConstraints);

        // The holdback period is limited to 5 characters from the allowed character set of the TOD
        // restoration entry.
        ControlPlaneHelper.setDocumentFilter(nodeTodrHoldbackPeriodTxtField, OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getAllowedChars(), 5);
        
        nodeTodrHoldbackEnableCkBox.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getLabelName());
        nodeTodrHoldbackEnableCkBox.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getTTip());
        nodeTodrHoldbackEnableCkBox.setEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 1, 0);
        nodeReversionPanel.add(nodeTodrHoldbackEnableCkBox, gridBagConstraints);
        //End inserting TODR holdback lable and field
        

        /** Registering Listeners */
        this.nodeReversionNone.addActionListener(getReversionListener());
        this.nodeReversionRevertive.addActionListener(getReversionListener());
        this.nodeReversionTODR.addActionListener(getReversionListener());
        return nodeReversionPanel;

    }

    /**
     * This function provides the JMarginTextField where the user will enter Revertive Wait Timer
     */
    public JMarginTextField getTimeToRevertField() {
        // Created once and editable. Whether the user can type in it at a given time depends on
        // the enable state that setReversionFields sets.
        if (nodeReversionRevertiveSecondsText == null) {
        	// Ten columns, though the minimum and preferred sizes pin it to 40 by 20.
        	nodeReversionRevertiveSecondsText = new JMarginTextField(10);
        	nodeReversionRevertiveSecondsText.setMinimumSize(new java.awt.Dimension(40, 20));
        	nodeReversionRevertiveSecondsText.setPreferredSize(new java.awt.Dimension(40, 20));
        	nodeReversionRevertiveSecondsText.setEditable(true);

            //Set document filter for this as the configured value should be at most 86400
            LongFilterDocument filterDoc = new LongFilterDocument();
            // 86400 is one day in seconds. Replacing the document drops any listener registered on
            // the previous one, so listeners must be added after this point.
            filterDoc.setMaxValue(86400);
            nodeReversionRevertiveSecondsText.setDocument(filterDoc);
            
        }
        return nodeReversionRevertiveSecondsText;
    }

    /**
     * Dispatches on the event source and passes that button's label text. setReversionFields
     * matches the text against the NodeToSNCMapping label names, so each button's text must stay
     * equal to its mapped label.
     */
    private ActionListener getReversionListener() {
        // Created once so the same instance can be added to all three radio buttons.
        if (this.reversionListener == null) {
            this.reversionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Compares the event source with each of the three button fields; an event
                    // from any other source does nothing.
                    if (e.getSource().equals(nodeReversionNone)) {
                        setReversionFields(nodeReversionNone.getText());
                    } else if (e.getSource().equals(nodeReversionRevertive)) {
                        setReversionFields(nodeReversionRevertive.getText());
                    } else if (e.getSource().equals(nodeReversionTODR)) {
                        setReversionFields(nodeReversionTODR.getText());
                    }
                }
            };
        }
        return this.reversionListener;
    }
    
    /**
     * This function enables only the fields that belong to the selected reversion type
     */
    public void setReversionFields(String reversionType) {
        boolean enable = false;
        // Each branch sets all five reversion controls. For Revertive only the time to revert
        // field is enabled; for TODR it is disabled and the four TOD restoration controls are
        // enabled; None disables all five. Text matching none of the labels changes nothing, and a
        // null argument throws NullPointerException at this first equals.
        if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getLabelName())) {
        	this.getTimeToRevertField().setEnabled(enable);
            this.nodeTODRTimeField.setEnabled(enable);
            this.nodeTODRIntervalField.setEnabled(enable);
            this.nodeTodrHoldbackEnableCkBox.setEnabled(enable);
            this.nodeTodrHoldbackPeriodTxtField.setEnabled(enable);
        }

        else if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getLabelName())) {

            // enable becomes true, so the TOD restoration controls receive its negation and are
            // disabled.
            enable = true;
            this.getTimeToRevertField().setEnabled(enable);
            this.nodeTODRTimeField.setEnabled(!enable);
            this.nodeTODRIntervalField.setEnabled(!enable);
            this.nodeTodrHoldbackEnableCkBox.setEnabled(!enable);
            this.nodeTodrHoldbackPeriodTxtField.setEnabled(!enable);
        } else if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp().getLabelName())) {
            // enable becomes true again, but here the time to revert field receives the negation.
            enable = true;
            this.getTimeToRevertField().setEnabled(!enable);
            this.nodeTODRTimeField.setEnabled(enable);
            this.nodeTODRIntervalField.setEnabled(enable);
            this.nodeTodrHoldbackEnableCkBox.setEnabled(enable);
            this.nodeTodrHoldbackPeriodTxtField.setEnabled(enable);
        }

    }

    /**
     * This method initializes BlockedNodePanel
     * 
     */
    private JPanel getBlockedNodePanel() {
        // Built once, with a fixed 400 by 80 size and a titled border whose text comes from the
        // bundle.
        if (this.blockedNodePanel == null) {
            this.blockedNodePanel = new JPanel();
            this.blockedNodePanel.setMinimumSize(new Dimension(400, 80));
            this.blockedNodePanel.setMaximumSize(new Dimension(400, 80));
            this.blockedNodePanel.setPreferredSize(new Dimension(400, 80));
            this.blockedNodePanel.setLayout(new GridBagLayout());
            this.blockedNodePanel.setBorder(new TitledBorder(bundle.getStringSafely("Title.BorderTitle")));
            GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            // The blocked node checkbox sits in column 1 of row 0, above the combo, leaving column
            // 0 of that row empty.
            constraintsLowPrioCheckField.gridx = 1;
            constraintsLowPrioCheckField.gridy = 0;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = GridBagConstraints.EAST;
            constraintsLowPrioCheckField.insets = new Insets(0, 0, 4, 0);
            this.blockedNodePanel.add(getBlockedNodeCheckBox(), constraintsLowPrioCheckField);

            GridBagConstraints constraintsAdminStateLable = new GridBagConstraints();
            constraintsAdminStateLable.gridx = 0;
            constraintsAdminStateLable.gridy = 1;
            constraintsAdminStateLable.fill = GridBagConstraints.HORIZONTAL;
            constraintsAdminStateLable.anchor = GridBagConstraints.EAST;
            constraintsAdminStateLable.gridwidth = 1;
            constraintsAdminStateLable.weightx = 0d;
            constraintsAdminStateLable.insets = new Insets(4, 0, 4, 0);
            this.blockedNodePanel.add(getAdminStateLable(), constraintsAdminStateLable);

            GridBagConstraints constraintsAdminStateTextField = new GridBagConstraints();
            constraintsAdminStateTextField.gridx = 1;
            constraintsAdminStateTextField.gridy = 1;
            constraintsAdminStateTextField.fill = GridBagConstraints.NONE;
            constraintsAdminStateTextField.anchor = GridBagConstraints.EAST;
            constraintsAdminStateTextField.weightx = 0d;
            // An 80 pixel right inset keeps the combo away from the panel's right edge.
            constraintsAdminStateTextField.insets = new Insets(0, 0, 0, 80);
            this.blockedNodePanel.add(getAdminStateComboBox(), constraintsAdminStateTextField);

        }
        return this.blockedNodePanel;
    }
    
    private JLabel getRestorationPriorityTimerLabel() {
        if (restorationPriorityTimerLabel == null) {
            restorationPriorityTimerLabel = new JLabel(bundle.getStringSafely("label.RestorationPriorityTimer"));
        }
        return restorationPriorityTimerLabel;
    }
    
    /**
     * Checked by valueChangedforRestorationPriorityTimer, which rejects 0 and any value that is
     * not a multiple of 1000.
     */
    public NumberEntryField getRestorationPriorityTimerTextField() {
        if (restorationPriorityTimerTextField == null) {
            restorationPriorityTimerTextField = new NumberEntryField();
            // Value can be in between 1000 and 900000 and should be a multiple of 1000
            restorationPriorityTimerTextField.setRange(1000, 900000);
            // The tooltip joins the timer description constant and its range constant.
            restorationPriorityTimerTextField.setToolTipText(OsrpConstants.RESTORATION_PRIORITY_TIMER_TTIP + OsrpConstants.RESTORATION_PRIORITY_TIMER_RANGE);
            restorationPriorityTimerTextField.setEditable(true);
        }
        return restorationPriorityTimerTextField;
    }

    
    private JLabel getDualFaultHoTimerLabel() {
        if (dualFaultHoTimerLabel == null) {
            dualFaultHoTimerLabel = new JLabel(bundle.getStringSafely("label.DualFaultHoTimer"));
        }
        return dualFaultHoTimerLabel;
        
    }
    
    /**
     * Checked by valueChangedforDualFaultHoTimer, which accepts only multiples of 5000.
     */
    public NumberEntryField getDualFaultHoTimerTextField() {
        if (dualFaultHoTimerTextField == null) {
            dualFaultHoTimerTextField = new NumberEntryField();
            // Value can be in between 0 and 600000 and should be a multiple of 5000
            dualFaultHoTimerTextField.setRange(0, 600000);
            dualFaultHoTimerTextField.setToolTipText(OsrpConstants.DUAL_FAULT_HO_TIMER_TTIP + OsrpConstants.DUAL_FAULT_HO_TIMER_RANGE);
            dualFaultHoTimerTextField.setEditable(true);
        }
        return dualFaultHoTimerTextField;
    }
    
    /**
     * This method initializes the shelf label.
     * 
     */
    private JLabel getShelfLabel() {
        if (this.shelfLabel == null) {
            // The shelf label takes its text from the bundle key label.name.
            this.shelfLabel = new JLabel(bundle.getStringSafely("label.name"));
        }

        return this.shelfLabel;
    }

    /**
     * Created once; registerListeners attaches the item listener that drives the admin state
     * visibility.
     */
    public JCheckBox getBlockedNodeCheckBox() {
        if (this.blockedNodeFeature == null) {
            this.blockedNodeFeature = new JCheckBox(bundle.getStringSafely("label.BlockedNodeFeature"));
        }
        return this.blockedNodeFeature;
    }

    /**
     * Created once and fixed at 145 by 20 for minimum, maximum and preferred size.
     */
    public JComboBox getAdminStateComboBox() {
        if (this.adminStateCombo == null) {
            // Index 0 is LOCKED and index 1 is UNLOCKED. Anything reading the selected index
            // depends on this order.
            String[] items = { bundle.getStringSafely("LOCKED"), bundle.getStringSafely("UNLOCKED") };
            this.adminStateCombo = new JComboBox<String>(items);
            this.adminStateCombo.setMinimumSize(new Dimension(145, 20));
            this.adminStateCombo.setMaximumSize(new Dimension(145, 20));
            this.adminStateCombo.setPreferredSize(new Dimension(145, 20));
        }
        return this.adminStateCombo;
    }

    /**
     * Its visibility follows the blocked node checkbox through validateBlockedNodeField.
     */
    public JLabel getAdminStateLable() {
        if (this.adminState == null) {
            this.adminState = new JLabel(bundle.getStringSafely("label.AdminStateLabel"));
        }
        return this.adminState;
    }

    private JLabel getLowPrioHoTimerLable() {
        if (this.lowPrioHoTimer == null) {
            this.lowPrioHoTimer = new JLabel(bundle.getStringSafely("label.LowPrioLabel"));
        }

        return this.lowPrioHoTimer;
    }

    /**
     * Lazily built with the 0 to 10000 range. getDetailsPanel widens it for photonic and PROV
     * types.
     */
    public NumberEntryField getLowPrioTextField() {
        // Created once. Edits to its document reach validatePhotonicTimers after registerListeners
        // has run, and getDetailsPanel may reset its range afterwards.
        if (this.lowPrioTextField == null) {
            this.lowPrioTextField = new NumberEntryField();
            this.lowPrioTextField.setRange(0, 10000);
            this.lowPrioTextField.setEditable(true);
        }
        return this.lowPrioTextField;
    }

    public JCheckBox getLowPrioCheckBox() {
        // The tooltip text comes from LOWPRIOHO in LocalNodeComponentDetails.
        if (this.lowPrioHoFeature == null) {
            this.lowPrioHoFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioHoFeature"));
            this.lowPrioHoFeature.setToolTipText(OsrpConstants.LocalNodeComponentDetails.LOWPRIOHO.getTTip());
        }
        return this.lowPrioHoFeature;

    }

    public JCheckBox getLowPrioLineCheckBox(){
        // Created on first request and given no tooltip. Within this class it is requested only
        // from initializeOTNComponents.
        if (this.lowPrioLineFeature == null) {
            this.lowPrioLineFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioLineFeature"));
        }
        return this.lowPrioLineFeature;
    }
    /**
     * This method initializes the nameLabel.
     * 
     */
    private JLabel getNodeLabel() {
        if (this.nodeNameLabel == null) {
            this.nodeNameLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeName"));
        }
        return this.nodeNameLabel;
    }

    /**
     * This method initializes the read-only node name text field.
     * 
     */
    public JMarginTextField getNodeTextField() {
        if (this.nodeNameTextField == null) {
            // The name field stays read-only; the user edits only the settings below it.
            this.nodeNameTextField = new ControlPlaneHelper.CPJMarginTextField();

            this.nodeNameTextField.setEditable(false);
        }
        return this.nodeNameTextField;
    }

    /***************************************************************************************************************************************************************************************************************************************************************************************
     * This method initializes the nodeTypeLabel.
     * 
     */
    private JLabel getNodeTypeLabel() {
        if (this.nodeTypeLabel == null) {
            this.nodeTypeLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeType"));

        }
        return this.nodeTypeLabel;
    }

    /***************************************************************************************************************************************************************************************************************************************************************************************
     * This method initializes the nodeTypeTextField.
     * 
     */
    public JMarginTextField getNodeTypeTextField() {
        if (this.nodeTypeTextField == null) {
            // Read-only display of the node type.
            this.nodeTypeTextField = new JMarginTextField();
            this.nodeTypeTextField.setEditable(false);
        }
        return this.nodeTypeTextField;
    }

    /**
     * This method initializes the shelfTextField.
     * 
     */
    public JMarginTextField getShelfTextField() {
        if (this.shelfTextField == null) {
            // Read-only display of the shelf value.
            this.shelfTextField = new JMarginTextField();
            this.shelfTextField.setEditable(false);
        }
        return this.shelfTextField;
    }

    /**
     * This method initializes the nodeIdLable.
     * 
     */
    private JLabel getNodeIdLable() {
        if (this.nodeId == null) {
            this.nodeId = new JLabel(bundle.getStringSafely("label.NodeIdLabel"));
        }
        return this.nodeId;
    }

    /**
     * This method initializes the nodeIdTextField.
     * 
     */
    public JMarginTextField getNodeIdTextField() {
        if (this.nodeIdTextField == null) {
            this.nodeIdTextField = new ControlPlaneHelper.CPJMarginTextField();
            // The initial text comes from the bundle key one.
            this.nodeIdTextField.setText(bundle.getStringSafely("one"));
            // The node ID field is read-only.
            this.nodeIdTextField.setEditable(false);
        }
        return this.nodeIdTextField;
    }

    /**
     * This method initializes the buttonPanel.
     * 
     */
    private JPanel getButtonPanel() {
        // Button size for the width match at the end of this method; initialize matches the same
        // buttons again at 75 by 21 afterwards.
        final int BUTTON_WIDTH = 80;
        final int BUTTON_HEIGHT = 21;
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new GridBagLayout());

            // OK, Cancel and Help sit in columns 0 to 2 of one row, each with a 12 pixel bottom
            // inset.
            GridBagConstraints constraintsOKButton = new GridBagConstraints();
            constraintsOKButton.gridx = 0;
            constraintsOKButton.gridy = 0;
            constraintsOKButton.insets = new Insets(0, 0, 12, 4);
            // This call returns the panel assigned just above, so it does not recurse further.
            // Assigning the field after these calls would make getButtonPanel call itself without
            // end.
            getButtonPanel().add(getOKButton(), constraintsOKButton);

            GridBagConstraints constraintsCancelButton = new GridBagConstraints();
            constraintsCancelButton.gridx = 1;
            constraintsCancelButton.gridy = 0;
            constraintsCancelButton.insets = new Insets(0, 0, 12, 4);
            getButtonPanel().add(getCancelButton(), constraintsCancelButton);

            GridBagConstraints constraintsHelpButton = new GridBagConstraints();
            constraintsHelpButton.gridx = 2;
            constraintsHelpButton.gridy = 0;
            constraintsHelpButton.insets = new Insets(0, 0, 12, 0);
            getButtonPanel().add(getHelpButton(), constraintsHelpButton);

            // matching the button width
            Component buttons[] = { getOKButton(), getCancelButton(), getHelpButton() };
            WidgetUtilities.matchWidth(buttons, BUTTON_WIDTH, BUTTON_HEIGHT);
        }
        return this.buttonPanel;
    }

    /**
     * This method initializes okButton
     * 
     */
    JButton getOKButton() {
        // Package-private, unlike the other button getters. The validation methods set its enabled
        // state after each timer edit.
        if (this.okButton == null) {
            this.okButton = new JButton();
            this.okButton.setText(bundle.getStringSafely("dialog.button.ok"));
        }
        return this.okButton;
    }

    /**
     * This method initializes the cancelButton.
     * 
     */
    public JButton getCancelButton() {
        // Also becomes the dialog's default button in initialize, so Enter activates Cancel.
        if (this.cancelButton == null) {
            this.cancelButton = new JButton();
            this.cancelButton.setText(bundle.getStringSafely("dialog.button.cancel"));
        }
        return this.cancelButton;
    }

    /**
     * Set Help Tag providing HelpID for different components of the dialog box
     * 
     */
    private void setHelpTag() {
        // The help ID is the bundle text for key editNodesDialog, handed to
        // HelpSystem.setHelpIDForAll together with the dialog.
        HelpSystem.setHelpIDForAll(this, bundle.getStringSafely("editNodesDialog"));

    }

    /*
     * This method initializes the helpButton.
     * 
     * @returns the UI Component
     */
    public JButton getHelpButton() {
        if (this.helpButton == null) {
            this.helpButton = new JButton();
            this.helpButton.setText(bundle.getStringSafely("dialog.button.help"));
        }
        return this.helpButton;
    }

    /**
     * gets the sNCDefaultTcmField
     * 
     */
    public JMarginTextField getSNCDefaultTcmField() {
        // This stays null unless initializeOTNComponents has run, which happens only for OTN.
        return this.sncDefaultTcmField;
    }
    
    /**
    * gets the lineDefaultTcmField
    * 
    */
    public JMarginTextField getLineDefaultTcmField() {
        // This stays null unless initializeOTNComponents has run, which happens only for OTN.
        return this.lineDefaultTcmField;
    }
    
    /** 
    * This method for registering listeners to various components of the dialog box
    */
    private void registerListeners() {
      // For photonic nodes each timer listener rechecks all timer fields together. The
      // getters build the photonic-only timer fields for every control plane type, so each
      // document exists here even when its field is not on the panel.
      getBlockedNodeCheckBox().addItemListener(getBlockedNodeListener());
      // Each listener getter caches its instance, so removeListeners can later remove the exact
      // object added here.
      getLowPrioTextField().getDocument().addDocumentListener(getLowPrioTextFieldListener());
      getFltRelTextField().getDocument().addDocumentListener(getFltRelTextFieldListener());
      getForceDelTimerTextField().getDocument().addDocumentListener(getForceDelTimerTextFieldListener());
      getDualFaultHoTimerTextField().getDocument().addDocumentListener(getDualFaultHoTimerTextFieldListener());
      getRestorationPriorityTimerTextField().getDocument().addDocumentListener(getRestorationPriorityTimerTextFieldListener());
    }
    
    /**
     * Removes the cached listener instances that registerListeners added. If a listener field is
     * already null, its getter makes a new listener and the remove call has nothing to detach.
     */
    private void removeListeners() {
        getBlockedNodeCheckBox().removeItemListener(getBlockedNodeListener());
        getLowPrioTextField().getDocument().removeDocumentListener(getLowPrioTextFieldListener());
        getFltRelTextField().getDocument().removeDocumentListener(getFltRelTextFieldListener());
        getForceDelTimerTextField().getDocument().removeDocumentListener(getForceDelTimerTextFieldListener());
        getDualFaultHoTimerTextField().getDocument().removeDocumentListener(getDualFaultHoTimerTextFieldListener());
      }

    /**
     * Transient like the document listener fields, and created on first use by
     * getBlockedNodeListener.
     */
    private transient ItemListener blockedNodeCheckBoxListener;

    private ItemListener getBlockedNodeListener() {
        if (blockedNodeCheckBoxListener == null) {
            // Fires for both selection and deselection, rerunning validateBlockedNodeField each
            // time.
            blockedNodeCheckBoxListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    validateBlockedNodeField();
                }
            };
        }
        return blockedNodeCheckBoxListener;
    }

    /**
     * Runs on every selection change, including a programmatic setSelected that changes the state.
     * Unchecked hides the admin state label and combo, checked shows them. Their visibility is not
     * set until the first change.
     */
    private void validateBlockedNodeField() {
        // Checking the box shows the admin state combo and label; unchecking hides both, and the
        // hidden combo keeps its current selection.
        if (getBlockedNodeCheckBox().isSelected()) {
            getAdminStateComboBox().setVisible(true);
            getAdminStateLable().setVisible(true);
        } else {
            getAdminStateComboBox().setVisible(false);
            getAdminStateLable().setVisible(false);
        }
    }

    private DocumentListener getLowPrioTextFieldListener() {
        if (lowPrioTextFieldListener == null) {
            // Anonymous listener that sends all three document events to validatePhotonicTimers,
            // so typing, deleting and attribute changes each recheck OK.
            lowPrioTextFieldListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void insertUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void removeUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }
            };
        }
        return lowPrioTextFieldListener;
    }
    
    /**
     * This method initializes the FltRelLable
     */
    private JLabel getFltRelHoTimerLabel() {
        if (fltRelHOTimer == null) {
            fltRelHOTimer = new JLabel(bundle.getStringSafely("label.FltRelLabel"));
        }

        return fltRelHOTimer;
    }
    
    public NumberEntryField getFltRelTextField() {
        if (fltRelHOTimerTextField == null) {
            // Built for every type, as registerListeners needs its document; only photonic places
            // it on the panel.
            fltRelHOTimerTextField = new NumberEntryField();
            // The 10000 lower bound matches the minimum enforced in valueChangedForFltHOTimer.
            fltRelHOTimerTextField.setRange(10000, 900000);
            fltRelHOTimerTextField.setEditable(true);
        }
        return fltRelHOTimerTextField;
    }
    
    public NumberEntryField getForceDelTimerTextField() {
        if (forceDelTimerTextField == null) {
            // Built for every type because registerListeners reads its document, though only
            // photonic places it.
            forceDelTimerTextField = new NumberEntryField();
            // Value can be in between 0 and 1800000 and should be a multiple of 5000
            forceDelTimerTextField.setRange(0, 1800000);
            forceDelTimerTextField.setToolTipText(OsrpConstants.FORCE_DEL_TIMER_TTIP + OsrpConstants.FORCE_DEL_TIMER_RANGE);
            forceDelTimerTextField.setEditable(true);
        }
        return forceDelTimerTextField;
    }
    
    private JLabel getForceDelTimerLabel() {
        if (forceDelTimerLabel == null) {
            forceDelTimerLabel = new JLabel(bundle.getStringSafely("label.ForceDelTimer"));
        }

        return forceDelTimerLabel;
    }
    
    private JLabel getvSyncLabel() {
        if (vSyncMisMatchActionLabel == null) {
            vSyncMisMatchActionLabel = new JLabel(bundle.getStringSafely("label.vSyncLabel"));
        }

        return vSyncMisMatchActionLabel;
    }
    
    public JComboBox getvSyncComboBox() {
        if (this.vSyncMisMatchActionCombo == null) {
            // Index 0 is ALARM and index 1 is CLEAN.
            String[] items = { bundle.getStringSafely("ALARM"), bundle.getStringSafely("CLEAN") };
            this.vSyncMisMatchActionCombo = new JComboBox<String>(items);
            // Fixed at 10 by 20; the horizontal fill in getDetailsPanel widens it across its three
            // columns.
            this.vSyncMisMatchActionCombo.setMinimumSize(new Dimension(10, 20));
            this.vSyncMisMatchActionCombo.setMaximumSize(new Dimension(10, 20));
            this.vSyncMisMatchActionCombo.setPreferredSize(new Dimension(10, 20));
        }
        return this.vSyncMisMatchActionCombo;
    }
    
    private DocumentListener getFltRelTextFieldListener() {
        if (fltRelTextFieldListener == null) {
            // Same routing as the low priority listener: every change to the FLT_REL text reruns
            // validatePhotonicTimers.
            fltRelTextFieldListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void insertUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void removeUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }
            };
        }
        return fltRelTextFieldListener;
    }
    
    private DocumentListener getForceDelTimerTextFieldListener() {
        if (forceDelTimerTextFieldListener == null) {
            // A force delete edit rechecks every timer, not just this one, because it goes through
            // validatePhotonicTimers.
            forceDelTimerTextFieldListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void insertUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void removeUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }
            };
        }
        return forceDelTimerTextFieldListener;
    }

    private void validatePhotonicTimers() {
        // Runs first for every type and sets OK from the low priority value, folding in the
        // FLT_REL check for photonic.
        valueChanged();
        if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
            // An empty timer is left out, as the dialog opens with these three empty.
            if (getOKButton().isEnabled() && !("").equals(getForceDelTimerTextField().getText())) {
                valueChangedforForceDelTimer();
            }
            if (getOKButton().isEnabled() && !("").equals(getDualFaultHoTimerTextField().getText())) {
                valueChangedforDualFaultHoTimer();
            }
            if (getOKButton().isEnabled() && !("").equals(getRestorationPriorityTimerTextField().getText())) {
                valueChangedforRestorationPriorityTimer();
            }
        }
    }
    
    private DocumentListener getDualFaultHoTimerTextFieldListener() {
        if (dualFaultHoTimerTextFieldListener == null) {
            // Same routing: a dual fault edit rechecks all timers through validatePhotonicTimers.
            dualFaultHoTimerTextFieldListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void insertUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void removeUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }
            };
        }
        return dualFaultHoTimerTextFieldListener;
    }

    private void valueChangedforDualFaultHoTimer() {
        // Only photonic nodes show this field. For other types, edits to its document leave the OK
        // button as it was.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            int dualFaultTimer;
            if (!("").equals(getDualFaultHoTimerTextField().getText())) {
                dualFaultTimer = Integer.parseInt(getDualFaultHoTimerTextField().getText());
                // Zero is accepted here, matching the field's lower bound of 0. For example 5000
                // and 600000 pass, and 7500 fails.
                if (dualFaultTimer % 5000 == 0) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        }
    }
    
    private DocumentListener getRestorationPriorityTimerTextFieldListener() {
        if (restorationPriorityTimerListener == null) {
            // Same routing: a restoration priority edit rechecks all timers through
            // validatePhotonicTimers.
            restorationPriorityTimerListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void insertUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }

                public void removeUpdate(DocumentEvent e) {
                    validatePhotonicTimers();
                }
            };
        }
        return restorationPriorityTimerListener;
    }

    private void valueChangedforRestorationPriorityTimer() {
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            int restPrioTimer;
            if (!("").equals(getRestorationPriorityTimerTextField().getText())) {
                restPrioTimer = Integer.parseInt(getRestorationPriorityTimerTextField().getText());
                // Zero is rejected on its own, since 0 % 1000 is 0 and would otherwise pass. For
                // example 3000 passes and 2500 fails.
                if (restPrioTimer != 0 && ((restPrioTimer%1000)== 0)) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        }
    }

    /**
     * Validates the low priority HO timer and sets the OK button from it. OTN and SONET_SDH values
     * must be multiples of 5, so 15 passes and 12 fails. Every other control plane type needs
     * multiples of 5000, so 15000 passes and 15 fails. An empty field always disables OK. Both the
     * low priority and the FLT_REL document listeners call this method, so either edit rechecks
     * both fields.
     */
    private void valueChanged() {
        String lowpriovalue = "";
        boolean okButtonEnable = true;
        // The text is read once here for parsing; the emptiness checks below read it again from
        // the field.
        lowpriovalue = getLowPrioTextField().getText().toString();
        // OTN and SONET_SDH check only the low priority value, as a multiple of 5.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) ||
                cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
            if (!("").equals(getLowPrioTextField().getText())) {
                // parseInt throws NumberFormatException for text that is not a decimal int, and
                // this method does not catch it.
                int val = Integer.parseInt(lowpriovalue);
                if (val % 5 == 0) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        } else {
            /* Photonic nodes also need a valid FLT_REL HO timer value */
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                // FLT_REL is only on the panel for photonic nodes, so only photonic folds its
                // check into the result. For PROV_S, PROV_CS and PROV_T the low priority value
                // decides alone.
                okButtonEnable = valueChangedForFltHOTimer();
            }
            // Example for photonic: low priority 10000 with FLT_REL empty makes okButtonEnable
            // false, so OK is disabled even though 10000 is a multiple of 5000. For PROV_T
            // okButtonEnable stays true, and 10000 enables OK.
            if (!("").equals(getLowPrioTextField().getText())) {
                int lowprioval = Integer.parseInt(lowpriovalue);
                if ((lowprioval % 5000 == 0) && (okButtonEnable) ) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }

        }

    }
    
    private void valueChangedforForceDelTimer() {
        int forceDelTimer;
        boolean okButtonEnable = true;
        // Example: 1800000 enables OK and empty text disables it, though validatePhotonicTimers
        // calls this method only for non-empty text.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            if (!("").equals(getForceDelTimerTextField().getText())) {
                forceDelTimer = Integer.parseInt(getForceDelTimerTextField().getText());
                // For example 0 and 1800000 pass, and 2500 fails.
                if ( (forceDelTimer % 5000 == 0) && (okButtonEnable)) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        }
    }

    /**
     * Returns true only for a non-empty value that is a multiple of 5000 and at least 10000. So
     * 10000 and 15000 pass, while 5000 and 12500 fail. The lower bound matches the 10000 minimum
     * set in getFltRelTextField.
     */
    private boolean valueChangedForFltHOTimer() {
        String fltrelvalue = "";
        int fltrelval = 0;
        fltrelvalue = getFltRelTextField().getText().toString();
        if(!("").equals(getFltRelTextField().getText())) {
            fltrelval = Integer.parseInt(fltrelvalue);
            if((fltrelval % 5000 == 0) && (fltrelval >= 10000)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Text and tooltip are set only in getOTNCapabilitiesPanel, so the checkbox is labelled only
     * when the OTN components were built.
     */
    public JCheckBox getMbbCapability(){
    	return this.mbbCapability;
    }
    
    /**
     * Text and tooltip are reapplied on every call. Repeated calls only set the same values again.
     */
    public JCheckBox getRhpCapability(){    	
    	this.rhpCapability.setText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
    	this.rhpCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getTTip());
    	return this.rhpCapability;
    }

    /**
     * Returns the None button; its group membership, label and listener are all added in
     * getReversionPanel.
     */
    public JRadioButton getReversionNone() {
        return nodeReversionNone;
    }
    
    /**
     * Returns the Revertive button, which pairs with the time to revert field in
     * setReversionFields.
     */
    public JRadioButton getReversionTTR() {
        return nodeReversionRevertive;
    }
    
    /**
     * Returns the TODR button, which pairs with the TOD restoration time, interval and holdback
     * controls.
     */
    public JRadioButton getReversionTODR() {
        return nodeReversionTODR;
    }
    
    /**
     * This field carries the HH:MM regex filter installed in getReversionPanel.
     */
    public ControlPlaneHelper.CPTODRTimeField getNodeTODRField() {
        return nodeTODRTimeField;
    }

    /**
     * Typed as JTextField here although held as JMarginTextField; its numeric bounds come from the
     * mapped component.
     */
    public JTextField getNodeTODRIntervalField() {
        return nodeTODRIntervalField;
    }
    
    public JCheckBox getTODRHoldBackEnableCkBox() {
        return nodeTodrHoldbackEnableCkBox;
    }
    
    /**
     * Holdback period, limited to five characters by the filter set in getReversionPanel.
     */
    public JMarginTextField getTodrHoldbackPeriodTxtField() {
        return nodeTodrHoldbackPeriodTxtField;
    }
    
    /**
     * Labelled in getOTNCapabilitiesPanel and placed only on the OTN capabilities panel.
     */
    public JCheckBox getSncPathInhibited() {
		return sncPathInhibited;
	}

	/**
	 * Replacing the checkbox does not swap the component already placed on the capabilities panel.
	 */
	public void setSncPathInhibited(JCheckBox sncPathInhibited) {
		this.sncPathInhibited = sncPathInhibited;
	}


	/**
	 * Its model holds the BWTHRMODE values once getOTNCapabilitiesPanel has run.
	 */
	public JComboBox<String> getBwThModeCombo() {
		return bwThModeCombo;
	}

	/**
	 * Replacing the combo does not swap the component already placed on the capabilities panel.
	 */
	public void setBwThModeCombo(JComboBox<String> bwThModeCombo) {
		this.bwThModeCombo = bwThModeCombo;
	}

	public JCheckBox getPreemptionCheckBox() {
		if (preemptionCheckBox == null){
    		// Created once with the bundle text for label.Preemption and placed only by
    		// initializeOTNComponents.
    		preemptionCheckBox = new JCheckBox(bundle.getStringSafely("label.Preemption"));
    		preemptionCheckBox.setEnabled(true);
    	}
		return preemptionCheckBox;
	}

	public JCheckBox getPinchPointCheckBox() {
		if (pinchPointCheckBox == null){
			// Created once with the bundle text for label.PinchPoint and placed beside the
			// preemption checkbox.
			pinchPointCheckBox = new JCheckBox(bundle.getStringSafely("label.PinchPoint"));
			pinchPointCheckBox.setEnabled(true);
    	}
		return pinchPointCheckBox;
	}

    /**
     * clean functions so GC cleans up resources
     */
    public void cleanUp() {
        // Listeners are removed before the fields are nulled. The getters recreate any null
        // component, so removing afterwards would detach from new, unattached components instead
        // of the registered ones.
        this.removeListeners();
        // Once a reference is dropped, the matching getter would build a new component if called
        // again.
        this.adminStateCombo = null;
        // After cleanUp any getter call builds a fresh component that is not on the dialog.
        this.lowPrioTextField = null;
        this.blockedNodeCheckBoxListener = null;
        // Nulling the panel fields does not detach the panels from the dialog; the content pane
        // set in initialize still holds the whole tree.
        this.buttonPanel = null;
        this.jBusyDialogContentPane = null;
        this.detailsPanel = null;
        this.blockedNodePanel = null;
        this.okButton = null;
        this.cancelButton = null;
        this.helpButton = null;
        this.lowPrioHoFeature = null;
        this.blockedNodeFeature = null;
        this.nodeNameLabel = null;
        this.shelfLabel = null;
        this.nodeId = null;
        this.lowPrioHoTimer = null;
        this.adminState = null;
        this.nodeNameTextField = null;
        this.shelfTextField = null;
        this.lowPrioTextFieldListener = null;
        this.fltRelHOTimer = null;
        this.fltRelHOTimerTextField = null;
        this.fltRelTextFieldListener = null;
        this.vSyncMisMatchActionCombo = null;
        this.forceDelTimerTextField = null;
        this.forceDelTimerLabel = null;

    }

    /**
     * Created once with text and tooltip from LATCH_ENABLED, and placed only for photonic and
     * PROV_S.
     */
    public JCheckBox getLatchFeature() {
        if (null == this.latchFeature) {
            this.latchFeature = new JCheckBox();
            this.latchFeature.setText(OsrpConstants.LocalNodeComponentDetails.LATCH_ENABLED.getLabelName());
            this.latchFeature.setToolTipText(OsrpConstants.LocalNodeComponentDetails.LATCH_ENABLED.getTTip());
        }
        return this.latchFeature;
    }
}
