package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for adding a child facility under the parent given by parentAid. It also listens to its
 * payload selector.
 */
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {
    private final JComboBox facililtyTypeCombo = new JComboBox<>();
    private final JComboBox primaryStateCombo = new JComboBox<>();
    private final JLabel oduRateLabel = new JLabel("Rate:");
    private final JComboBox oduRateCombo = new JComboBox<>();
    private final JLabel tribPortLabel = new JLabel("Tributary Port:");
    protected final JComboBox tribPortCombo = new JComboBox<>();
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
    private Boolean lastAutoSelectedState = null;
    protected final JTextField tsNumTimeSlotsField = new JTextField("");
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
    private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
    private final JComboBox tsSizeCombo = new JComboBox<>(AddChildModel.TSSIZE.values());
    private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
    private final JComboBox condTypeCombo = new JComboBox<>(AddChildModel.CONDITIONING_TYPE.values());
    private final JLabel ctpModeLabel = new JLabel("CTP Mode:");
    private final JComboBox ctpModeCombo = new JComboBox<>(AddChildModel.CTP_MODE.values());
    private final JLabel tcmLevelLabel = new JLabel("TCM Level:");
    private final JComboBox tcmLevelCombo = new JComboBox<>(new String[]{"1", "2", "3", "4", "5", "6"});
    private final JLabel tcmModeLabel = new JLabel("TCM Mode:");
    private final JComboBox tcmModeCombo = new JComboBox<>(AddChildModel.TCM_MODE.values());
    private final JLabel dmLabel = new JLabel("Delay Measurement:");
    private final JComboBox dmCombo = new JComboBox<>(AddChildModel.DELAY_MEASUREMENT.values());
    private final JLabel interopLabel = new JLabel("ODU1 Interop:");
    private final JComboBox interopCombo = new JComboBox<>(AddChildModel.ODU1_INTEROP.values());
    private final JLabel expPLTypeLabel = new JLabel("Expected Payload Type:");
    private final JTextField expPLTypeTextField = new JTextField();
    private JLabel secondaryStateLabel = new JLabel("Secondary State:");
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    private Map<String, Boolean> tcmctpSecStateMap = new HashMap<>();
    private final JLabel oduFlexType = new JLabel("ODUFlex Type:");
    private final JComboBox oduFlexTypeCombo = new JComboBox<>(new DefaultComboBoxModel(new Constant[0]));
    private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");
    private final JMarginTextField toleranceField = new JMarginTextField(9);
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    private final Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<>();

    protected PayloadSelector payloadSelector;

    protected AddChildModel currentOduModel = null;

    protected final String parentAid;

    protected final ParentModel parentModel;
    private final JLabel clientTypeLabel = new JLabel("Client Type:");
    private final JComboBox clientType = new JComboBox();
    private final JLabel gepLabel = new JLabel("Generic End Point:");
    private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"NO","YES"}));
    private final JLabel gepNameLabel = new JLabel("Generic End Point Name:");
    private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();
    private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");
    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
    private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));
    private boolean isClientTypeSelected = Boolean.FALSE;
    private Object lastSelectedFlexType = null;
    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Rebuilds every control from the parent's data and the current selections. Returns false when
     * no model applies; otherwise returns whether ports, TCM levels and time slots leave a usable
     * choice.
     */
    protected boolean doRefreshChildModel() {
        // The facility whose AID equals parentAid is looked up among the parent equipment's
        // facilities. It stays null when there is no equipment or no match, and is passed to
        // handleOtherDependencies.
        ParentData parentInfo = parentModel.getParentData(parentAid);
        EquipmentI equipment = parentInfo.getParentEquipment();
        FacilityI facilityI = null;
        FacilityI[] facs = null;
        if (equipment != null) {
            facs = equipment.getFacilities();
        }
        if (facs != null) {
            for (FacilityI fac : facs) {
                if (fac.getAID().equals(parentAid)) {
                    facilityI = fac;
                    break;
                }
            }
        }
        // SDTH/SFTH are disabled at the start of every refresh. Later steps enable them again for
        // ODUTTP or ODUCTP outside TRM.
        disableEnableSdthAndSfth(false);
        boolean valid = true;
        if (parentInfo != null && parentInfo.getSupportedFacilityTypes().length != 0) {
            if (facililtyTypeCombo.getSelectedItem() == null) {
                // With no facility type chosen yet, the model is built for the first supported
                // type.
                currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0], null,
                        null);
            } else {
                boolean lastSelectedSupported = false;
                for (AddChildModel.FACILITY_TYPE ft : parentInfo.getSupportedFacilityTypes()) {
                    if (ft == facililtyTypeCombo.getSelectedItem()) {
                        lastSelectedSupported = true;
                    }
                }
                if (lastSelectedSupported) {
                    // ODUTTP models also depend on the selected client type.
                    if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem(),
                                (AddChildModel.CLIENT_TYPE) clientType.getSelectedItem());
                    } else if (parentInfo.eqpStr != null && oduRateCombo.getSelectedItem() != null
                            && parentInfo.eqpStr.startsWith("TRM") && "CBRTTP"
                            .equals(getSelectedFacilityRate(((GenericFacilityController) parentModel).getEquipment())
                            .getKey())) {
                        String str = oduRateCombo.getSelectedItem().toString();
                        AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.fromValues(str);
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(), oduRate,
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    } else {
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    }
                } else {
                    // A type that the parent no longer supports falls back to the first supported
                    // type, with rate and slot size left unset.
                    currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0],
                            null, null);
                }
            }
        } else {
            currentOduModel = null;
        }
        // Without a model nothing else on the panel is updated, and the refresh reports invalid.
        if (currentOduModel == null) {
            return false;
        }
        Object currentFT = facililtyTypeCombo.getSelectedItem();
        boolean wasEnabled = facililtyTypeCombo.isEnabled();
        facililtyTypeCombo.setModel(new DefaultComboBoxModel<>(parentInfo.getSupportedFacilityTypes()));
        facililtyTypeCombo.setEnabled(facililtyTypeCombo.getModel().getSize() > 1);
        // The old type is restored only if the combo was enabled before. When there was a single
        // choice, that item stays selected from the new model.
        if (wasEnabled && currentFT != null) {
            // JComboBox.setSelectedItem on a non-editable combo ignores items that are not in the
            // new list, so an old type that is no longer offered leaves the default selection in
            // place.
            facililtyTypeCombo.setSelectedItem(currentFT);
        }
        // The generic primary state rules below are skipped whenever handlePrimaryStateForTCM
        // returns true.
        if (!handlePrimaryStateForTCM()) {
            Object previousSelection = primaryStateCombo.getSelectedItem();
            // If the parent is not in service, and this is not a terminated ODUCTP on TRM, and the
            // type's primary state depends on its parent, only OOS-MA is offered and MT is ticked.
            if (!parentInfo.isInService && (!isEquimentType("TRM") || !isTerminatedODUCTP()) && !eqpModel.getEFPUtils()
                    .isFacilityPrimaryStateIndependentOfParent(facililtyTypeCombo.getSelectedItem())) {
                primaryStateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"OOS-MA"}));
                secStatePanel.getMtCheckBox().setSelected(true);
            } else {
                primaryStateCombo.setModel(new DefaultComboBoxModel<>(new String[]{"IS", "OOS-MA"}));
                // With both states offered under an out-of-service parent, OOS-MA is the default.
                // A previous choice restored below can still override it.
                if (!parentInfo.isInService) {
                    primaryStateCombo.setSelectedItem("OOS-MA");
                }
            }
            primaryStateCombo.setEnabled(primaryStateCombo.getModel().getSize() > 1);
            // The previous primary state is restored only while both states are offered.
            if (primaryStateCombo.isEnabled() && previousSelection != null) {
                primaryStateCombo.setSelectedItem(previousSelection);
            }
        }
        if (parentInfo.expectedPT == null) {
            expPLTypeTextField.setText("");
            expPLTypeLabel.setVisible(false);
            expPLTypeTextField.setVisible(false);
        } else {
            expPLTypeTextField.setText(parentInfo.expectedPT);
            expPLTypeLabel.setVisible(true);
            expPLTypeTextField.setVisible(true);
        }
        if (currentOduModel.oduRates == null) {
            oduRateLabel.setVisible(false);
            oduRateCombo.setVisible(false);
        } else {
            oduRateLabel.setVisible(true);
            oduRateCombo.setVisible(true);
            Object currentRate = oduRateCombo.getSelectedItem();
            boolean rateWasEnabled = oduRateCombo.isEnabled();
            // TCM types take their rate list from the parent's TCMCTP or TCMTTP rates, not from
            // the model.
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel<>(parentInfo.tcmctpRates.toArray()));
                } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMTTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel<>(parentInfo.tcmttpRates.toArray()));
                }
                oduRateCombo.setEnabled(oduRateCombo.getModel().getSize() > 1);
                if (currentRate != null) {
                    oduRateCombo.setSelectedItem(currentRate);
                }
            } else {
                oduRateCombo.setModel(new DefaultComboBoxModel<>(currentOduModel.oduRates));
                oduRateCombo.setEnabled(currentOduModel.oduRates.length > 1);
                // isClientTypeSelected is a one-shot flag. It is cleared here and forces the
                // previous rate back even when the combo had been disabled.
                if (isClientTypeSelected) {
                    isClientTypeSelected = Boolean.FALSE;
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (rateWasEnabled && currentRate != null) {
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (!rateWasEnabled && currentOduModel.oduRates.length > 0) {
                    oduRateCombo.setSelectedItem(currentOduModel.oduRates[0]);
                }
                if (parentInfo.cardType != null && parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE2".equals(parentInfo.cardType)) {
                    handleRateCombo(parentInfo, currentRate);
                }
            }
            // handleOtherDependencies is called again at the end, after every control has been
            // rebuilt.
            if (parentModel instanceof GenericFacilityController) {
                ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
            }
        }
        disableSecondaryStatePanel();
        if ("TRM".equals(parentInfo.eqpStr)) {
            getOduRateLabel().setText("Basic Rate:");
        }
        if ("TRM".equals(parentInfo.eqpStr) && facililtyTypeCombo.getSelectedItem() != null
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            tribPortLabel.setText("Port:");
        }
        // Because && binds tighter than ||, TRM parents hide the port field only for OTUTTP, ETTP
        // and STTP. Other parents show it whenever maxTribPorts is nonzero.
        if (currentOduModel.maxTribPorts != 0 && (!"TRM".equals(parentInfo.eqpStr)
                || facililtyTypeCombo.getSelectedItem() == null || !facililtyTypeCombo.getSelectedItem().toString()
                .startsWith("OTUTTP") && !facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")
                && !facililtyTypeCombo.getSelectedItem().toString().startsWith("STTP"))) {
            Object currentTribPort = tribPortCombo.getSelectedItem();
            tribPortLabel.setVisible(true);
            tribPortCombo.setVisible(true);
            List<String> choices = new ArrayList<>();
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    // Both "TCMCTP_AINS" and "TCMCTP_MT" must be in tcmctpSecStateMap before a
                    // TCMCTP refresh, because unboxing a missing entry throws
                    // NullPointerException.
                    secStatePanel.getAinsCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_AINS").booleanValue());
                    secStatePanel.getMtCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_MT").booleanValue());
                }
                if (currentOduModel.tcmModes != null) {
                    Object currentTCMMode = null != tcmModeCombo.getSelectedItem()
                            ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()) : null;
                    boolean tcmModeWasEnabled = tcmModeCombo.isEnabled();
                    AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem()
                            .toString());
                    List<AddChildModel.TCM_MODE> possibleModes = new ArrayList<>();
                    AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo.getSelectedItem()
                            .toString());
                    List<AddChildModel.TCM_MODE> tcmModeList = Arrays.asList(currentOduModel.tcmModes);
                    // Only TCM modes that have a non-empty port/level map for the selected rate
                    // and type are offered.
                    for (AddChildModel.TCM_MODE mode : tcmModeList) {
                        Map<Integer, List<Integer>> portLevelMapTemp = parentInfo.getTCMPortLevelMap(oduRate, tcmType,
                                mode);
                        if (null != portLevelMapTemp && !portLevelMapTemp.isEmpty()) {
                            possibleModes.add(mode);
                        }
                    }
                    tcmModeCombo.setModel(new DefaultComboBoxModel<>(possibleModes.toArray()));
                    tcmModeCombo.setEnabled(tcmModeCombo.getModel().getSize() > 1);
                    if (tcmModeWasEnabled && currentTCMMode != null) {
                        DefaultComboBoxModel model = (DefaultComboBoxModel) tcmModeCombo.getModel();
                        // The previous TCM mode is kept if it is still offered; otherwise the
                        // first offered mode is selected.
                        if (model.getIndexOf(currentTCMMode) != -1) {
                            tcmModeCombo.setSelectedItem(currentTCMMode);
                        } else if (tcmModeCombo.getModel().getSize() > 0) {
                            tcmModeCombo.setSelectedIndex(0);
                        }
                    }
                    tcmModeLabel.setVisible(true);
                    tcmModeCombo.setVisible(true);
                    secondaryStateLabel.setVisible(true);
                    secStatePanel.setVisible(true);
                    // tcmMode is null when no mode qualified. Its port/level map then decides
                    // whether any ports and levels are shown.
                    AddChildModel.TCM_MODE tcmMode = possibleModes != null && !possibleModes.isEmpty()
                            ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()) : null;
                    Map<Integer, List<Integer>> portLevelMap = parentInfo.getTCMPortLevelMap(oduRate, tcmType, tcmMode);
                    tribPortCombo.removeAllItems();
                    if (null != portLevelMap && !portLevelMap.isEmpty()) {
                        tribPortCombo.setModel(new DefaultComboBoxModel<>(portLevelMap.keySet().toArray()));
                    }
                    tribPortCombo.setEnabled(null != portLevelMap && portLevelMap.size() > 1);
                    if (currentTribPort != null) {
                        tribPortCombo.setSelectedItem(currentTribPort);
                    }
                    // The panel is invalid when the selected TCM mode has no ports.
                    valid = valid && null != portLevelMap && !portLevelMap.isEmpty();
                    Object currentTCMLevel = tcmLevelCombo.getSelectedItem();
                    tcmLevelLabel.setVisible(true);
                    tcmLevelCombo.setVisible(true);
                    tcmLevelCombo.removeAllItems();
                    List<Integer> tcmLevels = null;
                    if (null != portLevelMap && !portLevelMap.isEmpty()) {
                        // Port keys are Integer, so the selected port text is parsed back to look
                        // up its levels.
                        Integer tribPort = Integer.valueOf(tribPortCombo.getSelectedItem().toString());
                        tcmLevels = portLevelMap.get(tribPort);
                        tcmLevelCombo.setModel(new DefaultComboBoxModel<>(tcmLevels.toArray()));
                    }
                    tcmLevelCombo.setEnabled(null != tcmLevels && tcmLevels.size() > 1);
                    // The previous level is restored only when more than one level is offered. A
                    // single level is simply selected.
                    if (currentTCMLevel != null && null != tcmLevels && tcmLevels.size() > 1) {
                        tcmLevelCombo.setSelectedItem(currentTCMLevel);
                    }
                    // The panel is also invalid when the chosen port offers no TCM levels.
                    valid = valid && tcmLevels.size() > 0;
                }
            } else {
                // Candidate ports are the 1-based strings "1" to maxTribPorts, minus ports already
                // held by siblings. With 4 ports and a sibling on 2, the choices are "1", "3" and
                // "4".
                for (int i = 0; i < currentOduModel.maxTribPorts; i++) {
                    if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.AMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            List<SiblingData> res1;
                            // On the _ODU3E2 profile every ODU sibling blocks a port, whatever its
                            // rate. Otherwise only siblings of the selected rate do.
                            if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)) {
                                res1 = parentInfo.getAllOduSiblings();
                            } else {
                                res1 = parentInfo.getOduSiblings(AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem()
                                        .toString()));
                            }
                            boolean found = false;
                            for (SiblingData sibling : res1) {
                                if (sibling.tribPort.intValue() == i + 1) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.GMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                // Outside the _ODU3E2 profile and TRM equipment, only GMP siblings
                                // block a port. In the other cases all ODU siblings do.
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            // The ODU2 and ODU2E rates also block each other's ports. For example,
                            // with ODU2 selected and an ODU2E sibling on port 3, "3" is dropped
                            // from the choices.
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.BMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.IMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (!AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        && (parentInfo.eqpStr == null || !parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllOduSiblings();
                                }
                                for (SiblingData sibling : res1) {
                                    if (sibling.tribPort.intValue() == i + 1) {
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if (AddChildModel.ODU_RATE.ODU2
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                    || AddChildModel.ODU_RATE.ODU2E
                                    == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                                AddChildModel.ODU_RATE rate = AddChildModel.ODU_RATE.ODU2
                                        == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                        ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
                                List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                                if (null != siblingList && !siblingList.isEmpty()) {
                                    List<String> portOccupiedList = new ArrayList<>();
                                    for (SiblingData sibling : siblingList) {
                                        portOccupiedList.add(Integer.toString(sibling.tribPort.intValue()));
                                    }
                                    choices.removeAll(portOccupiedList);
                                }
                            }
                        }
                    } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("OTUTTP")
                            || facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")) {
                        boolean found = false;
                        List<SiblingData> res1 = parentInfo.getAllSiblings();
                        for (SiblingData sibling : res1) {
                            if (sibling.tribPort.intValue() == i + 1) {
                                found = true;
                            }
                        }
                        if (!found) {
                            choices.add(Integer.toString(i + 1));
                        }
                    }
                }
                tribPortCombo.setModel(new DefaultComboBoxModel<>(choices.toArray()));
                tribPortCombo.setEnabled(choices.size() > 1);
                // On this card type the first default ODUCTP port that is still free is
                // preselected. Each default value must be a String for the cast to succeed.
                if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE3".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    // preselect the first default tributary port that is still free
                    for (Object defaultPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.values()) {
                        String tribPort = (String) defaultPort;
                        if (choices.contains(tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }
                if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM")
                        && "TYPE6".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    for (Object defaultPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e.values()) {
                        String tribPort = (String) defaultPort;
                        if (choices.contains(tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }
                // A port that was chosen before overrides the default preselection, provided it is
                // still among the free choices.
                if (currentTribPort != null) {
                    tribPortCombo.setSelectedItem(currentTribPort);
                }
                // At least one free port is needed for the panel to be valid.
                valid = valid && choices.size() > 0;
            }
        } else {
            tribPortLabel.setVisible(false);
            tribPortCombo.setVisible(false);
        }
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
            tsAssignmentPanel.setVisible(false);
            tsAutoCheckbox.setEnabled(false);
            tsAutoCheckbox.setVisible(false);
        } else {
            tsAssignmentPanel.setVisible(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setEnabled(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setVisible(currentOduModel.tsAssignmentEnabled);
            boolean newAutoTSState = false;
            // When the model has no slot assignment, automatic assignment is forced.
            if (!currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = true;
            }
            // Models that support only manual assignment force manual mode and hide the checkbox.
            if (currentOduModel.isOnlyMannualAssignSupported && currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")
                    && isODUManuallyProvisoned(parentInfo)) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }
            // The user's last automatic/manual choice wins only while the checkbox is enabled.
            // Otherwise the computed default is applied.
            if (tsAutoCheckbox.isEnabled() && lastAutoSelectedState != null) {
                tsAutoCheckbox.setSelected(lastAutoSelectedState);
            } else {
                tsAutoCheckbox.setSelected(newAutoTSState);
            }
        }
        // The selector and the slot count field are hidden first. They are shown again below only
        // for manual assignment, and stay hidden when maxTimeSlots is 0.
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setVisible(false);
        if (currentOduModel.tsSizes == null) {
            tsSizeLabel.setVisible(false);
            tsSizeCombo.setEnabled(false);
            tsSizeCombo.setVisible(false);
        } else {
            tsSizeLabel.setVisible(true);
            tsSizeCombo.setVisible(true);
            Object tsSize = tsSizeCombo.getSelectedItem();
            boolean tsSizeWasEnabled = tsSizeCombo.isEnabled();
            tsSizeCombo.setModel(new DefaultComboBoxModel<>(currentOduModel.tsSizes));
            tsSizeCombo.setEnabled(currentOduModel.tsSizes.length > 1);
            if (tsSizeWasEnabled && tsSize != null) {
                tsSizeCombo.setSelectedItem(tsSize);
            }
        }
        condTypeLabel.setVisible(currentOduModel.conditioningTypeEnabled);
        condTypeCombo.setVisible(currentOduModel.conditioningTypeEnabled);
        ctpModeLabel.setVisible(currentOduModel.ctpModeEnabled);
        ctpModeCombo.setVisible(currentOduModel.ctpModeEnabled);
        tcmLevelCombo.getSelectedItem();
        if (currentOduModel.tcmModes == null) {
            tcmLevelLabel.setVisible(false);
            tcmLevelCombo.setVisible(false);
            tcmModeLabel.setVisible(false);
            tcmModeCombo.setVisible(false);
        }
        interopLabel.setVisible(false);
        interopCombo.setVisible(false);
        // Delay measurement is offered for TCM types only when an SM type is known and the parent
        // supports it. On TRM it is left out for the TYPE2, TYPE3, TYPE5 and TYPE6 SM types.
        if (getEquimentSMType() != null && facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")
                && parentInfo.dmSupported()) {
            if (!isEquimentType("TRM") || !getEquimentSMType().equalsIgnoreCase("TYPE2")
                    && !getEquimentSMType().equalsIgnoreCase("TYPE3") && !getEquimentSMType().equalsIgnoreCase("TYPE5")
                    && !getEquimentSMType().equalsIgnoreCase("TYPE6")) {
                dmLabel.setVisible(true);
                dmCombo.removeAllItems();
                // Delay measurement is selectable only for a TERMINATED TCM mode outside XC
                // equipment, and it defaults to DISABLED.
                if (null != equipment && null != tcmModeCombo.getSelectedItem()
                        && tcmModeCombo.getSelectedItem().toString().equals(AddChildModel.TCM_MODE.TERMINATED.name())
                        && !isEquimentType("XC")) {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(true);
                    // It defaults to ENABLED for the TYPE4 or TYPE7 SM types when the equipment
                    // type is TYPE7.
                    if ((getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7"))
                            && "TYPE7".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                        dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                    }
                } else {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(false);
                }
                dmCombo.setVisible(true);
            }
        } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP") && !isEquimentType("TRM")) {
            dmCombo.removeAllItems();
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
            disableEnableSdthAndSfth(true);
            if (!isEquimentType("EMOTR") && !isEquimentType("XC")) {
                dmCombo.setEnabled(true);
            } else {
                dmCombo.setEnabled(false);
            }
            dmLabel.setVisible(true);
            dmCombo.setVisible(true);
            // ODU1 interop is shown only for an ODU2 rate with an ODU1 slot size, and only when
            // the client type is not ETH.
            if ((clientType.getSelectedItem() == null
                    || !AddChildModel.CLIENT_TYPE.ETH.equals(clientType.getSelectedItem()))
                    && oduRateCombo.getSelectedItem().equals(AddChildModel.ODU_RATE.ODU2)
                    && tsSizeCombo.getSelectedItem().equals(AddChildModel.TSSIZE.ODU1)) {
                interopLabel.setVisible(true);
                interopCombo.setVisible(true);
            }
        } else {
            dmLabel.setVisible(false);
            dmCombo.setEnabled(false);
            dmCombo.setVisible(false);
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                disableEnableSdthAndSfth(true, false);
            }
        }
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            if (null != currentOduModel.clientTypes && currentOduModel.clientTypes.length > 0) {
                Object currentClientType = clientType.getSelectedItem();
                boolean clientTypeWasEnabled = clientType.isEnabled();
                clientType.setModel(new DefaultComboBoxModel<>(currentOduModel.clientTypes));
                clientTypeLabel.setVisible(true);
                clientType.setVisible(true);
                if (clientTypeWasEnabled && currentClientType != null) {
                    clientType.setSelectedItem(currentClientType);
                }
            } else {
                clientTypeLabel.setVisible(false);
                clientType.setVisible(false);
            }
        } else {
            clientTypeLabel.setVisible(false);
            clientType.setVisible(false);
        }
        // The generic end point fields are shown for ODUCTP outside TRM. The name is cleared on
        // every refresh, while the YES/NO choice is kept, or set to the first entry.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP") && !isEquimentType("TRM")) {
            disableEnableSdthAndSfth(true);
            gepLabel.setVisible(true);
            gepComboBox.setVisible(true);
            gepNameLabel.setVisible(true);
            gepNameTextField.setVisible(true);
            gepLabel.setEnabled(true);
            gepComboBox.setEnabled(true);
            gepNameTextField.setText("");
            Object obj = gepComboBox.getSelectedItem();
            if (null != obj) {
                gepComboBox.setSelectedItem(obj);
            } else {
                gepComboBox.setSelectedIndex(0);
            }
        } else {
            gepLabel.setVisible(false);
            gepComboBox.setVisible(false);
            gepNameLabel.setVisible(false);
            gepNameTextField.setVisible(false);
        }
        if (currentOduModel.ctpModeEnabled && isEquimentType("TRM")
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")) {
            // On TRM ODUCTP the CTP mode choices are the model's TCM modes.
            if (currentOduModel.tcmModes != null && currentOduModel.tcmModes.length > 0) {
                ctpModeCombo.removeAllItems();
                AddChildModel.TCM_MODE[] tcmModes = currentOduModel.tcmModes;
                int length = tcmModes.length;
                for (int i = 0; i < length; i++) {
                    Object ctpMode = tcmModes[i];
                    ctpModeCombo.addItem(ctpMode);
                }
            }
            if (currentOduModel.conditioningTypeEnabled) {
                disableEnableSdthAndSfth(true, false);
                condTypeCombo.removeAllItems();
                for (AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM condType : AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.values()) {
                    condTypeCombo.addItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues(condType.getTL1Key()));
                }
                // The default conditioning type is OPU-CSF when TCM modes exist. Otherwise it is
                // ODU-AIS, and the combo is locked.
                if (currentOduModel.tcmModes != null) {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("OPU-CSF"));
                } else {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("ODU-AIS"));
                    condTypeCombo.getSelectedItem();
                    condTypeCombo.setEnabled(false);
                }
            }
        }
        oduFlexType.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setVisible(currentOduModel.bitRates.length > 0);
        if (currentOduModel.bitRates.length > 0) {
            // IMP is offered as a flex type only on the CTP ODUCn profile 2.
            if (isCTPODUCnProfile2()) {
                oduFlexTypeCombo.setModel(new DefaultComboBoxModel<>(new Constant[]{AddChildModel.GFP_F,
                        AddChildModel.IMP, AddChildModel.CBR}));
            } else {
                oduFlexTypeCombo.setModel(new DefaultComboBoxModel<>(new Constant[]{AddChildModel.GFP_F,
                        AddChildModel.CBR}));
            }
            // The last flex type is restored only if it is in the new list.
            if (lastSelectedFlexType != null) {
                oduFlexTypeCombo.setSelectedItem(lastSelectedFlexType);
            }
            populateOduFlexClientTypeCombo();
        }
        if (currentOduModel.bitRates.length > 0 && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey()
                .equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            if (isCTPODUCnProfile2()) {
                ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
                if (numtsFlex != null) {
                    // The bit rate shown is the NUMTSFLEX key times 1.25. For example, a key of
                    // "8" gives 8 * 1.25 = 10.0, and the field then reads "10.0".
                    bitRateTextFiled.setText(Integer.parseInt(((Constant) ((JComboBox) numtsFlex.getComponent())
                            .getSelectedItem()).getKey()) * 1.25 + "");
                    ((JComboBox) numtsFlex.getComponent()).addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            AddChildPanel.this.updateTSAllocation();
                            AddChildPanel.this.updateBitRate();
                        }
                    });
                }
                oduFlexClientTypeLabel.setVisible(true);
                oduFlexClientTypeComboBox.setVisible(true);
                populateOduFlexClientTypeEthVal();
                bitRateLabel.setVisible(true);
                bitRateTextFiled.setVisible(true);
                toleranceLabel.setVisible(true);
                // On this profile the tolerance is fixed at 100 ppm and the bit rate comes from
                // NUMTSFLEX, so neither field can be edited.
                toleranceField.setText("100");
                toleranceField.setVisible(true);
                bitRateTextFiled.setEditable(false);
                toleranceField.setEditable(false);
            }
        } else if (!oduFlexTypeCombo.isVisible()) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
            toleranceLabel.setVisible(false);
            toleranceField.setVisible(false);
            bitRateLabel.setVisible(false);
            bitRateTextFiled.setVisible(false);
        }
        if (parentModel instanceof GenericFacilityController) {
            ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
        }
        String selectedFacilityType = getFacilityType();
        // This first pass hides the extra attributes of every facility type, so that fields of a
        // previously selected type do not stay on screen. The next pass shows only the selected
        // type's fields.
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap.entrySet()) {
            List<ExtraAttribute> attributes = entry.getValue();
            if (attributes != null && !attributes.isEmpty()) {
                for (ExtraAttribute attribute : attributes) {
                    setAttributeVisibility(false, attribute);
                }
            }
        }
        for (Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap.entrySet()) {
            List<ExtraAttribute> attributes = entry.getValue();
            if (attributes != null && !attributes.isEmpty() && entry.getKey().toString().equals(selectedFacilityType)) {
                for (ExtraAttribute attribute : attributes) {
                    // The secondary state domain is refreshed only when extras are registered for
                    // more than one facility type.
                    if ("SECONDARY_STATE".equals(attribute.getParam().getKey())
                            && facilityTypeExtraAttributesMap.size() > 1) {
                        refreshSecondaryStatePanelDomain(attribute);
                    }
                    setAttributeVisibility(true, attribute);
                    handleFec(attribute, selectedFacilityType);
                    handleOtherDependency(attribute, selectedFacilityType);
                }
            }
        }
        // This runs after the per-type loop, so it overrides whatever visibility that loop gave
        // NUMTSFLEX. The field is shown only for a visible GFP_F flex type on the CTP ODUCn
        // profile 2.
        ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
        if (numtsFlex != null) {
            numtsFlex.setVisible(false);
            if (oduFlexTypeCombo.isVisible() && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey()
                    .equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name()) && isCTPODUCnProfile2()) {
                numtsFlex.setVisible(true);
            }
        }
        // FLEXTYPE is hidden for ODUTTP unless the rate is ODUFLEX on the CTP ODUCn profile 2.
        if ("ODUTTP".equalsIgnoreCase(selectedFacilityType)) {
            eqpModel.getEFPUtils().setFieldsVisibility(false, this, "FLEXTYPE");
            if (getOduRate().equals("ODUFLEX") && isCTPODUCnProfile2()) {
                eqpModel.getEFPUtils().setFieldsVisibility(true, this, "FLEXTYPE");
                JComponent flexType = getExtraComponent(AddChildModel.FACILITY_TYPE.ODUTTP, "FLEXTYPE");
                if (flexType != null) {
                    ((JComboBox) flexType).addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            AddChildPanel.this.setDisplayMsgforFlexType();
                        }
                    });
                }
            }
        }
        // On TRM with the TYPE4 or TYPE7 SM types, these TCMCTP attributes are editable only in
        // TERMINATED mode. The rule applies to extras of every facility type.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP") && isEquimentType("TRM")
                && (getEquimentSMType().equalsIgnoreCase("TYPE4") || getEquimentSMType().equalsIgnoreCase("TYPE7"))) {
            ArrayList<String> params = new ArrayList<>();
            params.add("CONDTYPE");
            params.add("RXCONDHOLDOFF");
            params.add("RXCONDTRIG");
            params.add("LTCACTMODE");
            params.add("LTCALMMODE");
            params.add("TXCONDTYPE");
            for (List<ExtraAttribute> list : facilityTypeExtraAttributesMap.values()) {
                for (ExtraAttribute attr : list) {
                    if (params.contains(attr.getParam().getKey()) && null != tcmModeCombo) {
                        if (tcmModeCombo.getSelectedItem().toString().equals(AddChildModel.TCM_MODE.TERMINATED.name())) {
                            attr.setEnabled(true);
                            continue;
                        }
                        attr.setEnabled(false);
                    }
                }
            }
        }
        // Models without time slots return here, before a payload selector is built.
        if (currentOduModel.maxTimeSlots == 0) {
            return valid;
        }
        ArrayList<UsageHolder> usageHolders = new ArrayList<>();
        for (Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            // In-use slots above this model's maxTimeSlots are left out. With maxTimeSlots 8 and
            // siblings on slots 3 and 9, only slot 3 is marked as used.
            if (aTSindex.intValue() <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex.intValue(), null);
            }
        }
        PayloadSelector payloadSelectorNew = getNewPayloadSelector(parentInfo, usageHolders);
        payloadSelectorNew.addPayloadSelectorListener(this);
        // A fixed-rate ODUCTP is invalid when too few slots are left. For example, maxTimeSlots 8,
        // a first holder num of 3 and numTimeSlots 6 give 8 - 3 = 5 < 6, so valid becomes false.
        if (!currentOduModel.isFlexible && facililtyTypeCombo.getSelectedItem().toString().equals("ODUCTP")
                && currentOduModel.oduRates.length == 1 && usageHolders != null && usageHolders.size() > 0
                && usageHolders.get(0) != null && usageHolders.get(0) instanceof UsageHolder
                && currentOduModel.maxTimeSlots - usageHolders.get(0).getNum() < currentOduModel.numTimeSlots) {
            valid = false;
        }
        // The new selector takes the centre slot of the assignment panel in place of the old one.
        tsAssignmentPanel.remove(payloadSelector);
        tsAssignmentPanel.add(payloadSelectorNew, "Center");
        // The payloadSelector field is switched to the new selector here only while the ODUFlex
        // client type combo is hidden. Otherwise setNewPayLoad is called instead.
        if (!oduFlexClientTypeComboBox.isVisible()) {
            payloadSelector = payloadSelectorNew;
        } else {
            setNewPayLoad();
        }
        // The slot selector and the slot count field are shown only for manual assignment.
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
        setMessage();
        updatePayloadSelectedWithSpecificController(this);
        return valid;
    }
}
