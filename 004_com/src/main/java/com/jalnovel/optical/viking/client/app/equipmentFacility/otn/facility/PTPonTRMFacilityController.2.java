package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Edit, child-add and rate logic for PTP facilities on TRM cards. Behaviour branches on the
 * carrier card type (TYPE2 to TYPE7) and on whether the equipment is pluggable.
 */
public class PTPonTRMFacilityController extends PTPFacilityController
{

    protected ComponentListener componentListener = null;
    protected boolean valueChanged;

    private WaveLengthSpacingHandler wavelengthSpacingHandler;

    @SuppressWarnings("unchecked")
    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        if (selectedFacs.length == 1) {
            currentFac = selectedFacs[0];
        }
        facOperationsDialog = getFacilityEditDialog();
        facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
        setScroller();
        JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject(
                                                    "TRANSMODE");
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // TYPE4 and TYPE7 carriers pass the carrier equipment to the spacing handler. The other
        // types use the shorter constructor.
        if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType)
                || "TYPE7".equals(curEqpProvPecType))) {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                                        selectedFacs[0],
                                        eqpFacModel.getEFPUtils().isMemberEqp(equipment),
                                        carrierEqp);
        }
        else {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                    selectedFacs[0],
                    eqpFacModel.getEFPUtils().isMemberEqp(equipment));
        }
        JComboBox wavlengthSpacing = (JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            // This runs once here so the spacing combo reflects the current value before the user
            // changes anything.
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }
        handleValuesForDZ();
        handleValuesForCX();
        JComboBox linkOptmode = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
        if (linkOptmode != null && selectedFacs.length == 1) {
            Object selectedLinkOptmode = selectedFacs[0].getAttributes()
                    .getPropertyValue("LINKOPTMODE");
            // LINKOPTMODE is rebuilt only for carriers other than TYPE4/TYPE7, and only for a
            // single selection. The stored value is selected again after the rebuild. TYPE4/TYPE7
            // get an action listener on it instead (see below).
            if (null != carrierEqp && !"TYPE4".equals(
                    EquipmentAndFacilityUtil.getType(carrierEqp))
                    && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }
        }
        if (transmodeCombo != null) {
            handleOchtxModeInEdit();
        }
        handleComponentForType4();
        handleComponentForTransmode();
        // A MEMBER facility has its primary state, secondary state boxes, TRANSMODE and
        // LINKOPTMODE locked in the dialog.
        if (null != selectedFacs[0] && hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER")) {
            JComboBox primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
            if (null != primaryStateCombo) {
                primaryStateCombo.setEnabled(false);
            }
            JPanel secStatePanel = (JPanel)facProvPanel.getObject("SECONDARY_STATE");
            if (null != secStatePanel) {
                for (Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox) {
                        JCheckBox chkBox = (JCheckBox)comp;
                        chkBox.setEnabled(false);
                    }
                }
            }
            if (transmodeCombo != null) {
                transmodeCombo.setEnabled(false);
            }
            if (linkOptmode != null) {
                linkOptmode.setEnabled(false);
            }
        }
        // PREFECSDTHLEV gets its range values only for pluggable PRIME facilities that are not on
        // TYPE4, TYPE6 or TYPE7 carriers.
        if (equipment.getType().isPluggable() && null != selectedFacs[0]
                && hasAttributeValue(selectedFacs[0], "ROLE", "PRIME")
                && !"TYPE6".equals(curEqpProvPecType)
                && !"TYPE4".equals(curEqpProvPecType)
                && !"TYPE7".equals(curEqpProvPecType)) {
            JTextField sdTextFeild = (JTextField)facProvPanel.getObject("PREFECSDTHLEV");
            EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0,
                    2.0, 0.5, true, 2, false);
        }
        // The listener must exist before addActionListener runs, because that method registers
        // this instance.
        componentListener = new ComponentListener();
        // Change listeners are wired only when a single facility is edited.
        if (selectedFacs.length == 1) {
            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");
            addActionListener("OCHTXMODE");
            if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType)
                                                || "TYPE7".equals(curEqpProvPecType))) {
                addActionListener("LINKOPTMODE");
            }
        }
        // OCHTXPWR gets its own range values only when the equipment PEC is an iOPS PEC.
        if (EquipmentAndFacilityUtil.isiOPSPec(
                EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            Object ochTxPwr = (JTextField)facProvPanel.getObject("OCHTXPWR");
            if (null != ochTxPwr && ochTxPwr instanceof JTextField) {
                JTextField ochTxPwrTextField = (JTextField)ochTxPwr;
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0,
                        true, 2, false);
            }
        }
        if (null != selectedFacs && selectedFacs.length > 0
            && EFPUtils.isMemberMatedFacility(selectedFacs[0])) {
            Object txGroupId = facProvPanel.getObject("TXGID");
            if (null != txGroupId && txGroupId instanceof JTextField) {
                ((JTextField)txGroupId).setEnabled(false);
            }
        }
        Component editComp = facProvPanel.getObject("SECONDARY_STATE");
        if (null != editComp && editComp instanceof JPanel
            && null != selectedFacs[0]
            && equipment.getType().isPluggable()) {
            // The third component of the SECONDARY_STATE panel is taken as the MT check box. If MT
            // is already set and ITS or a loopback is active on a child, the box stays checked and
            // cannot be cleared.
            JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
            if (mtBox != null) {
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue(
                        "SECONDARY_STATE");
                if (null != paramValue && paramValue.toString().contains("MT")
                    && (isITSActiveOnChild(selectedFacs[0].getAID())
                            || isLoopbackActiveOnChild(
                                    selectedFacs[0].getAID()))) {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        handleOtherComponents();
        handleTransmodeChange();
        valueChanged = true;
        ((FacilityEditDialog)facOperationsDialog).show();
    }

    /**
     * Hook for subclasses. By default it only refreshes the transmode values.
     */
    protected void handleOtherComponents() {
        handleTransmodeValues();
    }

    protected FacilityEditDialog getFacilityEditDialog() {
        FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(eqpFacModel,
                                                                this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                HashMap<String, ConstantI> data = super.getData(currentFac);

                // When 56GBAUD_400G is selected but TRANSMODE is not in the data map,
                // OCHTXDISPPROV is not sent.
                if (facilityProvPanel.getObject("TRANSMODE") != null && ((ConstantI)((JComboBox) facilityProvPanel
                        .getObject("TRANSMODE")).getSelectedItem())
                        .toString().equals("56GBAUD_400G") && !data.containsKey("TRANSMODE")) {
                    data.remove("OCHTXDISPPROV");
                }
                // Only the dispersion parameters that belong to the selected Tx mode are kept.
                // FIXEDTX keeps OCHTXDISPPROV, AUTOMATIC keeps PATHDISPPROV, and SEARCH keeps the
                // min/max range. FIXEDTX is matched on the displayed text, the other two on the
                // key.
                if (facilityProvPanel.getObject("OCHTXMODE") != null) {
                    if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .toString().contains("FIXEDTX")) {

                        data.remove("PATHDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");
                    } else if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .getKey().equals("AUTOMATIC")) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");
                    } else if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .getKey().equals("SEARCH")) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("PATHDISPPROV");
                    }
                }

                return data;
            }
        };
        return facilityEditDialog;
    }

    protected void setScroller() {
        if (facProvPanel.getComponent(0) != null) {
            JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            int prefHeight = (int)scroller.getPreferredSize().getHeight();
            // The scroller is capped at two thirds of the screen height, or forced to that height
            // when its preferred height is 0. For example, a 1080 pixel screen gives a 600 x 720
            // scroller.
            if (prefHeight == 0 || height/1.5 < prefHeight) {
                scroller.setPreferredSize(new Dimension(600, (int)(height/1.5)));
            }
        }
    }

    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel) {
        // The first selected facility drives the status refresh. The wavelength status is skipped
        // if no edit dialog has created the handler yet.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }
        if (null != currentFac && null != wavelengthSpacingHandler) {
            wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        handleOchtxModeInEdit();
        handleComponentForTransmode();
        handleTransmodeChange();
        handlePSTEditable();
    }

    /**
     * Components that are not combo boxes, or are absent, get no listener.
     */
    private void addActionListener(String param) {
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox)component).addActionListener(componentListener);
        }
    }

    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            // Returns null when no facility on this equipment has the given AID. Callers must
            // allow for that.
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = PORT_TYPE.LINE;
        }
        // The port stays 0 when the facility has no id or its port is not positive.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        Object transMode = facilityI.getAttributes()
                .getPropertyValue(
                "TRANSMODE");
        String transmode = null;
        if (transMode != null ) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(
                    "ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI)value).getKey();
        }
        // Only PRIME facilities on TYPE3 or TYPE5 cards get a computed rate. All others use TRM.
        PARENT_RATE rate = PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role) && ("TYPE3".equals(curEqpProvPecType)
                || "TYPE5".equals(curEqpProvPecType))) {
            rate = getRateForPrimeFac(facilityI);
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;
        // TYPE2 always passes PARENT_RATE.TRM, whatever rate was computed above.
        if ("TYPE2".equals(curEqpProvPecType)) {
            if (equipment.getType().isPluggable()) {
                String curEqpProvPec = equipment.getAttributes().getPropertyValue(
                        "PROVPEC").toString();
                EQPT_PROFILE eqptProfile = null;
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().
                        equals("100GSERVICE") ) {
                    // An enum constant name cannot start with a digit, so "100GSERVICE" is looked
                    // up with a leading underscore. Any other profile must match an EQPT_PROFILE
                    // name exactly, or valueOf throws IllegalArgumentException.
                    eqptProfile = EQPT_PROFILE.valueOf("_" + carrierEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString());
                }
                else {
                eqptProfile = EQPT_PROFILE.valueOf(carrierEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString());
                }
                parentData = new ParentData(carrierEqp.getType().getKey(),
                        parentAid, isInService, PARENT_RATE.TRM,
                        eqptProfile, allSiblings, portType, equipment,
                        curEqpProvPec, curEqpProvPecType);
            }
            else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                        isInService, PARENT_RATE.TRM, allSiblings,
                        portType, equipment);
            }
        }
        else if (equipment.getType().isPluggable()) {
            String curEqpProvPec = equipment.getAttributes().getPropertyValue(
                     "PROVPEC").toString();
                // Pluggables other than TYPE2 narrow the offered child types per card type: TYPE4
                // and TYPE7 use this controller's lists, and TYPE5 allows only ETTP.
                parentData = new ParentData(carrierEqp.getType().getKey(),
                        parentAid, isInService, rate, allSiblings,
                                portType, equipment, curEqpProvPec) {
                    @Override
                    protected FACILITY_TYPE[] createSupportedFacilityTypes() {
                        FACILITY_TYPE[] types = new FACILITY_TYPE[2];
                        types = super.createSupportedFacilityTypes();
                        switch (curEqpProvPecType) {
                        case "TYPE4":
                            types = PTPonTRMFacilityController.this.createSupportedFacilityTypeForType4();
                            break;
                        case "TYPE5":
                            types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
                            break;
                        case "TYPE7":
                            types = PTPonTRMFacilityController.this.createSupportedFacilityTypeForType7();
                            break;
                        default:
                        }
                        // Types already used by siblings are removed after the card-specific list
                        // is chosen.
                        types = removeUsedSupportedTypesFromList(types);
                        return types;
                    }

                    @Override
                    protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
                            FACILITY_TYPE[] types) {
                        types = super.removeUsedSupportedTypesFromList(types);
                        List<SiblingData> siblings = this.getAllSiblings();
                        // For TYPE7, once the parent has any child, no further facility type is
                        // offered, which allows a single child per parent.
                        if (null != curEqpProvPecType && "TYPE7".equals(curEqpProvPecType)
                                && null != siblings && !siblings.isEmpty()
                                && null != types && types.length > 0) {
                            types = new FACILITY_TYPE[] {};
                        }
                        return types;
                    }
                };
            }
        else {
            parentData = new ParentData(carrierEqp.getType().getKey(),
                    parentAid, isInService, rate, allSiblings, portType, equipment);
        }
        // The card type is set, and TRANSMODE when present, on every branch's result.
        parentData.setCardType(curEqpProvPecType);
        if (transMode != null ) {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }

    public PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {
        Object transMode = facilityI.getAttributes()
                .getPropertyValue(
                "TRANSMODE");
        String transmode = null;
        if (transMode != null ) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(
                    "ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI)value).getKey();
        }
        // The rate stays TRM unless the facility role is PRIME.
        PARENT_RATE rate = PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role)) {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            if (transMode == null) {
                if (value != null && !"Unknown".equals(value.toString())) {
                    String[] memberAIDs;
                    if (value != null) {
                        // The number of member AIDs joined by "&" sets the rate, from one member
                        // for G200 up to seven for G800. For example, "A&B&C" gives three members
                        // and G400. Eight or more members leave the rate at TRM.
                        memberAIDs = value.toString().split("&");
                        switch (memberAIDs.length) {
                            case 1 : rate = PARENT_RATE.G200;
                                break;
                            case 2 : rate = PARENT_RATE.G300;
                                break;
                            case 3 : rate = PARENT_RATE.G400;
                                break;
                            case 4 : rate = PARENT_RATE.G500;
                                break;
                            case 5 : rate = PARENT_RATE.G600;
                                break;
                            case 6 : rate = PARENT_RATE.G700;
                                break;
                            case 7 : rate = PARENT_RATE.G800;
                                break;
                            default:
                                break;
                        }
                    }
                }
                else {
                    // Without TRANSMODE, a PRIME facility with no MAID, or with MAID "Unknown", is
                    // rated G100.
                    rate = PARENT_RATE.G100;
                }
            }
            else {
                // With TRANSMODE set but MAID missing or "Unknown", the rate stays TRM and is not
                // G100.
                if (value != null && !"Unknown".equals(value.toString()) && transMode != null) {
                    // A TRANSMODE of the form "56GBAUD_400G" splits into two parts, so only "400G"
                    // is matched and the rate becomes G800. A value without an underscore is
                    // matched as it is ("200G" gives G400). A value with more than one underscore
                    // matches no case and leaves the rate at TRM.
                    if (transmode.split("_").length == 2) {
                        transmode = transmode.split("_")[1];
                    }
                    switch (transmode) {
                        case "100G" :
                            rate = PARENT_RATE.G200;
                            break;
                        case "150G" :
                            rate = PARENT_RATE.G300;
                            break;
                        case "200G" :
                            rate = PARENT_RATE.G400;
                            break;
                        case "250G" :
                            rate = PARENT_RATE.G500;
                            break;
                        case "300G" :
                            rate = PARENT_RATE.G600;
                            break;
                        case "350G" :
                            rate = PARENT_RATE.G700;
                            break;
                        case "400G" :
                            rate = PARENT_RATE.G800;
                            break;
                        case "450G" :
                            rate = PARENT_RATE.G900;
                            break;
                        case "500G" :
                            rate = PARENT_RATE.G1000;
                            break;
                        default :
                            break;
                    }
                }
            }
        }
        return rate;
    }

    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        // Returns an empty list, never null, when the equipment or parent is null.
        List<SiblingData> allSiblings = new ArrayList<>();
        if (equipment == null || parentFacility == null) {
            return allSiblings;
        }
        // Only OTUTTP, ETTP, STTP, CBRTTP and FLEXI facilities whose SUPPTP equals the parent AID
        // count as children.
        for (FacilityI facility : equipment.getFacilities()) {
            if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP")
                    || facility.getRate().getKey().equalsIgnoreCase
                                    ("ETTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "STTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "CBRTTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "FLEXI")) {
                Object supPtp = facility.getAttributes().getPropertyValue
                        ("SUPPTP");
                if (null != supPtp && supPtp.toString().equals(
                        parentFacility)) {
                    // The filter above ignores case, but valueOf needs the rate key to match the
                    // FACILITY_TYPE name exactly.
                    SiblingData newSib = new SiblingData(facility.getAID().toString(),
                            AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()),
                            null, Integer.valueOf(facility.getId().getPort()),
                                    null, null);
                    allSiblings.add(newSib);
                }
            }
        }
        return allSiblings;
    }

    /**
     * Returns the key of the selected ConstantI, or null when the panel, the combo or a ConstantI
     * selection is missing.
     */
    protected String getSelectedValue(Object param) {
        if (facProvPanel != null) {
            JComboBox transmodeBox = (JComboBox)facProvPanel.getObject(param);
            if (transmodeBox != null) {
                Object selectedItem = transmodeBox.getSelectedItem();
                if (selectedItem instanceof ConstantI) {
                    return ((Constant)selectedItem).getKey();
                }
            }
        }
        return null;
    }
}
