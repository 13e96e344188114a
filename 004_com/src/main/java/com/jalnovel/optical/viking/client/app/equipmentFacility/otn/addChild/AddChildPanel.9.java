package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog panel for adding a child facility under the parent identified by parentAid.
 * Per-facility-type extra attributes are kept in facilityTypeExtraAttributesMap, and
 * parent-specific behaviour is delegated only when parentModel is a GenericFacilityController.
 */
public class AddChildPanel extends javax.swing.JPanel implements PayloadSelectorListener, OTNResourcesI {

    /**
     * this combobox for supporting termination point.
     */
    private final JComboBox supptpCombo = new JComboBox<>();

    /**
     * This combobox if for parent rate.
     */
    private final JComboBox pRateCombo = new JComboBox<>();

    /**
     * This combobox is for the ODU rate.
     */
    private final JComboBox oduRateCombo = new JComboBox<>();

    /**
     * Read-only style display of the slot message written by setMessage, not user input.
     */
    protected final JTextField tsNumTimeSlotsField = new JTextField("");

    /**
     * Its title border is replaced by setMessage for DS0 and E0 rates.
     */
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

    /**
     * This panel holds the secondary state check boxes.
     */
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();

    /**
     * This label is for supporting termination point
     */
    private final JLabel supptpLabel = new JLabel("Supporting Termination Point:");

    /**
     * This label is for parent rate
     */
    private final JLabel pRateLabel = new JLabel("Parent Facility Rate:");

