package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for adding a child facility under parentAid. It listens to the payload selector for
 * changes to tributary slots.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {

    /** The facilitiy type combo. */
    private final JComboBox facililtyTypeCombo = new JComboBox();

    /** The odu rate combo. */
    private final JComboBox oduRateCombo = new JComboBox();

    /** The ctpModeCombo */
    private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());

    /** The secStatePanel */
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    
    // Holds Constant items, since updateBitRate casts the selection to Constant.
    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel<Constant>());
    
    private final JLabel noOfTribSlotLabel = new JLabel("Number of Tributary Slot");
    
    // The string values "20" and "80" are compared as strings in getNewPayloadSelector.
    private final JComboBox noOfTribSlotCombo = new JComboBox(new String[]{"20", "80"});

    /**
     * The payload selector widget
     */
    protected PayloadSelector payloadSelector;

    // Must be set before getNewPayloadSelector runs, which reads its slot limits.
    protected AddChildModel currentOduModel = null;

    /**
     * Parent facility AID
     */
    protected final String parentAid;

    /**
     * The ParentFacilityModel
     */
    protected final ParentModel parentModel;
    
    /** The client type combo. */
    private final JComboBox clientType = new JComboBox();
    
    /** The bit rate text field. */
    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);
    
    protected EquipmentFacilityModelI eqpModel = null;
    
    // Copies the supported states from the attribute's own panel. MT and TS are disabled before
    // the states are applied. A null attribute leaves the panel unchanged.
    private void refreshSecondaryStatePanelDomain(ExtraAttribute attribute) {
        if (attribute != null) {
            SecondaryStatePanel panel = (SecondaryStatePanel) attribute.getComponent();
            String[] supportedSecondaryStates = panel.getSupportedSecondaryStates();
            secStatePanel.getMtCheckBox().setEnabled(false);
            secStatePanel.getTsCheckBox().setEnabled(false);
            secStatePanel.setSecondaryStates(supportedSecondaryStates);
            setSecStatePanelState();
            secStatePanel.setVisible(true);
        }
    }
    
    // The new payload is set before selectorUpdated so that the update acts on it.
    protected void updateTSAllocation () {
        setNewPayLoad();
        selectorUpdated();
    }
    private void updateBitRate() {
        // Needs a selected Constant; only GFP_F and IMP change the bit rate.
        if(((Constant)oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
            ExtraAttribute numtsFlex = getExtraAttribute(AddChildModel.FACILITY_TYPE.ODUCTP, "NUMTSFLEX");
            // Bit rate is the NUMTSFLEX key times 1.25, written as a double. For example, key "8"
            // gives "10.0".
            bitRateTextFiled.setText((Integer.parseInt(((Constant)((JComboBox)numtsFlex.getComponent()).getSelectedItem()).getKey()) * 1.25) + "");
        } else if(((Constant)oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.IMP.name())) {
            // Bit rate is the selected slot count times 5. For example, 4 slots give "20".
            bitRateTextFiled.setText((payloadSelector.getSelectedCount() * 5) + "");
        }
    }
    
    // Returns true only when the supporting facility named by the parent's SUPPTP has TSPROFILE
    // PROFILE2 and the parent's RATE key contains "ODUC".
    public boolean isCTPODUCnProfile2() {
    	FacilityI facilityI = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);
    	FacilityI parentFac = eqpModel.getEqpModel().getFacilityModel().getFacility(((Constant)facilityI.getAttributes().getPropertyValue("SUPPTP")).getKey());
    	if (parentFac != null) {
    		if (parentFac.getAttributes().getPropertyValue("TSPROFILE") != null && ((Constant) parentFac.getAttributes().getPropertyValue("TSPROFILE")).getKey().equals("PROFILE2"))
    			if(((Constant)facilityI.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC"))
    				return true;
    		
    	}

    	return false;
    }

    // Narrows the rate choices for pluggable equipment by its CTYPE and the chosen facility type.
    // Non-pluggable equipment and an empty rate combo leave the combo untouched.
    private void handleRateCombo(ParentData parentInfo, Object currentRate) {
        EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
        if (oduRateCombo != null && oduRateCombo.getItemCount() > 0 && equipment != null) {
            if (equipment.getType().isPluggable()) {
                String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                FacilityRateI selectedFacilityType = getSelectedFacilityRate(equipment);
                if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("SFP+")
                            ) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH10G);
                    }
                    // "QSFP+" also contains "SFP+", so a QSFP+ module first takes the SFP+ branch
                    // above. This branch must stay after it so that its list replaces the
                    // ETH10G-only one.
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP+")) {
                        oduRateCombo.removeAllItems();
                        FacilityI facilityI = null;
                        FacilityI[] facs = equipment.getFacilities();
                        for (FacilityI fac : facs) {
                            if(fac.getAID().equals(parentAid)){  
                                facilityI=fac;
                                break;
                            } 
                        }
                        // The loop must find a facility of the equipment whose AID equals
                        // parentAid. A sub-port above 0 offers ETH10G and sub-port 0 offers
                        // ETH40G.
                        if(facilityI.getId().getSubPort()> 0){
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                        }
                        if(facilityI.getId().getSubPort()== 0){
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH40G);
                        }
                       // Restores the caller's rate if given, otherwise the first item.
                       if(currentRate != null) {
                           oduRateCombo.setSelectedItem(currentRate);
                       }else {
                           oduRateCombo.setSelectedIndex(0);
                       }
                    }
                    
                    if(curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP28")) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH100G);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH100G);
                    }
                    
                }
                
                if("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())){
                    // A QSFP+ module also matches here, because its CTYPE contains "SFP+". This
                    // branch keeps the existing items and only picks the current rate, or OTU2 if
                    // there is none.
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("SFP+")) {
                        if(currentRate != null) {
                            oduRateCombo.setSelectedItem(currentRate);
                           }else {
                               oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU2);
                           }
                    }
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.contains("QSFP28")) {
                        oduRateCombo.removeAllItems();
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.OTU4);
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU4);
                        // OTU4 on QSFP28 also disables the OTUOHNONTERM field.
                        eqpModel.getEFPUtils().setFieldsEnabled(false,this,"OTUOHNONTERM");
                    }
                    
                }
            // The combo is enabled only when there is more than one rate to choose from.
            if (oduRateCombo.getItemCount() > 1) {
                oduRateCombo.setEnabled(true);
            }
            else {
                oduRateCombo.setEnabled(false);
            }
            }
        }
    }

    // Shows or hides an attribute. On TRM it also disables single-choice MAPPING/CONDTYPE combos
    // for ETTP, and for ODUCTP it hides FLEXTYPE unless the rate is ODUFLEX.
    private void setAttributeVisibility(boolean enable, ExtraAttribute attribute) {
        attribute.getLabel().setVisible(enable);
        attribute.getComponent().setVisible(enable);
        if (this.isEquimentType("TRM") && facililtyTypeCombo != null &&
            (facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")) &&
            (attribute.getParam() != null && ("MAPPING".equals(attribute.getParam().getKey()) || "CONDTYPE".equals(attribute.getParam().getKey())))) {
            if (attribute.getComponent() instanceof JComboBox && ((JComboBox) attribute.getComponent()).getItemCount() < 2) {
                ((JComboBox) attribute.getComponent()).setEnabled(false);
            }
        }
        if (this.isEquimentType("TRM") && facililtyTypeCombo != null &&
                (facililtyTypeCombo.getSelectedItem().toString().equalsIgnoreCase("ODUCTP")) &&
                 (attribute.getParam() != null && "FLEXTYPE".equals(attribute.getParam().getKey()))) {
            Object currentRate = oduRateCombo.getSelectedItem();
            if(currentRate != null && !currentRate.equals(AddChildModel.ODU_RATE.ODUFLEX)) {
                    ((JComboBox) attribute.getComponent()).setVisible(false);
                    attribute.getLabel().setVisible(false);
            }
        }
    }

    /**
     * Gets the no of trib slot label.
     * 
     * @return the no of trib slot label
     */
    public JLabel getNoOfTribSlotLabel() {
        return noOfTribSlotLabel;
    }
    
    /**
     * Gets selected No of Tributary Slots
     * 
     * @return No of Tributary Slots
     */
    public JComboBox getNoOfTribSlotCombo() {
        return noOfTribSlotCombo;
    }

    /**
     * Gets the odu rate combo.
     * 
     * @return the odu rate combo
     */
    public JComboBox getOduRateCombo() {
        return oduRateCombo;
    }
    
    public JComboBox getClientTypeCombo() {
        return clientType;
    }

    // For pluggables the type of the carrier equipment is compared, otherwise that of the
    // equipment itself. It returns false when parentModel is not a GenericFacilityController.
    protected boolean isEquimentType(String eqpType) {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null &&equipment.getType().isPluggable()){
            	carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            }else{
            	 carrierEquipment = (VikingEquipmentI)equipment;
            }
            if (carrierEquipment != null && carrierEquipment.getType().toString().equals(eqpType)) {
                return true;
            }
        }
        
        return false;
    }

    protected String getEquimentSMType() {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null && equipment.getType().isPluggable()){
            	carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            }else{
                carrierEquipment = (VikingEquipmentI)equipment;
            }
            if (carrierEquipment != null) {
               return EquipmentAndFacilityUtil.getType(carrierEquipment);
            }
        }
        return null;
    }
    
    // Unlike getEquimentSMType, this always looks up the carrier. If that carrier itself sits in a
    // sub-slot above 0, it goes up one more level.
    protected String getCarrierEquimentSMType() {
        if (parentModel instanceof GenericFacilityController) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment=null;
            if(equipment!=null ){
                carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
                if(carrierEquipment.getId().getSubSlotForRelease11AndAbove()>0){
                    carrierEquipment = eqpModel.getCarrierEquipment(carrierEquipment.getId());
                }
            }
            if (carrierEquipment != null) {
               return EquipmentAndFacilityUtil.getType(carrierEquipment);
            }
        }
        return null;
    }

     /**
     * Create a new widget to select individual TS or DS0 for this rate
     * 
     * @param usageHolders
     *            facilities previously built on this rate
     * @return PayloadSelector
     */
    public PayloadSelector getNewPayloadSelector(ParentData parentInfo, ArrayList<UsageHolder> usageHolders) {
        // Builds a new selector sized for the current rate and equipment, keeping the previous
        // selection when it still fits.
        boolean viewOnly = false;
        Set<UsageHolder> selectedPayloads = null;
        // Defaults to tributary slots; DS0 and E0 both use the "DS0" rate with their own labels.
        String rate = "STS1";
        String payloadLabel = TRIBUTARY_SLOTS;

        if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem())) {
            rate = "DS0";
            payloadLabel = DS0_CHANNELS;
        }
        else if (AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            rate = "DS0";
            payloadLabel = E0_CHANNELS;
        }
        int maxTimeSlots = currentOduModel.maxTimeSlots;
        int numberOfColumns=16;
        
        if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("TRM") && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
            maxTimeSlots = parentInfo.numts;
            EquipmentI equipment=null;
            if(parentModel instanceof GenericFacilityController){
                equipment= ((GenericFacilityController) parentModel).getEquipment();
            }
            // Non-pluggable TYPE2 carriers with 30, 50 or 70 slots get 10 more. For example, 30
            // becomes 40, and handleTribSlots then adjusts the usage holders.
            if (equipment!=null && !equipment.getType().isPluggable() && EquipmentAndFacilityUtil.getType(eqpModel.getCarrierEquipment(equipment.getId())).equals("TYPE2")
                    && (maxTimeSlots == 30 || maxTimeSlots == 50 || maxTimeSlots == 70)) {
                maxTimeSlots = parentInfo.numts + 10;
                handleTribSlots(usageHolders);
            }
        } else if (AddChildModel.ODU_RATE.DS0.equals(oduRateCombo.getSelectedItem()) || AddChildModel.ODU_RATE.E0.equals(oduRateCombo.getSelectedItem())) {
            // DS0 and E0 grids use half as many columns as slots, so they show two rows. For
            // example, 32 slots give 16 columns.
            numberOfColumns = currentOduModel.maxTimeSlots/2;
        }
         // USSM parents take their slot count from the parent when it is positive.
         if (parentInfo.eqpStr != null && parentInfo.eqpStr.startsWith("USSM") && parentInfo.numts > 0)
            maxTimeSlots = parentInfo.numts;
        
         if(eqpModel!= null) {
            FacilityI parentFac = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);
             // An OTUCn/ODUCn parent always gets 20 columns, overriding the values set above.
             if(EFPUtils.isFacRateOTUCnODUCn(parentFac)) {
                 numberOfColumns = 20;
             }
         }

        // Keep the previous selection only if it still fits the new layout
        if (null != payloadSelector && payloadSelector.getResult().size() != 0 && payloadSelector.getNumPayloads() == maxTimeSlots
                && payloadSelector.getEmptyPayloadCount() >= currentOduModel.minNumTimeSlots) {

            // Fixed rates keep the old result only while its count is at most minNumTimeSlots.
            // Flexible rates keep it when nothing is selected or the count is between
            // minNumTimeSlots and maxTimeSlots.
            if (currentOduModel.isFlexible || payloadSelector != null && payloadSelector.getSelectedCount() <= currentOduModel.minNumTimeSlots) {
                if (!currentOduModel.isFlexible || payloadSelector.getSelectedCount() == 0 || (payloadSelector.getSelectedCount() >= currentOduModel.minNumTimeSlots
                        && payloadSelector.getSelectedCount() <= maxTimeSlots)) {
                    selectedPayloads = payloadSelector.getResult();
                    if (null != selectedPayloads) {
                        selectedPayloads = getUpdatedSelectedPayloads(selectedPayloads, usageHolders, currentOduModel);
                    }
                    // The old selection is dropped when it no longer fits the chosen slot count.
                    // That happens with "20" and more than 20 selected, or with "80" and 20 to 79
                    // selected.
                    if(getNoOfTribSlotCombo().isVisible()){
                        if(getNoOfTribSlotCombo().getSelectedItem().equals("20") && 20<payloadSelector.getSelectedCount() ||  
                                getNoOfTribSlotCombo().getSelectedItem().equals("80") && payloadSelector.getSelectedCount() < 80 && payloadSelector.getSelectedCount()>=20){
                            selectedPayloads = null;
                        }
                    }
                }
            }
        }

        PayloadSelector selector = new PayloadSelector(numberOfColumns, maxTimeSlots, rate, false, 
                0, false, viewOnly, payloadLabel, usageHolders, 
                false, false, currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, selectedPayloads);
        selector.getResult();
        selector.updateLabels();
        return selector;
    }

    /**
     * Gets CTP mode combo.
     *
     * @return the CTP mode combo
     */
    public JComboBox getCtpModeCombo() {
        return ctpModeCombo;
    }
    
    // Only the FECFRMT attribute is changed. Carriers of type TRM with ETTP default to RS10 for
    // the listed PECs or copper CTYPEs; carriers of type PKTOTN with ETTP drop RS10 for the listed
    // PEC.
    private void handleFec(ExtraAttribute attribute,String selectedFacilityType) {
       
        if(attribute.getParam() != null && "FECFRMT".equals(attribute.getParam().getKey())) {
            EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            VikingEquipmentI carrierEquipment = null;
            carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            
            if(carrierEquipment!=null && "TRM".equals(carrierEquipment.getType().toString()) && 
                    "ETTP".equalsIgnoreCase(selectedFacilityType)){
                Constant defaultValue = null;
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if(curEqpProvPec.toString().equalsIgnoreCase("160-9400-900") || curEqpProvPec.toString().equalsIgnoreCase("160-9403-900") || curEqpProvPecCtype.toString().contains("Copper")) {
                    defaultValue = new Constant("RS10");
                    ((JComboBox)attribute.getComponent()).setSelectedItem(defaultValue);
                }
                
            }
            
            if(carrierEquipment!=null && "PKTOTN".equals(carrierEquipment.getType().toString()) && 
                    "ETTP".equalsIgnoreCase(selectedFacilityType)){
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if(curEqpProvPec.equalsIgnoreCase("160-9402-900")) {
                    ((JComboBox)attribute.getComponent()).removeItem(new Constant("RS10"));
                }
            }
        }
    }
}
