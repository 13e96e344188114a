package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel for adding a child facility, with the attribute rows on the west and the tributary slot
 * assignment on the east. Many rows start hidden until the facility type calls for them.
 */
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {

    /**
     * Facility Type Label.
     */
    private final JLabel facilityTypeLabel = new JLabel("Facility Type:");


    /**
     * Supporting termination point label.
     */
    private final JLabel supptpLabel = new JLabel("Supporting Termination Point:");


    /**
     * Rate Label.
     */
    private final JLabel pRateLabel = new JLabel("Parent Facility Rate:");


    /**
     * Primary State Label.
     */
    private final JLabel primaryStateLabel = new JLabel("Primary State:");


    /**
     * Customer Label.
     */
    private final JLabel userLabelLabel = new JLabel("Customer defined facility identifier:");

    /**
     * OduFlex Type Label
     */
    private final JLabel oduFlexType = new JLabel("ODUFlex Type:");

    /**
     * OduFlex Type ComboBox.
     */
    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));

    /**
     * Auto assign checkbox.
     */
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");

    /**
     * Reflect the last auto assignment selection in the UI.
     */
    private Boolean lastAutoSelectedState = null;

    /**
     * Number of time-slots.
     */
    protected final JTextField tsNumTimeSlotsField = new JTextField("");
    /**
     * The payload panel for data module assignment.
     */
    protected PayloadSelector payloadSelector;
    private final ASCIIEntryField labelTextfield = new ASCIIEntryField();
    private final JLabel oduRateLabel = new JLabel("Rate:");
    private final JComboBox oduRateCombo = new JComboBox();
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
    private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
    private final JComboBox tsSizeCombo = new JComboBox(AddChildModel.TSSIZE.values());
    private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
    private final JComboBox condTypeCombo = new JComboBox(AddChildModel.CONDITIONING_TYPE.values());
    private final JLabel ctpModeLabel = new JLabel("CTP Mode:");
    private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());
    private final JLabel tcmLevelLabel = new JLabel("TCM Level:");
    /**
     * TCM levels 1 to 6 are offered as strings, not numbers.
     */
    private final JComboBox tcmLevelCombo = new JComboBox(new String[] { "1", "2", "3", "4", "5", "6" });
    private final JLabel tcmModeLabel = new JLabel("TCM Mode:");
    private final JComboBox tcmModeCombo = new JComboBox(AddChildModel.TCM_MODE.values());
    private final JLabel dmLabel = new JLabel("Delay Measurement:");
    private final JComboBox dmCombo = new JComboBox(AddChildModel.DELAY_MEASUREMENT.values());
    private final JLabel interopLabel = new JLabel("ODU1 Interop:");
    private final JComboBox interopCombo = new JComboBox(AddChildModel.ODU1_INTEROP.values());
    private final JLabel expPLTypeLabel = new JLabel("Expected Payload Type:");
    private final JTextField expPLTypeTextField = new JTextField();
    private final JComboBox clientType = new JComboBox();
    private final JComboBox facililtyTypeCombo = new JComboBox();
    private final JComboBox supptpCombo = new JComboBox();
    private final JComboBox pRateCombo = new JComboBox();
    private final JComboBox primaryStateCombo = new JComboBox();
    protected final JComboBox tribPortCombo = new JComboBox();
    private final JLabel tribPortLabel = new JLabel("Tributary Port:");

    private JLabel secondaryStateLabel = new JLabel("Secondary State:");
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    /**
     * The keys TCMCTP_AINS and TCMCTP_MT hold whether AINS and MT are selected in the secondary
     * state panel.
     */
    private Map<String, Boolean> tcmctpSecStateMap = new HashMap<String, Boolean>();

    /**
     * Tolerance label and field.
     */
    private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");
    private final JMarginTextField toleranceField = new JMarginTextField(9);

    /**
     * Listeners shared by the components of the panel.
     */
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    private final BitRateToleranceKeyListner bitRateToleranceKeyListner = new BitRateToleranceKeyListner();
    private final ODURateActionListener oduRateActionLister = new ODURateActionListener();
    private final ClientTypeListener clientTypeListener = new ClientTypeListener();

    /**
     * Allowed ranges of the bit rate and the tolerance.
     */
    EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter("1",
            "413", "9", false);
    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0",
            "200", "3", false);

    /**
     * Signal failed / degrade thresholds.
     */
    private final JLabel sfth = new JLabel("Signal failed threshold:");
    private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);
    private final JLabel sdth = new JLabel("Signal degrade threshold:");
    private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);

    /**
     * Number of tributary slots.
     */
    private final NoOfTribSlotListener noOfTribSlotActionLister = new NoOfTribSlotListener();
    private final JLabel noOfTribSlotLabel = new JLabel("Number of Tributary Slot");
    /**
     * Only two slot counts are offered, and they are held as strings.
     */
    private final JComboBox noOfTribSlotCombo = new JComboBox(new String[] { "20", "80" });

    /**
     * Extra attributes shown for each facility type.
     */
    private final Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<>();

    /**
     * Initialize the component.
     */
    private final void initComponents() {

        // Snapshot of the AINS and MT choices in the secondary state panel. The TCM mode listener
        // takes it again before each refresh, so the map holds the choices as they were just
        // before the model is rebuilt.
        tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
        tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());
        if (facililtyTypeCombo.getSelectedItem() != null) {
            // valueOf throws IllegalArgumentException unless the item's text matches a
            // FACILITY_TYPE constant name exactly.
            AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo.getSelectedItem().toString());
            if (null != tcmModeCombo.getSelectedItem() && null != tcmType) {
                handleSecondaryState(tcmType, AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()));
            }
        }
        facililtyTypeCombo.setEditable(false);
        // disable both Sfth and Sdth by default
        facililtyTypeCombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                // The thresholds are switched off on every facility type change, before the model
                // is refreshed.
                disableEnableSdthAndSfth(false);
                refreshChildModel();
            }
        });

        // The supporting termination point and parent rate rows start hidden and disabled.
        supptpLabel.setVisible(false);
        supptpCombo.setVisible(false);
        supptpCombo.setEnabled(false);
        pRateLabel.setVisible(false);
        pRateCombo.setVisible(false);
        pRateCombo.setEnabled(false);
        expPLTypeTextField.setEnabled(false);
        oduRateCombo.addActionListener(oduRateActionLister);
        tsSizeCombo.setVisible(false);
        tsSizeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                refreshChildModel();
            }
        });
        tribPortCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                refreshChildModel();
            }
        });
        tcmModeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
                tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
                refreshChildModel();
            }
        });
        clientType.addActionListener(clientTypeListener);
        gepComboBox.setRenderer(new GEPRenderer());
        gepComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                handleGEPNameState();
            }
        });
        
        // A primary state change updates the secondary state panel.
        primaryStateCombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                setSecStatePanelState();
            }
        });

        tsSizeLabel.setVisible(false);
        tribPortCombo.setEditable(false);
        condTypeLabel.setVisible(false);
        condTypeCombo.setVisible(false);
        ctpModeLabel.setVisible(false);
        ctpModeCombo.setRenderer(new CTPModeRenderer());

        ctpModeCombo.setVisible(false);
        tcmLevelLabel.setVisible(false);
        tcmLevelCombo.setVisible(false);
        tcmModeLabel.setVisible(false);
        tcmModeCombo.setRenderer(new TCMModeRenderer());
        tcmModeCombo.setVisible(false);
        // The customer label is limited to 64 characters. The GEP name gets the same limit below.
        labelTextfield.setMaxCharacters(64);
        dmCombo.setRenderer(new DMRenderer());
        interopCombo.setRenderer(new INTEROPRenderer());
        noOfTribSlotLabel.setVisible(false);
        noOfTribSlotCombo.setVisible(false);
        noOfTribSlotCombo.addActionListener(noOfTribSlotActionLister);
        populateExtraComponents();

        // Populate the general panel
        final NameValuePanel nvp = new NameValuePanel();
        // A null preferred size makes the panel report the size its layout computes from the rows.
        nvp.setPreferredSize(null);
        nvp.setBorder(new TitledBorder("Child Facility"));

        // Set a reasonable width for all the components based on the "facility type combo box".
        facililtyTypeCombo.setPrototypeDisplayValue("prototypeDisplayValue1234567890");
        nvp.addComponents(expPLTypeLabel, expPLTypeTextField);
        nvp.addComponents(facilityTypeLabel, facililtyTypeCombo);
        nvp.addComponents(supptpLabel, supptpCombo);
        nvp.addComponents(pRateLabel, pRateCombo);
        // A label of spaces and an empty label form a blank spacer row between the parent rate and
        // client type rows.
        nvp.addComponents(new JLabel("                               "), new JLabel());
        nvp.addComponents(clientTypeLabel, clientType);
        nvp.addComponents(primaryStateLabel, primaryStateCombo);
        nvp.addComponents(secondaryStateLabel, secStatePanel);
        nvp.addComponents(oduRateLabel, oduRateCombo);
        nvp.addComponents(tsSizeLabel, tsSizeCombo);
        nvp.addComponents(tcmModeLabel, tcmModeCombo);
        nvp.addComponents(tribPortLabel, tribPortCombo);
        disableEnableSdthAndSfth(false);
        nvp.addComponents(sfth, sfthCombo);
        nvp.addComponents(sdth, sdthCombo);
        nvp.addComponents(condTypeLabel, condTypeCombo);
        nvp.addComponents(ctpModeLabel, ctpModeCombo);
        nvp.addComponents(tcmLevelLabel, tcmLevelCombo);
        nvp.addComponents(dmLabel, dmCombo);
        nvp.addComponents(interopLabel, interopCombo);
        nvp.addComponents(gepLabel, gepComboBox);
        nvp.addComponents(gepNameLabel, gepNameTextField);
        nvp.addComponents(noOfTribSlotLabel, noOfTribSlotCombo);
        ExtraAttribute numtsFlex = null;
        // Rows are added in HashMap iteration order over facility types, which is not the order
        // the map was filled in. Every attribute starts hidden, whether or not it gets a row here.
        for (final List<ExtraAttribute> list : facilityTypeExtraAttributesMap.values()) {
            for (final ExtraAttribute attribute : list) {
                // SECONDARY_STATE never gets a row of its own. NUMTSFLEX is held back so that it
                // can sit right after the ODUFlex type row further down.
                if (!("SECONDARY_STATE".equals(attribute.getParam().getKey()))
                        && !("NUMTSFLEX".equals(attribute.getParam().getKey()))) {
                    nvp.addComponents(attribute.getLabel(), attribute.getComponent());
                }
                attribute.getLabel().setVisible(false);
                attribute.getComponent().setVisible(false);
                if (("NUMTSFLEX".equals(attribute.getParam().getKey()))) {
                    // If more than one facility type carries NUMTSFLEX, only the last one met in
                    // the iteration is added to the panel.
                    numtsFlex = attribute;
                }
                if (("RATE".equals(attribute.getParam().getKey()))
                        && (attribute.getComponent() instanceof JComboBox)) {
                    JComboBox basicRateComboBox = ((JComboBox) attribute.getComponent());
                    basicRateComboBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // The facility type is read when the rate changes, not when the
                            // listener is created, so it follows the current selection.
                            handleEnableDisableFecFormat(attribute, getFacilityType());
                            handleEnableDisableAN(attribute, getFacilityType());
                        }
                    });
                }
                if ((("RXFECFRMT".equals(attribute.getParam().getKey())) || (("FECFRMT").equals(attribute.getParam().getKey())))
                        && (attribute.getComponent() instanceof JComboBox)) {
                    JComboBox rxFecFrmtBox = ((JComboBox) attribute.getComponent());
                    rxFecFrmtBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // A change to either the FEC format or the receive FEC format
                            // re-evaluates the attributes that depend on it, for the current
                            // facility type.
                            handleOtherDependency(attribute, getFacilityType());
                        }
                    });
                }
            }
        }
        // The GEP name is limited to 64 characters and may not contain the characters in
        // GEP_RESTRICTED_CHARACTER.
        gepNameTextField.setMaxCharacters(64);
        gepNameTextField.setRestricted(GEP_RESTRICTED_CHARACTER);
        bitRateLabel.setVisible(false);
        bitRateTextFiled.setVisible(false);
        // The ranges are set before the key listener is attached. Bit rate accepts 1 to 413 and
        // tolerance accepts 0 to 200 ppm.
        setRangeofBitRateAndTolerance(bitrate, bitRateTextFiled);
        setRangeofBitRateAndTolerance(tolerance, toleranceField);
        // One listener instance serves both the bit rate and the tolerance field.
        bitRateTextFiled.addKeyListener(bitRateToleranceKeyListner);
        toleranceField.addKeyListener(bitRateToleranceKeyListner);
        oduFlexClientTypeLabel.setVisible(false);
        oduFlexClientTypeComboBox.setVisible(false);

        oduFlexType.setVisible(false);
        oduFlexTypeCombo.setVisible(false);
        nvp.addComponents(oduFlexType, oduFlexTypeCombo);
        // Added here so that the NUMTSFLEX row follows the ODUFlex type row. It is skipped when no
        // facility type carries it.
        if (numtsFlex != null) {
            nvp.addComponents(numtsFlex.getLabel(), numtsFlex.getComponent());
        }
        nvp.addComponents(oduFlexClientTypeLabel, oduFlexClientTypeComboBox);
        nvp.addComponents(bitRateLabel, bitRateTextFiled);
        nvp.addComponents(toleranceLabel, toleranceField);
        nvp.addComponents(userLabelLabel, labelTextfield);
        // Flex type and flex client type share one listener, so a change to either one runs the
        // same update.
        oduFlexTypeCombo.addActionListener(flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
        add(nvp, BorderLayout.WEST);

        // Initialize the payload panel
        payloadSelector = new PayloadSelector(10, 1, "STS1", false, 0, false, false, "Test",
                new ArrayList<UsageHolder>(), false, false, 0);
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setColumns(25);
        // The time-slot count field is read-only and starts hidden.
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(false);
        payloadSelector.setVisible(true);

        // Panel that contains the checkbox and the number of time-slots
        final JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        // The HTML line break gives one text line of space above the checkbox.
        final JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);
        pnlCheckText.add(tsAutoCheckbox, BorderLayout.WEST);
        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);

        // Populate the time-slot assignment panel
        tsAssignmentPanel.setLayout(new BorderLayout());
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));

        // setSelected does not fire action events, so the listener below does not run here.
        // lastAutoSelectedState stays null until the user clicks the box.
        tsAutoCheckbox.setSelected(true);
        tsAutoCheckbox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final ActionEvent evt) {

                // The new state is recorded before the handler runs, so the handler can read it.
                lastAutoSelectedState = tsAutoCheckbox.isSelected();
                tsAutoCheckboxActionPerformed(evt);
            }
        });

        // Preferred and maximum sizes are equal, so the assignment panel stays at 600 by 450
        // pixels wherever the layout honours them.
        tsAssignmentPanel.setPreferredSize(new Dimension(600, 450));
        tsAssignmentPanel.setMaximumSize(new Dimension(600, 450));
        final JPanel pnlPayload = new JPanel(new BorderLayout(10, 10));
        pnlPayload.add(tsAssignmentPanel);
        add(pnlPayload, BorderLayout.EAST);
    }

    /**
     * 
     * @return ODURateActionListener
     */
    public ODURateActionListener getOduRateActionLister() {

        return oduRateActionLister;
    }

    /**
     * 
     * @return ClientTypeListener
     */
    public ClientTypeListener getClientTypeListener() {

        return clientTypeListener;
    }

}
