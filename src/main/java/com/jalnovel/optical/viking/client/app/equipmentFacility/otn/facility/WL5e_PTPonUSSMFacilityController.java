/*
 * Customizes the inherited PTPonUSSMFacilityController for one card variant, and most of its work
 * happens only when the equipment's type resolves to TYPE4. getParentData builds the node used to
 * add a child under a facility and offers OTUTTP as the only child type. handleOtherDependencies
 * then refreshes the NUMTS choice for that child from the parent's transmode, the ODU rate and the
 * card type. handleOtherComponents fills the provisioning panel from the first selected facility.
 * handleTransmodeChange and handleOchTxMode re-run the same three helpers, which tie the path,
 * transmit and serial-path dispersion fields to the chosen OCHTXMODE, and the remaining methods
 * return extra key strings or adjust buttons, labels and the PAID field using state inherited from
 * the superclass.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * WL5e_PTPonUSSMFacilityController is the controller class for WL5e_PTPonUSSM
 * card.
 */

public class WL5e_PTPonUSSMFacilityController extends PTPonUSSMFacilityController
{
    public WL5e_PTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel,
           EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    /**
     * @param parentAid
     * @return parent data node
     * this method is overridden to fetch a data node for the facility
     * with 'aid' matching the 'parentAid' passed.
     */
    @Override
    public ParentData getParentData(String parentAid)
    {
        // A linear scan keeps the first facility whose AID equals parentAid and stops there. If no
        // facility matches, the method returns null, so callers must handle a missing parent.
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs)
        {
            if (fac.getAID().equals(parentAid))
            {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null)
        {
            return null;
        }
        
        // For a pluggable module, the card that holds it becomes the carrier. Otherwise this
        // equipment is its own carrier.
        EquipmentI carrierEqp; 
        if (equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else
        {
            carrierEqp = equipment;
        }
        
        // A facility with no primary state is treated as out of service instead of failing.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null)
            isInService =   facilityI.getPrimaryState().isInService();
        
        
        // Looks one more level up from the carrier, so for a pluggable this is two levels above
        // equipment. The type string of that equipment becomes the card type set on the node.
        EquipmentI parentEqp = eqpFacModel.getCarrierEquipment(carrierEqp.getId());
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(parentEqp);
        
        // The raw TRANSMODE attribute is mapped by the inherited getTransmodeRate. A null result
        // leaves the node's transmode unset further down.
        Object transMode =  facilityI.getAttributes().getPropertyValue(
                            "TRANSMODE");
        String transmodeRate = getTransmodeRate(transMode);
        
        // The parent rate is fixed at USSM for every facility on this card, whatever its
        // transmode.
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;
        // PROVPEC is read from this equipment, not from the carrier, and the attribute must be
        // present because toString is called on it directly.
        String curEqpProvPec = equipment.getAttributes().
                        getPropertyValue("PROVPEC").toString();
        // The node carries the carrier's type key, the in-service flag, all siblings found under
        // parentAid and this equipment.
        parentData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                isInService, rate, allSiblings, null, equipment, curEqpProvPec)
        {
            // This anonymous override limits the children of this parent to a single type, OTUTTP,
            // and then filters it through the inherited used-type check.
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
            {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };
                // Remove the supported facility types that have already
                // been used.
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };
        
        parentData.setCardType(curEqpProvPecType);
        if(transmodeRate != null)
        {
            parentData.setTransmode(transmodeRate);
        }
        
        return parentData;
    }
    
    /**
     * WL5e specific implementation to find if there are PTP facilities.
     */
    @Override
    public void setButtonStates()
    {
        // The inherited button states are applied first and then adjusted. The first facility
        // whose id type is PTP makes the provisioning status button visible and enabled, and the
        // loop stops there. With no PTP facility, the button is left as the superclass set it.
        super.setButtonStates();
        FacilityI[] facArray = equipment.getFacilities();
        for (FacilityI fac : facArray)
        {
            if ("PTP".equals(fac.getId().getType()))
            {
                eqpFacModel.getEFPUtils().getSecurity().isReadOnly();
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().
                                            setVisible(true);
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().
                                            setEnabled(true);
                break;
            }
        }
    }
    