    /**
     * This combobox is for flex type.
     */
    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[]{}));

    /**
     * This map maintains every Facility Type and Extra Attributes related to that facility.
     */
    private final Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<>();

    /**
     * This is the payload selector which will be displayed when needed.
     */
    protected PayloadSelector payloadSelector;

    /**
     * This is the current odu model
     */
    protected AddChildModel currentOduModel = null;

    /**
     * Parent AID
     */
    protected final String parentAid;

    /**
     * parent model
     */
    protected final ParentModel parentModel;

    /**
     * Whether the payload selection is valid.
     */
    protected boolean selectorValid = true;

    /**
     * this is bitrate for generic facilities
     */
    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);

    /**
     * Returns null when the field is hidden or blank. Text is trimmed before parsing, and
     * non-numeric text makes the BigDecimal constructor throw NumberFormatException.
     */
    public BigDecimal getBitRate() {

        String ct = null;
        BigDecimal bitRate = null;
        if (bitRateTextFiled.isVisible() && bitRateTextFiled.getText() != null &&
            bitRateTextFiled.getText().trim().length() != 0) {
            ct = bitRateTextFiled.getText().trim();
            bitRate = new BigDecimal(ct);
        }
        return bitRate;
    }

    /**
     * Returns the selected Constant's key, not its display text, or null when the combo is hidden
     * or blank. The selected item must be a Constant for the cast.
     */
    public String getFlexType() {
        String flexType = null;
        if (oduFlexTypeCombo.isVisible() && oduFlexTypeCombo.getModel().getSelectedItem().toString() != null &&
            oduFlexTypeCombo.getModel().getSelectedItem().toString().trim().length() != 0) {
            flexType = ((Constant) oduFlexTypeCombo.getModel().getSelectedItem()).getKey();
        }
        return flexType;
    }

    /**
     * <P> This method sets the panel borders and messages depending upon the inputs provided. </P>
     */
    private void setMessage() {

        Object[] args = new Object[1];

        ParentData parentInfo = parentModel.getParentData(parentAid);
        if (null != parentInfo && "TRM".equals(parentInfo.eqpStr) && "TYPE2".equals(parentInfo.cardType)) {
            // For a TRM TYPE2 parent, a flexible model offers exactly two counts, for example "2
            // or 8". Other parents get a range such as "2 to 8". A non-flexible model always shows
            // numTimeSlots alone.
            args[0] = currentOduModel.isFlexible ? (currentOduModel.minNumTimeSlots + " or " +
                currentOduModel.numTimeSlots) : currentOduModel
                .numTimeSlots;
        } else {
            args[0] = (Object)
                (currentOduModel.isFlexible ? (currentOduModel.minNumTimeSlots + " to " +
                    currentOduModel.numTimeSlots) :
                    currentOduModel.numTimeSlots);
        }

        if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem())) {
            tsAssignmentPanel.setBorder(new TitledBorder(DS0_MAPPING));

            tsNumTimeSlotsField.setText(MessageFormat.format(DS0_CHANNELS_TO_BE_ALLOCATED, args));

        } else if (AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            tsAssignmentPanel.setBorder(new TitledBorder(E0_MAPPING));

            tsNumTimeSlotsField.setText(MessageFormat.format(E0_CHANNELS_TO_BE_ALLOCATED, args));

        } else {
            // No border change here, so a DS0 or E0 title set earlier stays visible after
            // switching to another rate.
            tsNumTimeSlotsField.setText(MessageFormat.format(TRIBUTARY_SLOT_TO_BE_ALLOCATED, args));

        }
    }

    public boolean isAutoPatentCreationSupported() {

        // False when no ODU model has been chosen yet.
        return currentOduModel != null ? currentOduModel.isAutoParentSupport : false;
    }

    /**
     * Parent rate.
     *
     * @return the string
     */
    public String getParentRate() {

        ParentData parentInfo = parentModel.getParentData(parentAid);
        // An empty string, not null, when no parent data exists for parentAid.
        String output = (null != parentInfo ? parentInfo.parentRate.name() : "");

        return output;
    }

    /**
     * @param parent ParentData
     * @return true if any ODU CTP sibling is provisioned manually
     */
    private boolean isODUManuallyProvisoned(ParentData parent) {

        // An empty sibling list gives false. The MANUAL match ignores case.
        boolean output = Boolean.FALSE;
        List<SiblingData> siblingList = parent.getAllOduCtpSiblings();

        for (SiblingData sibling : siblingList) {
            if ("MANUAL".equalsIgnoreCase(sibling.tsprov)) {
                output = Boolean.TRUE;
                break;
            }
        }
        return output;
    }

    public boolean areExtraComponentsEnabled() {

        // Looks at every facility type, not just the selected one. It tests label visibility, not
        // enabled state, and ignores SECONDARY_STATE.
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            for (ExtraAttribute attribute : entry.getValue()) {
                if ((!"SECONDARY_STATE".equals(attribute.getParam().getKey()) && attribute.getLabel().isVisible())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <P> This method checks for combo box and text field visibility. If the textfields and
     * combo-boxes are visible, then the method asks for the values in it. Also it populates the key
     * value pair as per information entered/selected. </P>
     *
     * @return keyValuePair key-value map.
     */
    public Map<String, Constant> getExtraComponentValues() {

        Map<String, Constant> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            // Matches on the enum key's toString against getFacilityType(), so these two must
            // produce the same text.
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        // Secondary state values are not collected here, and hidden components are
                        // skipped. Hidden fields therefore never appear in the result map.
                        if ("SECONDARY_STATE".equals(attribute.getParam().getKey())) {
                            continue;
                        }
                        JComponent component = attribute.getComponent();
                        if (!component.isVisible()) {
                            continue;
                        }
                        String param = attribute.getParam().getKey();
                        if (component instanceof JComboBox && ((JComboBox) component).isVisible()) {
                            Constant value = null;
                            if (((JComboBox) component).getSelectedItem() instanceof Constant) {
                                value = (Constant) ((JComboBox) component).getSelectedItem();
                            } else {
                                // Items that are not Constant are wrapped by their display text,
                                // so the key comes from toString.
                                value = new Constant(((JComboBox) component).getSelectedItem().toString());
                            }
                            // If two attributes share a param key, the later one overwrites the
                            // earlier.
                            componentValues.put(param, value);
                        } else if (component instanceof JTextField && ((JTextField) component).isVisible()) {
                            // Empty text is still put in the map, as an empty Constant.
                            String value = ((JTextField) component).getText();
                            componentValues.put(param, new Constant(value));
                        } else if (component instanceof SearchComboBoxPanel) {
                            Constant value = (Constant) ((SearchComboBoxPanel) component).getFilterComboBox().getSelectedItem();
                            componentValues.put(param, value);
                        }
                    }
                }
            }
        }

        return componentValues;
    }

    public Map<String, JComponent> getExtraComponents() {

        Map<String, JComponent> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        // Unlike getExtraComponentValues, this includes hidden and SECONDARY_STATE
                        // components. Component types other than the three checked are left out.
                        JComponent component = attribute.getComponent();
                        if (component instanceof JComboBox) {
                            componentValues.put(attribute.getParam().getKey(), (JComboBox) component);
                        } else if (component instanceof JTextField) {
                            componentValues.put(attribute.getParam().getKey(), (JTextField) component);
                        } else if (component instanceof SearchComboBoxPanel) {
                            componentValues.put(attribute.getParam().getKey(),
                                (SearchComboBoxPanel) component);
                        }
                    }
                }
            }
        }

        return componentValues;
    }

    public Map<String, JLabel> getExtraLabelComponents() {

        Map<String, JLabel> componentValues = new HashMap<>();

        String selectedFacilityType = getFacilityType();
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
            .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (ExtraAttribute attribute : entry.getValue()) {
                        // Includes every attribute's label, secondary state included.
                        JLabel component = attribute.getLabel();
                        componentValues.put(attribute.getParam().getKey(), component);
                    }
                }
            }
        }

        return componentValues;
    }

    /**
     * Appends one unavailable STS1 holder to the caller's list and puts the slot markings on it.
     * The parent data for parentAid must exist, because numts is read without a null check.
     */
    void handleTribSlots(ArrayList<UsageHolder> usageHolders) {

        // The holder is appended after this count is taken, so index size is the new holder. This
        // holds only because nothing is inserted between the add and the get calls below.
        int size = usageHolders.size();
        UsageHolder usageHolder = new UsageHolder("STS1");
        usageHolder.setUnavailable(true);
        usageHolders.add(usageHolder);

        ParentData parentInfo = parentModel.getParentData(parentAid);
        int numts = parentInfo.numts;
        // mark the even time slots around the parent's slot count on the added holder
        for (int a = numts - 9; a <= numts + 10; a++) {
            if (a % 2 == 0) {
                usageHolders.get(size).setStartingTimeslotsAndInfoMaps(new Integer(a), null);
            }
        }
        usageHolders.get(size).setNum(0);
    }


    public JComponent getExtraComponent(AddChildModel.FACILITY_TYPE facType, Object param) {

        ExtraAttribute extraComponent = getExtraAttribute(facType, param);
        if (extraComponent != null) {
            return extraComponent.getComponent();
        }
        return null;
    }

    private ExtraAttribute getExtraAttribute(AddChildModel.FACILITY_TYPE facType, Object param) {

        ExtraAttribute extraComponent = null;

        // Returns null when facType or param is null, or when the type has no attribute list.
        if (facType != null && param != null && facilityTypeExtraAttributesMap != null
            && facilityTypeExtraAttributesMap
            .get(facType) != null) {
            ConstantI paramConstant;
            // A non-ConstantI param is wrapped by its toString, so a plain String key finds the
            // attribute only if Constant equality matches on that text.
            if (param instanceof ConstantI) {
                paramConstant = (ConstantI) param;
            } else {
                paramConstant = new Constant(param.toString());
            }
            Optional<ExtraAttribute> extAttrOptional = facilityTypeExtraAttributesMap.get(facType).stream()
                .filter(extAttribute -> paramConstant.equals(extAttribute.getParam())).findFirst();
            if (extAttrOptional.isPresent()) {
                extraComponent = extAttrOptional.get();
            }
        }
        return extraComponent;
    }

    /**
     * Params that match no attribute are silently ignored, and a null array does nothing.
     */
    public <T> void setEnabledExtraAttribute(AddChildModel.FACILITY_TYPE facType, boolean flag, T... params) {

        if (params != null) {

            Stream.of(params).forEach(param -> {
                ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setEnabled(flag);
                }
            });
        }
    }

    /**
     * Same lookup rules as setEnabledExtraAttribute: unmatched params and a null array are
     * ignored.
     */
    public <T> void setVisibleExtraAttributes(AddChildModel.FACILITY_TYPE facType, boolean flag, T... params) {

        if (params != null) {

            Stream.of(params).forEach(param -> {
                ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setVisible(flag);
                }
            });
        }
    }

    /**
     * Gets the facility type main Extra Attributes map
     *
     * @return Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>
     */
    public Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> getFacilityTypeExtraAttributesMap() {

        // Returns the live map, not a copy. Changes made by callers affect this panel directly.
        return facilityTypeExtraAttributesMap;
    }

    /**
     * Gets the parent model.
     *
     * @return the parentModel
     */
    public ParentModel getParentModel() {

        return parentModel;
    }

    /**
     * Updates the payloadselector object in add child dialog panel with parent specific selector
     */
    private void updatePayloadSelectedWithSpecificController(AddChildPanel addChildPanel) {

        // Only GenericFacilityController parents update the selector. Any other parent model
        // leaves it unchanged.
        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            parentController.updatePayloadSelector(addChildPanel);
        }
    }

    private void handleAddChildPanelRefreshWithSpecificControllers(AddChildPanel addChildPanel) {

        // No refresh happens for parent models other than GenericFacilityController.
        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            parentController.refreshAddChildDialogPanel(addChildPanel);
        }
    }

    private String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
                                                          ParentData parentData) {

        if (parentModel instanceof GenericFacilityController) {
            final GenericFacilityController parentController = (GenericFacilityController) parentModel;
            return parentController.getSpecificToFetchChildExtraComponents(facilityType, parentData);
        }
        // An empty string, not null, is returned for parent models other than
        // GenericFacilityController.
        return "";
    }

    /**
     * Gets the parent rate combobox.
     *
     * @return the parent rate combobox.
     */
    public JComboBox getPRateCombo() {

        return pRateCombo;
    }

    /**
     * Gets the supporting tp combobox.
     *
     * @return the supporting tp combobox.
     */
    public JComboBox getSupptpCombo() {

        return supptpCombo;
    }

    /**
     * Sets the visible pRateCombo and Label.
     *
     * @param flag the flag, for visible/invisible.
     */
    public void setVisiblePRateComboAndLabel(boolean flag) {

        this.pRateLabel.setVisible(flag);
        this.pRateCombo.setVisible(flag);
    }

    /**
     * Sets the visible supptpCombo and Label.
     *
     * @param flag the flag, for visible/invisible.
     */
    public void setVisibleSupptpComboAndLabel(boolean flag) {

        this.supptpLabel.setVisible(flag);
        this.supptpCombo.setVisible(flag);
    }

    public String getParentAID() {

        return parentAid;
    }

    /**
     * Gets the TS assignment panel.
     *
     * @return the TS assignment panel.
     */
    public JPanel getTSAssignmentPanel() {

        return tsAssignmentPanel;
    }

    /**
     * To get the parent data object.
     *
     * @return Parentdata object.
     */
    public ParentData getParentData() {

        return parentModel.getParentData(getParentAID());
    }

    /**
     * To get the current odu model.
     *
     * @return addChildModel.
     */
    public AddChildModel getCurrentOduModel() {

        return currentOduModel;
    }

    /**
     * Gets the payload selector.
     *
     * @return the payload selector
     */
    public PayloadSelector getPayloadSelector() {

        return payloadSelector;
    }

    /**
     * Returns Boolean value based on if the subrate is succesfully selected or not
     */

    public boolean isSelectorValid() {

        return selectorValid;
    }

    /**
     * This method either adds or remove the secondary state listeners.
     *
     * @param addOrRemove boolean add if true else remove.
     */
    public void addOrRemoveSecStateListeners(boolean addOrRemove) {

        // One listener is shared by both check boxes. Swing keeps duplicate registrations, so adds
        // and removes must be called in pairs or events fire more than once.
        ItemListener secStateListener = secStatePanel.getSecStateListener();
        if (addOrRemove) {
            secStatePanel.getMtCheckBox().addItemListener(secStateListener);
            secStatePanel.getTsCheckBox().addItemListener(secStateListener);
        } else {
            secStatePanel.getMtCheckBox().removeItemListener(secStateListener);
            secStatePanel.getTsCheckBox().removeItemListener(secStateListener);
        }

    }
}
