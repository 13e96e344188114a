package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for adding a child facility. It keeps the extra attributes per facility type and listens
 * to the payload selector for ODU Flex.
 */
@SuppressWarnings("serial")
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {
    /** Facility type combobox. */
    private final JComboBox facililtyTypeCombo = new JComboBox();
    /** Primary state combobox. */
    private final JComboBox primaryStateCombo = new JComboBox();
    /** Time Slot editbox. */
    protected final JTextField tsNumTimeSlotsField = new JTextField("");
    /** CTP Mode combobox. */
    private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());
    /** Secondary state label. */
    private JLabel secondaryStateLabel = new JLabel("Secondary State:");
    /** Secondary state panel. */
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    /** ODU Flex Type Combobox. */
    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[0]));
    private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");
    private final JMarginTextField toleranceField = new JMarginTextField(9);
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter("1",
            "413", "9", false);
    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0",
            "200", "3", false);

    /**
     * Map of extra attributes already associated with this facility type
     */
    private final Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> facilityTypeExtraAttributesMap =
            new HashMap<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>();

    /** PayLoadSelector used for ODUFlex */
    protected PayloadSelector payloadSelector;

    /** current odu model bean */
    protected AddChildModel currentOduModel = null;

    /** parent aid */
    protected final String parentAid;

    /** parent model */
    protected final ParentModel parentModel;
    private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");
    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
    private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[0]));
    /**
     * Flex type saved when CBR is chosen; null after GFP-F.
     */
    private Object lastSelectedFlexType = null;

    /** The equipment model. */
    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Reads the extra parameters of each supported facility type and populates them into a map.
     */
    private void populateExtraComponents() {

        // With no parent data or no parent equipment, the attribute map is left unchanged.
        ParentData parentData = this.parentModel.getParentData(this.parentAid);
        if (parentData == null) {
            return;
        }
        // get equipment associated with the parent aid
        EquipmentI equipment = parentData.getParentEquipment();
        if (equipment == null) {
            return;
        }

        List<AddChildModel.FACILITY_TYPE> supportedFacilityTypes =
                Arrays.asList(parentData.getSupportedFacilityTypes());

        for (FacilityRateI facilityRate : equipment.getType().getAssociatedFacilityRate()) {

            AddChildModel.FACILITY_TYPE facilityType;
            // Facility rates whose name is not a FACILITY_TYPE constant make valueOf throw and are
            // skipped.
            try {
                facilityType = AddChildModel.FACILITY_TYPE.valueOf(facilityRate.toString());
            } catch (IllegalArgumentException iae) {
                continue;
            }

            // ignore facilities that we don't care about
            if (!supportedFacilityTypes.contains(facilityType)) {
                continue;
            }

            List facilityAddChildParameters = null;

            EquipmentI carrierEquipment = equipment;
            // Pluggable equipment takes its parameters from the carrier it sits in.
            if (equipment.getType().isPluggable()) {
                carrierEquipment = this.eqpModel.getCarrierEquipment(equipment.getId());
            }
            // get any attributes for this facility type
            String specific = getSpecificToFetchChildExtraComponents(facilityType, parentData);
            // The OTN-specific lookup runs first; the generic lookups below run only when it gives
            // null.
            if (specific != null && !specific.isEmpty()) {
                facilityAddChildParameters =
                        this.eqpModel.getOTNDataWrapper().getOTNFacilityAddChildParameters(carrierEquipment,
                                facilityRate, specific);
            }
            // Fallback order: a client-port parent with a carrier uses "CLIENT", then the specific
            // key, then no key.
            if (facilityAddChildParameters == null) {
                if (carrierEquipment != null && parentData.parentPort == AddChildModel.PORT_TYPE.CLIENT) {
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, "CLIENT");
                } else if (specific != null && !specific.isEmpty()) {
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, specific);
                } else {
                    // get any attributes for this facility type
                    facilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper()
                            .getFacilityAddChildParameters(carrierEquipment, facilityRate, null);
                }
            }
            // Overrides for particular carriers: PKTOTN TYPE15 OTUTTP reads from the equipment
            // itself, and TYPE2 ETTP uses the "TYPE2" key. They replace the earlier result only
            // when they return non-null.
            List tempFacilityAddChildParameters = null;
            if ("PKTOTN".equals(carrierEquipment.getType().toString())) {
                if ("TYPE15".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ("OTUTTP".equals(facilityRate.getKey().toString())) {
                        tempFacilityAddChildParameters =
                                this.eqpModel.getOTNDataWrapper()
                                .getFacilityAddChildParameters(equipment, facilityRate, null);
                    }
                }
            }

            if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                if ("ETTP".equals(facilityRate.getKey().toString())) {
                    tempFacilityAddChildParameters =
                            this.eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(carrierEquipment,
                                    facilityRate, "TYPE2");
                }
            }

            if (tempFacilityAddChildParameters != null) {
                facilityAddChildParameters = tempFacilityAddChildParameters;
            }

            // Clears the attributes when all of these hold: TCM facility type, TRM carrier of
            // TYPE4, the facility is either a TCMCTP on port 41 or 42 or any other TCM type, and
            // the equipment itself is not TYPE7. Nulling here means no map entry at all for this
            // type.
            if (facilityType.toString().startsWith("TCM")) {
                if (carrierEquipment.getEqpBaseString().equalsIgnoreCase("TRM")
                        && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ((facilityType.toString().equals("TCMCTP") && (equipment.getId().getPort() == 41
                            || equipment.getId().getPort() == 42) || (!facilityType.toString().equals("TCMCTP")))) {
                        if (!"TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                            facilityAddChildParameters = null;
                        }
                    }
                }
            }
            // Same rule as above for a TRM carrier of TYPE7, with ports 11 and 12 in place of 41
            // and 42.
            if (facilityType.toString().startsWith("TCM")) {
                if (carrierEquipment.getEqpBaseString().equalsIgnoreCase("TRM")
                        && "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    if ((facilityType.toString().equals("TCMCTP") && (equipment.getId().getPort() == 11
                            || equipment.getId().getPort() == 12) || (!facilityType.toString().equals("TCMCTP")))) {
                        if (!"TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                            facilityAddChildParameters = null;
                        }
                    }
                }
            }

            // A null list leaves no map entry; a non-null empty list still registers the facility
            // type with no attributes. The list is put in the map before it is filled.
            if (facilityAddChildParameters != null) {
                List<ExtraAttribute> attributes = new ArrayList<ExtraAttribute>();
                this.facilityTypeExtraAttributesMap.put(facilityType, attributes);
                for (Object paramObject : facilityAddChildParameters) {
                    ConstantI param = (ConstantI) paramObject;
                    // make a label for this parameter
                    String paramString = EquipmentAndFacilityUtil.removeBreakLineFromString(param.toString());
                    JLabel label = new JLabel(paramString);
                    // get a component for this parameter
                    Object parmDomain = this.eqpModel.getEFPUtils().getParamDomain(this.eqpModel, equipment,
                            facilityRate, param);
                    // The secondary state uses the shared label and replaces the panel field, so
                    // later state updates act on the most recently built panel.
                    if ("SECONDARY_STATE".equals(param.getKey())) {
                        final SecondaryStatePanel secStatePanel =
                                (SecondaryStatePanel) this.eqpModel.getEFPUtils().getComponent(equipment, facilityRate,
                                        param, parmDomain);
                        this.secStatePanel = secStatePanel;

                        // Syncs the new panel with the primary state selected at this moment.
                        setSecStatePanelState();

                        // add label and component to representation
                        ExtraAttribute extraAttribute =
                                new ExtraAttribute(param, this.secondaryStateLabel, secStatePanel);
                        attributes.add(extraAttribute);
                    } else {
                        ExtraAttribute extraAttribute =
                                new ExtraAttribute(param, label, this.eqpModel.getEFPUtils().getComponent(equipment,
                                        facilityRate, param, parmDomain));
                        attributes.add(extraAttribute);
                    }
                }
            }
        }
    }

    /**
     * Sets State of secondary state panel.
     */
    private void setSecStatePanelState() {
        // Remove the secondary state listeners while the panel is updated
        addOrRemoveSecStateListeners(false);
        if ((this.primaryStateCombo.getSelectedItem() != null)
                && (this.primaryStateCombo.getSelectedItem().equals("OOS-MA"))) {
            // Enabling MT secondary state field
            this.secStatePanel.getMtCheckBox().setSelected(true);
            this.secStatePanel.getMtCheckBox().setEnabled(true);

            // TS is enabled only when the panel lists it as supported; its checked state is left
            // as it was.
            String[] supportedSecondaryStates = this.secStatePanel.getSupportedSecondaryStates();
            for (String secState : supportedSecondaryStates) {
                if ("TS".equals(secState)) {
                    this.secStatePanel.getTsCheckBox().setEnabled(true);
                    break;
                }
            }

            // TCM CTP on a TRM of type TYPE4 or TYPE7: MT cannot be changed
            if (this.facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP") && isEquimentType("TRM")) {
                if (getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7")) {
                    this.secStatePanel.getMtCheckBox().setEnabled(false);
                }
            }

        } else {
            // Disabling MT secondary state field
            this.secStatePanel.getMtCheckBox().setSelected(false);
            this.secStatePanel.getMtCheckBox().setEnabled(false);
            this.secStatePanel.getTsCheckBox().setSelected(false);
            this.secStatePanel.getTsCheckBox().setEnabled(false);
        }

        // If odu ctp facility tcm mode is terminated.
        if (isEquimentType("TRM") && isTerminatedODUCTP()) {
            this.secStatePanel.getMtCheckBox().setSelected(false);
        }

        // re-enable the listeners
        addOrRemoveSecStateListeners(true);
    }

    /**
     * Return true if current facility is ODU CTP and its mode is terminated.
     *
     * @return boolean
     */
    private boolean isTerminatedODUCTP() {
        boolean isOduCTP = false;

        if (!AddChildModel.FACILITY_TYPE.ODUCTP.equals(this.facililtyTypeCombo.getSelectedItem())) {
            return isOduCTP;
        }

        // a single TCM mode is given and it is terminated
        if (this.currentOduModel.tcmModes != null && (this.currentOduModel.tcmModes.length == 1)
                && (this.currentOduModel.tcmModes[0] == AddChildModel.TCM_MODE.TERMINATED)) {
            return true;
        }

        // otherwise check the selected CTP mode
        Object ctpMode = this.ctpModeCombo.getSelectedItem();

        // The combo item is compared by its text, so its toString must read "TERMINATED".
        if ((ctpMode != null) && ("TERMINATED".equals(ctpMode.toString()))) {
            isOduCTP = true;
        }

        return isOduCTP;
    }

    /**
     * Gets whether the current ODU Flex client type combo is visible.
     *
     * @return Current visible state of ODU Flex client type
     */
    public boolean isOduflexClientTypeVisible() {
        return this.oduFlexClientTypeComboBox.isVisible();
    }

    /**
     * Recomputes the payload as the user edits the bit rate or tolerance field.
     */
    private class BitRateToleranceKeyListner implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        /**
         * Uses keyReleased because by then the typed character is already in the field's text,
         * unlike in keyTyped.
         */
        @Override
        public void keyReleased(KeyEvent e) {
            String bitrate = AddChildPanel.this.bitRateTextFiled.getText();
            String tolerance = AddChildPanel.this.toleranceField.getText();
            String pattern = "\\d{0,9}\\d{0,9}.\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}";
            Pattern paterns = Pattern.compile(pattern);
            Matcher matcher1 = paterns.matcher(tolerance);
            Matcher matcher2 = paterns.matcher(bitrate);

            // The payload is recomputed only when both fields match and neither is empty. A failed
            // match writes the prompt into the slot field and into the selector's required label.
            if (matcher1.find() && matcher2.find()) {
                if ((!"".equals(AddChildPanel.this.bitRateTextFiled.getText()))
                        && (!"".equals(AddChildPanel.this.toleranceField.getText()))) {
                    AddChildPanel.this.setNewPayLoad();
                    selectorUpdated();
                    ((JTextField) e.getSource()).requestFocus();
                }
            } else {
                AddChildPanel.this.tsNumTimeSlotsField.setText("Please Enter Both Bit Rate and Tolerance");
                AddChildPanel.this.payloadSelector.getRequiredLabel()
                .setText("Please Enter Both Bit Rate and Tolerance");
                ((JTextField) e.getSource()).requestFocus();
            }

        }
    }

    /**
     * Sets the allowed range of a text field from a ranged parameter.
     *
     * @param value
     *            The ranged parameter that gives the range.
     * @param objet
     *            The component to change the range.
     */

    private void setRangeofBitRateAndTolerance(final EquipmentFacilityModel.RangedNumericParameter value,
            final JMarginTextField objet) {

        // Any decimal places select a floating-point filter; zero selects a whole-number filter.
        if (value.getDecPlaces() > 0) {
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(value.getMinValue());
            doc.setMaxValue(value.getMaxValue());
            // When both bounds are positive the filter minimum is lowered to 0, and when both are
            // negative the maximum is raised to 0. The tooltip still shows the real range; for min
            // 5 and max 200 the filter accepts 0 to 200 while the tooltip says 5 to 200.
            if (value.getMinValue() > 0 && value.getMaxValue() > 0) {
                doc.setMinValue(0d);
            } else if (value.getMinValue() < 0 && value.getMaxValue() < 0) {
                doc.setMaxValue(0d);
            }
            doc.setDecPlaces(value.getDecPlaces());
            // Negative entry is blocked unless the parameter supports negatives.
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
        } else {
            final LongFilterDocument doc = new LongFilterDocument();
            // The casts truncate toward zero, so a bound of 2.7 becomes 2.
            doc.setMinValue((long) value.getMinValue());
            doc.setMaxValue((long) value.getMaxValue());
            if ((long) value.getMinValue() > 0 && (long) value.getMaxValue() > 0) {
                doc.setMinValue(0l);
            } else if ((long) value.getMinValue() < 0 && (long) value.getMaxValue() < 0) {
                doc.setMaxValue(0l);
            }
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
        }
        EquipmentAndFacilityUtil.setRangedParameterToolTipText(objet, Double.valueOf(value.getMinValue()),
                Double.valueOf(value.getMaxValue()), null);
    }

    /**
     * Shared by the flex type combo and the client type combo; the event source selects the
     * branch.
     */
    private class FlexTypeAttributePanelActionListner implements ActionListener {

        /**
         * The last client type chosen, restored when CBR is selected again; the first time, the
         * first entry is selected.
         */
        private Constant lastSelectedItem = null;

        @Override
        public void actionPerformed(final ActionEvent e) {

            Object sourceObject = e.getSource();

            ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");

            if (AddChildPanel.this.oduFlexTypeCombo == sourceObject
                    && AddChildPanel.this.oduFlexTypeCombo.isVisible()) {

                Constant c = (Constant) AddChildPanel.this.oduFlexTypeCombo.getSelectedItem();
                if (numtsFlex != null) {
                    numtsFlex.setVisible(false);
                }

                if (c.getKey() == AddChildModel.ODUFLEX_TYPE.GFP_F.name()) {
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(false);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(false);

                    AddChildPanel.this.bitRateLabel.setVisible(false);
                    AddChildPanel.this.bitRateTextFiled.setVisible(false);
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);

                    AddChildPanel.this.toleranceField.setVisible(false);
                    AddChildPanel.this.toleranceLabel.setVisible(false);

                    // GFP-F drops the remembered flex type; CBR stores it below.
                    AddChildPanel.this.lastSelectedFlexType = null;
                    setMessage();

                    if (isCTPODUCnProfile2()) {

                        // for numtsFlex
                        numtsFlex.setVisible(true);

                        // for Eth Value
                        AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                        AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                        AddChildPanel.this.populateOduFlexClientTypeEthVal();

                        AddChildPanel.this.bitRateLabel.setVisible(true);
                        AddChildPanel.this.bitRateTextFiled.setVisible(true);

                        AddChildPanel.this.toleranceLabel.setVisible(true);
                        AddChildPanel.this.toleranceField.setVisible(true);

                        // for bitrate
                        AddChildPanel.this.bitRateTextFiled.setEditable(false);
                        AddChildPanel.this.toleranceField.setEditable(false);

                        updateBitRate();

                    }
                } else if (c.getKey() == AddChildModel.ODUFLEX_TYPE.CBR.name()
                        && AddChildPanel.this.oduFlexTypeCombo.isVisible()) {
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                    populateOduFlexClientTypeCombo();
                    // Listener is detached while the client-type combo is repopulated and its
                    // selection restored, so those changes do not re-enter this handler; it is
                    // attached again right after.
                    AddChildPanel.this.oduFlexClientTypeComboBox.removeActionListener(AddChildPanel.this.flexTypeAttibuteListner);
                    if (lastSelectedItem == null) {
                        AddChildPanel.this.oduFlexClientTypeComboBox.setSelectedIndex(0);
                        lastSelectedItem = (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();
                    } else {
                        AddChildPanel.this.oduFlexClientTypeComboBox.setSelectedItem(lastSelectedItem);
                    }
                    AddChildPanel.this.oduFlexClientTypeComboBox.addActionListener(AddChildPanel.this.flexTypeAttibuteListner);

                    String bitRate =
                            AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get((Constant) AddChildPanel.this.oduFlexClientTypeComboBox
                                    .getSelectedItem());
                    String tolerance =
                            AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get((Constant) AddChildPanel.this.oduFlexClientTypeComboBox
                                    .getSelectedItem());

                    AddChildPanel.this.bitRateLabel.setVisible(true);
                    AddChildPanel.this.bitRateTextFiled.setVisible(true);

                    AddChildPanel.this.toleranceLabel.setVisible(true);
                    AddChildPanel.this.toleranceField.setVisible(true);

                    // Only an "Other" bit rate lets the user type bit rate and tolerance;
                    // otherwise both come from the client type maps and are read-only.
                    if (null != bitRate && bitRate.equals("Other")) {
                        AddChildPanel.this.bitRateTextFiled.setEditable(true);
                        AddChildPanel.this.toleranceField.setEditable(true);
                    } else {
                        AddChildPanel.this.bitRateTextFiled.setEditable(false);

                        AddChildPanel.this.bitRateTextFiled.setText(bitRate);
                        AddChildPanel.this.toleranceField.setEditable(false);
                        AddChildPanel.this.toleranceField.setText(tolerance);

                    }

                    AddChildPanel.this.lastSelectedFlexType = AddChildPanel.this.oduFlexTypeCombo.getSelectedItem();

                } else if (c.getKey() == AddChildModel.ODUFLEX_TYPE.IMP.name()
                        && AddChildPanel.this.oduFlexTypeCombo.isVisible() && isCTPODUCnProfile2()) {

                    // for Eth Value
                    AddChildPanel.this.oduFlexClientTypeLabel.setVisible(true);
                    AddChildPanel.this.oduFlexClientTypeComboBox.setVisible(true);

                    AddChildPanel.this.populateOduFlexClientTypeEthVal();

                    AddChildPanel.this.bitRateLabel.setVisible(true);
                    AddChildPanel.this.bitRateTextFiled.setVisible(true);

                    AddChildPanel.this.toleranceLabel.setVisible(true);
                    AddChildPanel.this.toleranceField.setVisible(true);

                    // for bitrate
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);
                    AddChildPanel.this.toleranceField.setEditable(false);
                    // IMP fixes the tolerance at 100 before the bit rate is updated.
                    AddChildPanel.this.toleranceField.setText("100");
                    updateBitRate();
                }

            } else if (AddChildPanel.this.oduFlexClientTypeComboBox == sourceObject
                    && AddChildPanel.this.oduFlexClientTypeComboBox.isVisible()) {
                Constant c = (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();
                String bitRate;
                String tolerance;
                if (null != c && !c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(c);
                    tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(c);
                    AddChildPanel.this.bitRateTextFiled.setText(bitRate);
                    AddChildPanel.this.toleranceField.setText(tolerance);
                    AddChildPanel.this.bitRateTextFiled.setEditable(false);
                    AddChildPanel.this.toleranceField.setEditable(false);
                    // For Slots changes

                    String[] range = getMinMaxTimeSlotForOduCtp(c);

                    // A one-element range gives a single slot count; a two-element range {"2",
                    // "8"} passes "2 to 8" as the format argument. Other lengths leave the text
                    // unchanged.
                    if (range.length == 1) {
                        AddChildPanel.this.tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0]));
                    } else if (range.length == 2) {
                        AddChildPanel.this.tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0] + " to " + range[1]));
                    }

                    lastSelectedItem =
                            (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();

                } else if (null != c && c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    // Choosing Other clears both fields and makes them editable for manual entry.
                    if (AddChildPanel.this.oduFlexClientTypeComboBox.isVisible()) {

                        AddChildPanel.this.bitRateTextFiled.setEditable(true);
                        AddChildPanel.this.toleranceField.setEditable(true);
                        AddChildPanel.this.bitRateTextFiled.setText("");
                        AddChildPanel.this.toleranceField.setText("");
                        lastSelectedItem =
                                (Constant) AddChildPanel.this.oduFlexClientTypeComboBox.getSelectedItem();

                        setMessage();

                    }
                }
            }
            // Runs for every event from either combo, even when no branch above matched.
            setNewPayLoad();
            selectorUpdated();
        }

    }

}