    /**
     * WL5e specific implementation to get the extra parameters.
     */
    @Override
    public String getExtraToFetchParams()
    {
        // Returns TYPE4 when the carrier is of that type and null for any other type. The carrier
        // is the holding card for a pluggable and this equipment otherwise. For example, a
        // pluggable in a TYPE4 card gives TYPE4.
        String extra = null;
        EquipmentI carrierEqp = equipment;
        if(equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        String type = EquipmentAndFacilityUtil.getType(carrierEqp);
        if("TYPE4".equals(type))
            extra = type;
        
        return extra;
    }

    /**
     * Only defers to the inherited edit handling.
     */
    @Override
    public void handleEditButton()
    {
        super.handleEditButton();
    }
    
    /**
     * WL5e specific implementation to handle dependency.
     */
    @Override
    protected void handleOtherComponents()
    {
        // Nothing is done until the provisioning panel exists. The panel's components are filled
        // first, and handleTransmodeValues runs only after that.
        if(facProvPanel != null)
        {
            handleComponentsForWL5e();
            handleTransmodeValues();
        }
    }
    
    /**
     * Turns a missing attribute into empty text so the field is blanked. Any other object is shown
     * by its toString.
     */
    private static String textOf(Object value)
    {
        return value != null ? value.toString() : "";
    }

    /**
     * Method to fill the provisioning components for WL5E card.
   */
    private void handleComponentsForWL5e()
    {
        if (facProvPanel != null)
        {
            // Unlike getExtraToFetchParams, this type check uses this equipment itself and never
            // the carrier. Everything below runs only for TYPE4.
            EquipmentI carrierEqp = equipment;
            String eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
            if ("TYPE4".equals(eqptType))
            {
                // The selected facilities come from the shared EFP utilities. The list must be
                // non-null, because toArray is called on it directly.
                List<FacilityI> facList =
                        eqpFacModel.getEFPUtils().getSelectedFacs();

                FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
                // Each component is looked up by its attribute key. A key absent from the panel
                // gives null, and the matching step below is then skipped. A component of a
                // different Swing type than the cast expects would throw ClassCastException here.
                JComboBox transModeComponent =
                    (JComboBox) facProvPanel.getObject("TRANSMODE");
                
                JComboBox wavelengthComponent =
                    (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                
                JMarginTextField ochtxPwrComponent = (JMarginTextField)
                        facProvPanel.getObject("OCHTXPWR");
                
                JMarginTextField freqComponent = (JMarginTextField) 
                        facProvPanel.getObject("OCHTXFREQPROV");

                JComboBox wavelengthSpacingComponent = 
                        (JComboBox)
                        facProvPanel.getObject("OCHTXWVLNGTHSPACING");

                JComboBox reachClassComponent =
                        (JComboBox)
                        facProvPanel.getObject(
                                "REACHCLASS");

                JComboBox ochCdaComponent = 
                        (JComboBox)
                        facProvPanel.getObject("OCHCCDA");

                JComboBox ochCarrierCentringComponent  = 
                        (JComboBox)
                        facProvPanel.getObject(
                        "OCHCARRIERCENTERINGMODE");
                
                JMarginTextField ochLaserCentrageComponent = 
                        (JMarginTextField) facProvPanel.getObject(
                        "OCHLASERCENTRANGE");
                
                JMarginTextField expresTimeProvComponent = 
                        (JMarginTextField) facProvPanel.getObject(
                        "EXPRESTIMEPROV");
                //TUNINGMODE 
                JComboBox tuningModeComponent = 
                        (JComboBox) facProvPanel.getObject(
                        "TUNINGMODE");
                
                //LINKOPTMODE 
                JComboBox linkOptmodeComponent = 
                        (JComboBox) facProvPanel.getObject(
                        "LINKOPTMODE");

                //OCHTXMODE 
                JComboBox ochTxModeComponent = 
                        (JComboBox) facProvPanel.getObject(
                        "OCHTXMODE");

                //PATHDISPPROV 
                JMarginTextField pathDispProvComponent = 
                        (JMarginTextField) facProvPanel.getObject(
                        "PATHDISPPROV");
                //fecformat
                JComboBox fecFormatCombo = 
                        (JComboBox)facProvPanel.getObject(
                        "FECFRMT");
                
                //PREFECSDTHLEV 
                JTextField prefecSdthlev = 
                        (JTextField) facProvPanel.getObject(
                        "PREFECSDTHLEV");
                
                //PREFECSFTHLEV 
                JTextField prefecSfthlev = 
                        (JTextField) facProvPanel.getObject(
                        "PREFECSFTHLEV");
                

                //TXPID
                JTextField txPidComp =
                        (JTextField)facProvPanel.getObject(
                        "TXPID");
                
                //OCHTXDISPPROV
                JTextField ochtxDisProv = 
                        (JTextField) facProvPanel.getObject(
                        "OCHTXDISPPROV");
                
                //LINEFAIL 
                JComboBox lineFailComp = 
                        (JComboBox) facProvPanel.getObject(
                        "LINEFAIL");
                
                //SERPATHDISPMINPROV 
                JTextField serPathDispMinProvComp = 
                        (JTextField) facProvPanel.getObject(
                        "SERPATHDISPMINPROV");
                
                //SERPATHDISPMAXPROV 
                JTextField serPathDispMaxProvComp = 
                        (JTextField) facProvPanel.getObject(
                        "SERPATHDISPMAXPROV");
                
                //OCHTXB 
                JComboBox ochTxbComp = 
                        (JComboBox) facProvPanel.getObject(
                        "OCHTXB");
                
                //OCHFRRPATH1DISP 
                JTextField ochFrrPath1DispComp = 
                        (JTextField) facProvPanel.getObject(
                        "OCHFRRPATH1DISP");
                
                //OCHFRRPATH2DISP 
                JTextField ochFrrPath2DispComp = 
                        (JTextField) facProvPanel.getObject(
                        "OCHFRRPATH2DISP");
                
                //TXGID 
                JTextField txGidComp = 
                        (JTextField) facProvPanel.getObject(
                        "TXGID");
                
                //LASEROFFMODE 
                JComboBox laserOffModeComp = 
                        (JComboBox) facProvPanel.getObject(
                        "LASEROFFMODE");

                //LASERFREQTHR 
                JTextField laserFreqThrComp = 
                        (JTextField) facProvPanel.getObject(
                        "LASERFREQTHR");

                // All values start as null. So with no selected facility, every combo box is
                // handed null and every text field is blanked through textOf.
                Object transmodeValue = null;
                Object wavelengthValue = null;
                Object ochtxPwrValue = null;
                Object wavelengthSpacingValue = null;
                Object reachClassValue = null;
                Object ochCdaValue = null;
                Object ochCarrierCentringValue = null;
                Object tuningModeValue = null;
                Object linkOptmodeValue = null;
                Object ochTxDispProvValue = null;
                Object  ochTxModeValue=null;
                //PATHDISPPROV 
                Object pathDispProvValue = null;
                Object ochtxFreqProvValue = null;
                
                //LINEFAIL
                Object lineFailValue = null;
                
                Object txPidValue = null;
                
                Object txGidValue = null;
                
                //SERPATHDISPMINPROV 
                Object serPathDispMinProv = null;
                //SERPATHDISPMAXPROV 
                Object serPathDispMaxProv = null;
                //OCHTXB 
                Object ochTxb = null;
                //fecformat
                Object fecFrmtValue =null;
                //prefecsdthlev
                Object preFecSdthValue =null;
                //prefecsfthlevel
                Object preFecSfthValue =null;
                //LASEROFFMODE
                Object laserOffModeValue = null;
                // LASERFREQTHR
                Object laserFreqThr = null;
                //OCHFRRPATH1DISP
                Object ochFrrPath1DispValue = null;
                //OCHFRRPATH2DISP
                Object ochFrrPath2DispValue = null;
                
                //EXPRESTIMEPROV
                Object expresTimeProvValue = null;
                //OCHLASERCENTRANGE
                Object ochLaserCentrageValue = null;
                
                // Only the first selected facility supplies values, even when several facilities
                // are selected.
                if(selectedFacs != null && selectedFacs.length > 0)
                {
                    transmodeValue = selectedFacs[0].getAttributes()
                                        .getPropertyValue(
                                         "TRANSMODE");
                    linkOptmodeValue = selectedFacs[0].getAttributes()
                                        .getPropertyValue(
                                         "LINKOPTMODE");
                    reachClassValue = selectedFacs[0].getAttributes()
                                        .getPropertyValue(
                                          "REACHCLASS");
                    lineFailValue = selectedFacs[0].getAttributes()
                            .getPropertyValue(
                              "LINEFAIL");
                    txPidValue = selectedFacs[0].getAttributes()
                            .getPropertyValue(
                              "TXPID");
                    txGidValue = selectedFacs[0].getAttributes()
                            .getPropertyValue(
                              "TXGID");
                    ochtxPwrValue = selectedFacs[0].getAttributes()
                                        .getPropertyValue(
                                          "OCHTXPWR");

                    wavelengthSpacingValue = selectedFacs[0].getAttributes()
                                                .getPropertyValue(
                                                "OCHTXWVLNGTHSPACING");
                    wavelengthValue = selectedFacs[0].getAttributes()
                                                .getPropertyValue(
                                                    "OCHTXWVLNGTHPROV");

                    ochtxFreqProvValue = selectedFacs[0].getAttributes()
                                            .getPropertyValue(
                                              "OCHTXFREQPROV");
                    ochCdaValue = selectedFacs[0].getAttributes()
                                        .getPropertyValue(
                                        "OCHCCDA");
                    ochTxModeValue = selectedFacs[0].getAttributes()
                            .getPropertyValue(
                            "OCHTXMODE");

                    pathDispProvValue=selectedFacs[0].getAttributes().
                        getPropertyValue(
                        "PATHDISPPROV");
                    ochTxDispProvValue=selectedFacs[0].getAttributes().
                        getPropertyValue(
                        "OCHTXDISPPROV");
                    
                    // pathDispMinProv
                    serPathDispMinProv=selectedFacs[0].getAttributes().
                          getPropertyValue(
                            "SERPATHDISPMINPROV");
                  
                    serPathDispMaxProv=selectedFacs[0].getAttributes().
                        getPropertyValue(
                            "SERPATHDISPMAXPROV");
                    
                    ochTxb =selectedFacs[0].getAttributes().
                    getPropertyValue(
                            "OCHTXB");                            
                    
                    fecFrmtValue =selectedFacs[0].getAttributes().
                    getPropertyValue(
                            "FECFRMT");
                    preFecSfthValue = selectedFacs[0].getAttributes()
                                .getPropertyValue(
                                    "PREFECSFTHLEV");
                    preFecSdthValue = selectedFacs[0].getAttributes()
                        .getPropertyValue(
                            "PREFECSDTHLEV");
                    expresTimeProvValue = selectedFacs[0].getAttributes()
                                .getPropertyValue(
                                    "EXPRESTIMEPROV");
                    
                    ochLaserCentrageValue =selectedFacs[0].getAttributes().
                    getPropertyValue(
                            "OCHLASERCENTRANGE");
                    tuningModeValue = selectedFacs[0].getAttributes()
                            .getPropertyValue(
                            "TUNINGMODE");
                    
                    ochCarrierCentringValue = selectedFacs[0].getAttributes()
                                .getPropertyValue(
                                        "OCHCARRIERCENTERINGMODE");
                    laserOffModeValue = selectedFacs[0].getAttributes()
                    .getPropertyValue(
                              "LASEROFFMODE");
                    laserFreqThr = selectedFacs[0].getAttributes()
                    .getPropertyValue(
                              "LASERFREQTHR");
                    ochFrrPath1DispValue=selectedFacs[0].getAttributes().
                    getPropertyValue(
                   "OCHFRRPATH1DISP");
                  ochFrrPath2DispValue=selectedFacs[0].getAttributes().
                  getPropertyValue(
                  "OCHFRRPATH2DISP");
                    
                }
                
                // For a non-editable JComboBox, setSelectedItem with a value missing from its list
                // leaves the current selection unchanged. Stored values must therefore match the
                // combo's items to show.
                if (transModeComponent != null)
                {
                    transModeComponent.setSelectedItem(transmodeValue);
                }
                
                if(linkOptmodeComponent != null)
                {
                    linkOptmodeComponent.setSelectedItem(linkOptmodeValue);
                }
                if(reachClassComponent != null)
                {
                    reachClassComponent.setSelectedItem(reachClassValue);
                }
                
                if(lineFailComp != null)
                {
                    lineFailComp.setSelectedItem(lineFailValue);
                }
                if (ochtxPwrComponent != null)
                {
                    ochtxPwrComponent.setText(textOf(ochtxPwrValue));
                }
                
                if(wavelengthSpacingComponent != null)
                {
                    wavelengthSpacingComponent.setSelectedItem(
                                                wavelengthSpacingValue);
                }
                
                if(ochCdaComponent != null)
                {
                    ochCdaComponent.setSelectedItem(ochCdaValue);
                }
                
                if(wavelengthComponent != null)
                {
                    wavelengthComponent.setSelectedItem(wavelengthValue);
                }
                
                if(freqComponent != null)
                {
                    freqComponent.setText(textOf(ochtxFreqProvValue));
                }
                
                if(ochCarrierCentringComponent != null)
                {
                    ochCarrierCentringComponent.setSelectedItem(
                                                    ochCarrierCentringValue);
                }
                
                if (ochTxModeComponent != null)
                {
                    //OCHTXMODE
                    ochTxModeComponent.setSelectedItem(ochTxModeValue);
                }
					
				//PATHDISPPROV
                if (pathDispProvComponent != null)
                {
                    pathDispProvComponent.setText(textOf(pathDispProvValue));
                }
                //SERPATHDISPMINPROV
                if (serPathDispMinProvComp != null)
                {
                    serPathDispMinProvComp.setText(textOf(serPathDispMinProv));
                }
                
                //SERPATHDISPMAXPROV 
                if (serPathDispMaxProvComp != null)
                {
                    serPathDispMaxProvComp.setText(textOf(serPathDispMaxProv));
                }
                //OCHTXB 
                if (ochTxbComp != null)
                {
                    ochTxbComp.setSelectedItem(ochTxb);
                }
                
                if(fecFormatCombo != null)
                {
                    fecFormatCombo.setSelectedItem(fecFrmtValue);
                }
                
                // Besides showing the stored degrade threshold, this step retitles the field's
                // label using the equipment.general resource bundle. The label is found by the
                // key's String.hashCode(), and the bundle is loaded with EquipmentAdapter's class
                // loader.
                if(prefecSdthlev != null)
                {
                    prefecSdthlev.setText(textOf(preFecSdthValue));
                    JLabel preFecSDLabel = facProvPanel.getLabel(
                            "PREFECSDTHLEV".hashCode());
                    ResourceAdapter parmResource =
                        new ResourceAdapter("equipment.general",
                            EquipmentAdapter.class.getClassLoader());
                    preFecSDLabel.setText(parmResource.getStringSafely(
                                            "Pre-FEC signal Degrade Threshold (dB)"));
                }

                // Same pattern as the degrade threshold, applied to the fail threshold and its
                // label.
                if(prefecSfthlev != null)
                {
                    prefecSfthlev.setText(textOf(preFecSfthValue));
                    JLabel preFecSFLabel = facProvPanel.getLabel(
                            "PREFECSFTHLEV".hashCode());
                    ResourceAdapter parmResource =
                        new ResourceAdapter("equipment.general",
                            EquipmentAdapter.class.getClassLoader());
                    preFecSFLabel.setText(parmResource.getStringSafely(
                                            "Pre-FEC signal Fail Threshold (dB)"));
                }
                
                if(tuningModeComponent != null)
                {
                    tuningModeComponent.setSelectedItem(tuningModeValue);
                }
                
                if(ochFrrPath1DispComp != null) {
                   ochFrrPath1DispComp.setText(textOf(ochFrrPath1DispValue));
               }
               
               if(ochFrrPath2DispComp != null) {
                   ochFrrPath2DispComp.setText(textOf(ochFrrPath2DispValue));
               }
               
               if(laserOffModeComp != null) {
               	laserOffModeComp.setSelectedItem(laserOffModeValue);	
               }
               
               if(laserFreqThrComp != null) {
               	laserFreqThrComp.setText(textOf(laserFreqThr));
               }
               
               if(expresTimeProvComponent != null) {
                expresTimeProvComponent.setText(textOf(expresTimeProvValue));
               }
               
               if(ochLaserCentrageComponent != null) {
               	ochLaserCentrageComponent.setText(textOf(ochLaserCentrageValue));	
               }
               
				        
                
                // OCHTXDISPPROV is refreshed with a baud string derived from the loaded transmode,
                // using the inherited rate, before its stored value is written. With no transmode,
                // the field is neither refreshed nor filled.
                if(ochtxDisProv != null && transmodeValue != null)
                {
                    String extra = getBaud(transmodeValue.toString());
                    eqpFacModel.getEFPUtils().refreshComponent
                    (ochtxDisProv, "OCHTXDISPPROV", carrierEqp, rate, extra);
                    ochtxDisProv.setText(textOf(ochTxDispProvValue));
                }
                
                // TXPID and TXGID are refreshed with the equipment type string as the extra key
                // instead of a baud; in this branch that type is always TYPE4. Each is then filled
                // with its stored value.
                if(txPidComp != null)
                {
                    eqpFacModel.getEFPUtils().refreshComponent
                    (txPidComp, "TXPID", carrierEqp, rate, eqptType);
                    txPidComp.setText(textOf(txPidValue));
                }
                
                if(txGidComp != null)
                {
                    eqpFacModel.getEFPUtils().refreshComponent
                    (txGidComp, "TXGID", carrierEqp, rate, eqptType);
                    txGidComp.setText(textOf(txGidValue));
                }
                
                
                
                // PAID is looked up separately and is always disabled for TYPE4, so it shows its
                // value but cannot be edited.
                JTextField paidComponent = (JTextField) facProvPanel.
                                                getObject("PAID");
                if (paidComponent != null)
                {
                    paidComponent.setEnabled(false);
                }
            }
        }
    }
    
    /**
     *  WL5E specific implementation.
     */
    @Override
    protected void handleTransmodeChange()
    {
        // Runs the inherited transmode handling first and then recomputes the three dispersion
        // fields. Each of those fields is refreshed with a baud derived from the current
        // transmode, so a transmode change must reach all three.
        super.handleTransmodeChange();
        handlePathDispprov();
        handleOchtxDispprov();
        handleSerpathDispProv();
    }
    
    /**
     *  WL5E specific implementation.
     */
    @Override
    protected void handleOchTxMode(FacilityI facilityI)
    {
        // The facility argument is not used; both modes are read back from the panel, and the same
        // three helpers run as on a transmode change. For example, choosing SEARCH blanks and
        // disables PATHDISPPROV and OCHTXDISPPROV and enables both serial-path limits.
        handlePathDispprov();
        handleOchtxDispprov();
        handleSerpathDispProv();
    }
    
    /**
     * WL5E Specific implementation.
     */
    protected void handlePathDispprov()
    {
        if(facProvPanel != null)
        {
            // Both the transmode and the OCHTXMODE are read through the inherited
            // getSelectedValue.
            String transmode = getSelectedValue(
                               "TRANSMODE");
            String ochtxmode = getSelectedValue(
                               "OCHTXMODE");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.
                                                getObject(
                                                "PATHDISPPROV");
            
            // Work is done only when an OCHTXMODE is chosen and the field exists. The transmode is
            // turned into a baud string before it is used as the refresh key against this
            // equipment and the inherited rate.
            if(ochtxmode != null && pathDisProvComponent != null)
            {
                transmode = getBaud(transmode);
                eqpFacModel.getEFPUtils().refreshComponent
                (pathDisProvComponent, "PATHDISPPROV",
                 equipment, rate, transmode);
                // PATHDISPPROV is editable only in AUTOMATIC. FIXEDTX and SEARCH blank and lock
                // it, and any other mode leaves its enabled state as the refresh left it.
                if(ochtxmode.equalsIgnoreCase("AUTOMATIC"))
                {
                    pathDisProvComponent.setEnabled(true);
                }
                else if(ochtxmode.equalsIgnoreCase("FIXEDTX") ||
                        ochtxmode.equalsIgnoreCase("SEARCH"))
                {
                    pathDisProvComponent.setText("");
                    pathDisProvComponent.setEnabled(false);
                }
            }
        }
    }
    
    /**
     * WL5E Specific implementation.
     */
    protected void handleOchtxDispprov()
    {
        if(facProvPanel != null)
        {
            String ochtxmode = getSelectedValue(
                               "OCHTXMODE");
            String transmode = getSelectedValue(
                               "TRANSMODE");
            
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().
                                            getSelectedFacs();
            
            // Requires at least one selected facility, because get(0) on an empty list throws
            // IndexOutOfBoundsException. This happens before the component checks below.
            FacilityI currentFac = selectedFacs.get(0);
            
            JTextField ochtxdisprovComponent = (JTextField) facProvPanel.
                                                getObject(
                                                "OCHTXDISPPROV");
            
            // The baud is derived even when the mode or the field is missing; it is used only
            // inside the guarded block.
            String baud = getBaud(transmode);
            
            if(ochtxmode != null && ochtxdisprovComponent != null)
            {
                eqpFacModel.getEFPUtils().refreshComponent
                (ochtxdisprovComponent, "OCHTXDISPPROV",
                 equipment, rate, baud);
                
                // OCHTXDISPPROV is the field that is editable in FIXEDTX, the mirror image of
                // PATHDISPPROV. Entering FIXEDTX restores the value stored on the first selected
                // facility, so switching away and back does not lose it.
                if(ochtxmode.equalsIgnoreCase("FIXEDTX"))
                {
                    if(currentFac != null)
                    {
                        Object ochTxDispProvValue = currentFac.getAttributes()
                                            .getPropertyValue(
                                            "OCHTXDISPPROV");
                        ochtxdisprovComponent.setText(ochTxDispProvValue.toString());
                    }
                    ochtxdisprovComponent.setEnabled(true);
                }
                else if(ochtxmode.equalsIgnoreCase("AUTOMATIC") ||
                        ochtxmode.equalsIgnoreCase("SEARCH"))
                {
                    // AUTOMATIC and SEARCH blank and lock the field. Other modes leave it as the
                    // refresh left it.
                    ochtxdisprovComponent.setText("");
                    ochtxdisprovComponent.setEnabled(false);
                }
            }
        }
    }
    
    /**
     * Enables the serial path dispersion range fields only in SEARCH mode.
     */
    protected void handleSerpathDispProv()
    {
        if(facProvPanel != null)
        {
            String ochtxmode = getSelectedValue(
                               "OCHTXMODE");
            String transmode = getSelectedValue(
                               "TRANSMODE");
            
            
            // Both range fields must be present; if either is missing, neither one is refreshed or
            // toggled.
            JTextField serpathDispMinProvComponent = 
                            (JTextField) facProvPanel.
                            getObject(
                            "SERPATHDISPMINPROV");
            
            JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.
                                                        getObject(
                                                        "SERPATHDISPMAXPROV");
            
            // The same baud key is used for both the minimum and the maximum, so the two limits
            // are refreshed against identical context.
            String baud = getBaud(transmode);
            
            if(ochtxmode != null && serpathDispMinProvComponent != null
                            && serpathDispMaxProvComponent != null)
            {
                eqpFacModel.getEFPUtils().refreshComponent
                (serpathDispMinProvComponent, 
                                "SERPATHDISPMINPROV",
                 equipment, rate, baud);
                
                eqpFacModel.getEFPUtils().refreshComponent
                (serpathDispMaxProvComponent, 
                                "SERPATHDISPMAXPROV",
                 equipment, rate, baud);
                
                // Unlike the other two helpers, modes other than SEARCH only disable the range
                // fields and keep their text. Only SEARCH makes the limits editable.
                if(ochtxmode.equalsIgnoreCase("SEARCH"))
                {
                    serpathDispMinProvComponent.setEnabled(true);
                    serpathDispMaxProvComponent.setEnabled(true);
                }
                else
                {
                    serpathDispMinProvComponent.setEnabled(false);
                    serpathDispMaxProvComponent.setEnabled(false);
                }
            }
        }
    }

    
    /**
     * Method to handle dependency for OTUTTP facility
     * @param addChildPanel add child panel model.
     * @param parentFacility parent facility on which OTU facility will be added.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel,
                                           FacilityI parentFacility)
    {
        // The chosen child rate decides whether anything happens. This dependency applies only to
        // OTUTTP and only when at least one facility is selected.
        FacilityRateI selectedFacilityType = 
                        addChildPanel.getSelectedFacilityRate(equipment);
        
        // The card type comes from this equipment itself, not from its carrier.
        EquipmentI carrierEqp = equipment;
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().
                                                    getSelectedFacs();
        if("OTUTTP".equalsIgnoreCase(
                        selectedFacilityType.getKey())
                && !selectedFacs.isEmpty())
        {
            
            
            JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
            if(oduRateCombo != null)
            {
                // The ODU rate combo must have a selection here, since its item is converted with
                // toString.
                String extra = oduRateCombo.getSelectedItem().toString();
                FacilityI currentFac = selectedFacs.get(0);
                Object transModeValue = currentFac.getAttributes()
                                        .getPropertyValue(
                                            "TRANSMODE");
                // A missing TRANSMODE skips the rate mapping.
                String transMode = transModeValue != null
                                        ? transModeValue.toString() : null;
                if(transMode != null )
                {
                    transMode = getTransmodeRate(transMode);
                }
                
                JComboBox numtsBox = (JComboBox) addChildPanel.
                                        getExtraComponents().
                                        get("NUMTS");
                
                // Builds the NUMTS lookup key from the transmode rate, the ODU rate and the card
                // type, joined by underscores. For example, rate X, ODU item ODU2 and type TYPE4
                // give X_ODU2_TYPE4. When TRANSMODE was missing, string concatenation writes the
                // text null as the first part.
                extra = transMode + "_" + extra + "_" + curEqpProvPecType;
                
                // NUMTS is refreshed only if the panel supplies that extra component, and it uses
                // the same selected child rate.
                if(numtsBox != null)
                {
                    eqpFacModel.getEFPUtils().refreshComponent
                    (numtsBox, "NUMTS", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(equipment), extra);
                }
            }
        }
    }
    
    /**
     * WL5E specific method.
     * Returns the parameter list to be displayed
     * @return the display parameters with the pre-FEC threshold labels
     */
    
    @Override
	protected List<Constant> getDisplayParams() 
	{
    	// Takes the inherited parameter list and swaps the two pre-FEC entries for versions with
    	// multi-line headings, keeping their positions. A null list is returned unchanged.
    	List<Constant> displayParams = super.getDisplayParams();
    	
		if(null != displayParams)
		{
			// indexOf relies on Constant.equals to match a key-only instance. A result of -1 means
			// the parameter is not listed, and that entry is left alone.
			int sdIndex = displayParams.
				indexOf(new Constant("PREFECSDTHLEV"));
			
			int sfIndex = displayParams.
			indexOf(new Constant("PREFECSFTHLEV"));
			
			if(sdIndex != -1)
			{
				
				// set replaces the entry in place so the column order stays the same. The br tags
				// split the heading text over three lines.
				displayParams.set(
						sdIndex,
						new 
					Constant("PREFECSDTHLEV", 
							"Pre-FEC<br>signal degrade<br>threshold (dB)"));
					
			}
		
			if(sfIndex != -1)
			{
				
				displayParams.set(
						sfIndex,
						new 
					Constant("PREFECSFTHLEV",
							"Pre-FEC<br>signal fail<br>threshold (dB)"));
					
			}
			
		}
		
		return displayParams;
	}
    
    /**
     * WL5E Specific method
     */
    
    @Override
    protected void handlePSTEditable()
    {
		// Only TYPE4 equipment locks the PAID field, checked on this equipment and not on its
		// carrier. Other types keep whatever the superclass set.
		if(facProvPanel != null)
		{
			String eqpType = EquipmentAndFacilityUtil.getType(equipment);
			if("TYPE4".equals(eqpType))
			{
				EquipmentAndFacilityUtil.setFieldEnableDisble(false,
				 "PAID", facProvPanel);
			}
		}
   }  
    
    /**
     * WL5e specific implementation to create extra param.
     */
    @Override
    public String getExtraForParamValues(ConstantI param,
                                         FacilityRateI facRate)
	{
	    // extra stays null for any non-TYPE4 carrier, for a null param, and for any key other than
	    // OTUSDTHLEV and TRANSMODE.
	    String extra = null;
	    EquipmentI carrierEqp;
	
	    // Same carrier rule as getParentData: the holding card for a pluggable, otherwise this
	    // equipment.
	    if (equipment.getType().isPluggable())
	    {
	        carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
	    }
	    else
	    {
	        carrierEqp = equipment;
	    }
	    
	    String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
	    
	    if ("TYPE4".equals(eqpType) && param != null)
	    {
	        // OTUSDTHLEV values are keyed by the bare type, giving TYPE4.
	        if (param.getKey().equals("OTUSDTHLEV"))
	        {
	            extra = eqpType;
	        }
	        else if (param.getKey().equals(
	                "TRANSMODE"))
	        {
	            // TRANSMODE also encodes the type of the equipment one level above the carrier.
	            // That gives TYPE4_2 when it is TYPE17 and TYPE4_1 for any other type. For a
	            // pluggable, this is two levels above this equipment.
	            extra = eqpType;
	            
	            EquipmentI parentEqp = eqpFacModel
	                    .getCarrierEquipment(carrierEqp.getId());
	            
	            String parentEqptType = EquipmentAndFacilityUtil
	                    .getType(parentEqp);
	            
	            if ("TYPE17".equals(parentEqptType))
	            {
	                extra = extra + "_" + 2;
	            }
	            else
	            {
	                extra = extra + "_" + 1;
	            }
	        }
	    }
	    return extra;
	}
    

}
