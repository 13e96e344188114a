/*
 * Supplies the add-child, edit and button behaviour of an STTP facility on a TRM card or a
 * pluggable in it, choosing each case by the carrier equipment's type string (TYPE2, TYPE4, TYPE7)
 * from EquipmentAndFacilityUtil.getType. getParentData finds the parent facility by AID and packs
 * its rate, service state, sibling data and port type into a ParentData; on TYPE4 the offered
 * child types narrow to ODUCTP and TCMCTP. setButtonStates calls getParentData again to decide
 * whether Delete stays enabled. The edit path builds a FacilityEditDialog, adjusts its MAPPING
 * combo and secondary-state checkboxes, and only then shows it. The remaining overrides return
 * lookup-key suffixes or drop TL1 parameters for the inherited controller to use.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class STTPOnTRMFacilityController extends STTPFacilityController {

    public STTPOnTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Returns null when no facility of this equipment has parentAid as its AID, or when that
     * facility has no RATE attribute. The carrier is the holding card for a pluggable and the
     * equipment itself otherwise.
     */
    @Override
    public ParentData getParentData(String parentAid) {
        // find my parent facility
        FacilityI facilityI = null;

        FacilityI[] facs = this.equipment.getFacilities();

        // Linear search in which the first facility with a matching AID wins.
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        if (facilityI == null) {
            // could not find the facility
            return null;
        }

        // create ParentData for the AddChildPanel
        AddChildModel.PARENT_RATE parentRate = null;
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        if (rateObj != null) {
            // The RATE constant's key must equal a PARENT_RATE enum name, since Enum.valueOf
            // throws IllegalArgumentException for any other string.
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }

        EquipmentI carrierEqp = null;
        if (this.equipment.getType().isPluggable()) {
            carrierEqp = this.eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = this.equipment;
        }

        // A facility with no primary state counts as not in service.
        boolean isInService = false;
        if(facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = this.getAllSiblingData(parentAid);

        if (null == parentRate) {
            return null;
        }

        // Port stays 0 when the facility has no id or a non-positive port number.
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }
        if(facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // TRMCardController maps the port number and carrier type to the port type that is handed
        // to ParentData.
        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        // Positional constructor with many nulls: it passes the carrier's type key, the parent
        // AID, the collected siblings and this controller's own equipment, not the carrier. The
        // anonymous subclass overrides only the supported child types.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(),  parentAid, isInService, parentRate, null , null,null, allSiblings,portType,equipment,null, null,null, true, null, curEqpProvPecType) {

            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
                types = super.createSupportedFacilityTypes();

                // A string switch needs curEqpProvPecType to be non-null. Any type other than
                // TYPE4 keeps the inherited list.
                switch(curEqpProvPecType) {
                //TYPE4 supports FACILITY_TYPE.ODUCTP and FACILITY_TYPE.TCMCTP
                case "TYPE4":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMCTP };
                    break;
                default:
                    break;
                }
                // Whatever list was chosen is passed through removeUsedSupportedTypesFromList
                // before it reaches the AddChildPanel.
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };


        return pData;

    }

    /***********************************************
     * Editing items
     ***********************************************/

    @Override
    protected void handleEditButton() {
        // The dialog is stored in the inherited facOperationsDialog field, and the panel is built
        // for every selected facility.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        FacProvPanel facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

                // In the TYPE4 branch selectedFacs must hold at least one facility with a RATE
                // attribute. For example, RATE OC3 gives the extra key OC3_TYPE4.
                if ("TYPE4".equals(curEqpProvPecType)) {

                    String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString() + "_" + curEqpProvPecType ;
                    Object mapping = facProvPanel.getObject("MAPPING");

                    if(null!= mapping && mapping instanceof JComboBox) {
                        JComboBox mappingCombo = (JComboBox) mapping;
                        Object mappingValue = selectedFacs[0].getAttributes().getPropertyValue("MAPPING");

                        if(null != mappingValue) {
                            // The combo is repopulated for this carrier, rate and extra key before
                            // the stored mapping is selected, so that the stored value is among
                            // its items.
                            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                            mappingCombo.setSelectedItem(mappingValue);
                        }
                        // With one item or fewer there is nothing to choose, so the combo is
                        // disabled.
                        if(null != mappingCombo && mappingCombo.getItemCount() > 1) {
                            mappingCombo.setEnabled(true);
                        } else {
                            mappingCombo.setEnabled(false);
                        }
                    }
                }
        // The secondary-state tweaks run after the mapping setup and before the dialog is shown.
        handleSecondaryState(selectedFacs, facProvPanel);

        ((FacilityEditDialog)facOperationsDialog).show();

    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(this.equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Applies only when the carrier is TYPE4 or TYPE7 and the chosen child rate key is ODUCTP,
        // ignoring case. selectedFacilityType must be non-null.
        if(("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) && ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()))) {
                Object condType = addChildPanel.getCondTypeCombo();
                if(null!= condType && condType instanceof JComboBox) {
                    JComboBox condTypeCombo = (JComboBox) condType;

                    // On TYPE4 the key is TYPE4_STTP; on TYPE7 it is just STTP.
                    String extra = curEqpProvPecType + "_" + "STTP";
                    if("TYPE7".equals(curEqpProvPecType)) {
                        extra = "STTP";
                    }
                    eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
                }
        }
    }

    @Override
    public void setButtonStates() {
        // The base class sets the buttons first, and this method can then only narrow Delete and
        // adjust Test.
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Only the first selected facility is checked. If getParentData yields any sibling data
        // for it, Delete is turned off.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty()) {
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            List<SiblingData> getSibling = parentData != null ? parentData.getAllSiblings() : null;
            if (getSibling != null && !getSibling.isEmpty()) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(this.equipment.getId()));
            // Other carrier types keep the Test button as the base class left it.
            switch(equipmentType) {
            case "TYPE2":
            case "TYPE7":
            case "TYPE4":
                eqpFacModel.getEFPUtils().getTestButton().setVisible(this.equipment.getType().isPluggable());
                // Test is enabled only for a single selected facility on a pluggable that has a
                // secondary state, and only if it is out of service or its secondary state
                // contains MT.
                eqpFacModel.getEFPUtils().getTestButton().setEnabled((selectedFacilities != null && !selectedFacilities.isEmpty()) &&
                        selectedFacilities.size() == 1 && this.equipment.getType().isPluggable() &&
                        selectedFacilities.get(0).getSecondaryState() != null && (!selectedFacilities.get(0).getPrimaryState().isInService() || selectedFacilities.get(0).getSecondaryState().contains("MT")));
                break;
            }

    }

    /**
     * To handle the parameters with respect to TYPE4 and TYPE7
     */

    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        // Remove TCMMODE for TYPE4 and TYPE7 cards
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(this.equipment.getId()));
        // selectedFacs is read only in the TYPE4 case, which needs at least one selection with a
        // RATE attribute.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
            switch(equipmentType) {
            case "TYPE4":
                if(parmsMap.containsKey("TCMMODE")) {
                    parmsMap.remove("TCMMODE");
                }
                //Remove the MAPPING param field if RATE selected is STM1, STM4, OC3 and OC12
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("RATE");
                // The facility's RATE is compared as a string, so a facility whose RATE reads,
                // say, OC12 loses its MAPPING parameter.
                List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
                if(null != paramValue && rates.contains(paramValue.toString())) {
                    if(parmsMap.containsKey("MAPPING")) {
                        parmsMap.remove("MAPPING");
                    }
                }
            // TYPE4 has no break and falls into this case. Its TCMMODE was already removed, so the
            // repeated check is a no-op.
            case "TYPE7":
                if(parmsMap.containsKey("TCMMODE")) {
                    parmsMap.remove("TCMMODE");
                }
                break;
            }
    }

    /**
     * To get the extra key for fetching facility parameters for TYPE4 and TYPE7
     */

    @Override
    public String getExtraToFetchParams() {
        // A pluggable on a TYPE4 carrier gives TYPE4, or TYPE4_SFP+ when its AID contains PSFP and
        // its CTYPE contains SFP+. A pluggable on a TYPE7 carrier gives TYPE7, and every other
        // case gives null.
        String extra = null ;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (this.equipment != null && this.equipment.getType().isPluggable() && "TYPE4".equals(eqpType)) {
            extra= eqpType;
            if (this.equipment.getAID().toString().contains("PSFP")
                    && this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                    extra += "_" + "SFP+";
            }
        }
        if(this.equipment != null && this.equipment.getType().isPluggable() && "TYPE7".equals(eqpType)) {
            extra = eqpType;
        }
        return extra;
    }

    /*
     * This method is to get the key for fetching the child
     * extra components for TYPE4 and TYPE7
     */

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        // On a TYPE4 carrier with a pluggable, ODUCTP gives CLIENT_TYPE4, extended to
        // CLIENT_TYPE4_PSFP_STTP for a PSFP-like plug, and TCMCTP gives CLIENT_TYPE4 only for a
        // PSFP-like plug. A TYPE7 carrier gives CLIENT_TYPE7_STTP for ODUCTP and CLIENT_TYPE7 for
        // TCMCTP.
        String specific = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if(null != facilityType
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                && this.equipment.getType().isPluggable()) {
                if (facilityType == AddChildModel.FACILITY_TYPE.ODUCTP) {
                    specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
                    if (equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                        specific += "_" + "PSFP" + "_" + "STTP";
                    }
                }
                if (facilityType == AddChildModel.FACILITY_TYPE.TCMCTP
                        && (equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString()))) {
                    specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
                }
        } else if ("TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                    specific += "_" + "QSFP";
                }
                if(facilityType == AddChildModel.FACILITY_TYPE.ODUCTP) {
                    specific = "CLIENT_" + eqpType + "_" + "STTP";
                }
                if(facilityType == AddChildModel.FACILITY_TYPE.TCMCTP) {
                    specific = "CLIENT_" + eqpType ;
                }
        }
        return specific;
    }

    /**
     * Runs only for TYPE4 or TYPE7 carriers. It assumes the SECONDARY_STATE panel holds the TS
     * checkbox at child index 1 and the MT checkbox at index 2.
     */
    private void handleSecondaryState(FacilityI[] selectedFacs, FacProvPanel facProvPanel) {
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if((("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) && null != facProvPanel)){
            Component editComp = facProvPanel.getObject("SECONDARY_STATE");
            if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0]) {
                JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
                JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                // A missing secondary state is treated as empty, so the contains checks see no
                // flags.
                if (null == paramValue) { paramValue = ""; }
                if (null != tsBox) {
                    // TS is hidden and cleared on these carriers regardless of the stored state.
                    tsBox.setVisible(false);
                    tsBox.setSelected(false);
                }
                if (null != mtBox) {
                    if(paramValue.toString().contains("MT")) {
                        mtBox.setSelected(true);
                    } else {
                        mtBox.setSelected(false);
                    }
                    // When TSGEN or TSMON is set, MT is locked at its mirrored value. This method
                    // never re-enables it.
                    if(paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON")) {
                        mtBox.setEnabled(false) ;
                    }
                }
            }
        }
    }
}
