package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PTPonTRMFacilityController extends PTPFacilityController {

  /**
   * Rebuilds the option lists of the PTP provisioning panel for a plug on a TYPE4 or TYPE7
   * carrier, then reselects the current values of the first selected facility. Does nothing when
   * there is no provisioning panel.
   */
  private void handleComponentForType4() {
    if (null != facProvPanel)
    {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp)
        {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);

        }

        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        
        // Selected facilities.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // The matching OTUTTP facility is found by swapping the prefix in the AID, e.g.
        // "PTP-1-2-3" becomes "OTUTTP-1-2-3". Its RATE feeds the OTUC1 transmode filter below.
        String facId = selectedFacs[0].getAID().replace(
                "PTP", "OTUTTP");
        FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(facId);
        
        ConstantI RATE = null;
        
        JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");    
        JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");           
        JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");           
        JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
        JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");               
        JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
        JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");               
        JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
        JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
        JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
        JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
        JComboBox lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
        JComboBox condTypeComponent = (JComboBox) facProvPanel.getObject("CONDTYPE");       
        JTextField prefecSdthlev = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");        
        JTextField prefecSfthlev = (JTextField) facProvPanel.getObject("PREFECSFTHLEV");   
        JComboBox ttopsComponent = (JComboBox) facProvPanel.getObject("TTOPS");
        Object transmodeValue = null;
        Object wavelengthValue = null;
        Object ochtxPwrValue = null;
        Object wavelengthSpacingValue = null;
        Object reachClassValue = null;
        Object ochCdaValue = null;
        Object ochLaserCentrageValue = null;
        Object ochCarrierCentringValue = null;
        Object expresTimeProvValue = null;
        Object tuningModeValue = null;
        Object ochTxModeValue = null;
        Object ochTxDispProvValue = null;
        Object lineFailValue = null;
        Object condTypeValue = null;
        Object ttopsValue = null;
        
        if (null != selectedFacs)
        {
            // The stored values are read before any component is refreshed, so each one can be
            // reselected on its rebuilt list afterwards.
            transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
            wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
            ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
            wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
            reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
            ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
            ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
            ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
            expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");
            tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
            ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE"); 
            ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV"); 
            lineFailValue = selectedFacs[0].getAttributes().getPropertyValue("LINEFAIL"); 
            condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE"); 
            ttopsValue = selectedFacs[0].getAttributes().getPropertyValue("TTOPS");           
        }
         
        // Only TYPE4 and TYPE7 carriers are handled. Any other carrier type, or a missing carrier,
        // leaves the panel unchanged.
        if (null != eqpType && ("TYPE4".equals(eqpType)|| "TYPE7".equals(eqpType)))
        {                     
            
           if(null!= condTypeComponent && null != equipment) 
            {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                
                // CONDTYPE uses a combined key only for PECs NTTP61CA and NTTP61AA, e.g.
                // "TYPE4_NTTP61CA". For other PECs the combo is left as it is.
                if (null!= eqpPec && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec)))
                {                    
                    String extra = eqpType + "_" + eqpPec; 
                   
                    eqpFacModel.getEFPUtils().refreshComponent(condTypeComponent,
                            "CONDTYPE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),extra);
                    condTypeComponent.setSelectedItem(condTypeValue);                
                }
                
            }
           
          // Because && binds tighter than ||, this is true for a PCFP2 plug whose CTYPE contains
          // DCO or whose plug type is TYPE7, or for a QSFP plug of type TYPE7.
          if(null != equipment && equipment.getAID().toString().contains("PCFP2")&& (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")||plugType.toString().equals("TYPE7")) || (equipment.getAID().toString().contains("QSFP") && plugType.toString().equals("TYPE7")))
           { 
               // The extra key (type + PEC, e.g. "TYPE7_180-2110-900") selects the matching rate domain.
               String  eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                String extra = eqpType;
                int port = equipment.getId().getPort();
                // PECs 180-2111-900 and 180-2110-900 append the PEC, and 180-2120-900 also appends
                // the port. Any other PEC falls back to the DCO domain, e.g. "TYPE4_DCO".
                if(null!=eqpPec && ("180-2111-900".equals(eqpPec)||"180-2110-900".equals(eqpPec)))
                {
                    extra = extra + "_" + eqpPec;                      
                }
                else if(null!=eqpPec &&  "180-2120-900".equals(eqpPec))
                {
                    extra = extra + "_" + eqpPec + "_"+port;
                }
                else
                {
                    extra= extra+ "_" + "DCO";
                }
                // For a TYPE7 plug this replaces whatever the branches above built. For example,
                // eqpType TYPE4 with PEC 180-2120-900 on port 3 gives "TYPE4_180-2120-900" instead
                // of "TYPE4_180-2120-900_3".
                if(plugType.toString().equals("TYPE7"))
                {
                    extra = eqpType + "_" + eqpPec;
                }
                
                // Transmode combo box.
                if(null != transModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(transModeComponent,
                            "TRANSMODE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),extra);
                    
                    // check OTUC rate. 
                    if(facility != null)
                    {
                        RATE =(ConstantI) facility.getAttributes().getPropertyValue("RATE");
                    }
                    
                    // On port 41 keep only the transmodes of the current 100G or 200G family.
                    if(port == 41 && null != transmodeValue)
                    {
                        if("28GBAUD_100G".equals(transmodeValue.toString()) || "32GBAUD_100G".equals(transmodeValue.toString()))
                        {
                            transModeComponent.removeItem(new Constant("32GBAUD_200G"));
                        }                        
                        else if("32GBAUD_200G".equals(transmodeValue.toString()))
                        {
                            transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                            transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                            
                        }                        
                    }
                    
                    // Remove 200G transmodes for a 100G transmode on an OTUC1 rate.
                    if(null != transmodeValue && "31P5GBAUD_100G_O".equals(transmodeValue.toString()) && null != RATE && "OTUC1".equals(RATE.getKey()) )
                    {
                        transModeComponent.removeItem(new Constant("31P5GBAUD_200G_O"));
                        transModeComponent.removeItem(new Constant("35GBAUD_200G_O"));
                        transModeComponent.removeItem(new Constant("63GBAUD_200G_O"));
                    }
                    // The stored transmode is selected only after the refresh and removals, so it
                    // is chosen from the final list.
                    transModeComponent.setSelectedItem(transmodeValue);
                }
                
                // Wavelength Combo
                if(null != wavelengthComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent,
                            "OCHTXWVLNGTHPROV", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);
                    wavelengthComponent.setSelectedItem(wavelengthValue);
                }
                
                // Power
                if(null != ochtxPwrComponent)
                {     
                    // The power key grows step by step. PEC 180-2110-900 gives
                    // "TYPE4_180-2110-900", and a TYPE7 plug with PEC 180-3520-900 gives
                    // "TYPE4_TYPE7_180-3520-900".
                    String extraPwr = eqpType;
                    
                    if(null!=eqpPec && "180-2110-900".equals(eqpPec))
                    {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }
                    if(null!=plugType && "TYPE7".equals(plugType))
                    {
                        extraPwr = extraPwr + "_" + plugType;
                        if(null!= eqpPec && "180-3520-900".equals(eqpPec))
                        {
                            extraPwr = extraPwr + "_" + eqpPec;
                        }
                    }
                    
                    eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent,
                            "OCHTXPWR", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),extraPwr);                
                    ochtxPwrComponent.setText(ochtxPwrValue.toString());
                }
                
                // Wavelength spacing combo .
                if(null != wavelengthSpacingComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                            "OCHTXWVLNGTHSPACING", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                }
                
                // Reach class combo box.
                if(null != reachClassComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent,
                            "REACHCLASS", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    reachClassComponent.setSelectedItem(reachClassValue);
                }
                
                // Cda combo.
                if(null != ochCdaComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                            "OCHCCDA", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    ochCdaComponent.setSelectedItem(ochCdaValue);
                }
                
                 //Carrier centring combo.
                if(null != ochCarrierCentringComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent,
                            "OCHCARRIERCENTERINGMODE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                }
                
                //Laser centring TextFeild.
                if(null != ochLaserCentrageComponent)
                {
                    // Laser centering range and express time stay read-only unless the TYPE7 block
                    // below enables them.
                    ochLaserCentrageComponent.setEnabled(false);
                }
                
                //Express TimeProve TextFeild
                if(null != expresTimeProvComponent)
                {
                    expresTimeProvComponent.setEnabled(false);
                }
                
                // Tuning mode Combo
                if(null != tuningModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent,
                            "TUNINGMODE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    tuningModeComponent.setSelectedItem(tuningModeValue);
                }
                 
                // Och Tx mode Combo
                if(null != ochTxModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent,
                            "OCHTXMODE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    ochTxModeComponent.setSelectedItem(ochTxModeValue);
                }
                              
                // LineFail Combo
                if(null != lineFailComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(lineFailComponent,
                            "LINEFAIL", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0)).getRate(),eqpType);                
                    lineFailComponent.setSelectedItem(lineFailValue);
                }
                
               // This block runs after the generic refreshes above and overrides some of them. CDA
               // and carrier centering are reloaded with plugType as the key, and the laser
               // centering and express time fields disabled above are enabled again.
               if(null!= plugType && plugType.toString().equals("TYPE7"))
                {
                    // This key is shared by TTOPS, EXPRESTIMEPROV and OCHLASERCENTRANGE, e.g.
                    // "TYPE4_TYPE7".
                    extra = eqpType + "_" + plugType;
                    
                    if(prefecSdthlev != null)
                    {
                        
                        // Panel labels are looked up by the hash code of the parameter name. TYPE7
                        // plugs get the dB threshold captions.
                        JLabel preFecSDLabel = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
                        ResourceAdapter parmResource = new ResourceAdapter(
                                "equipment.general",
                                EquipmentAdapter.class.getClassLoader());
                        preFecSDLabel.setText(parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));
                        
                    }
                    
                    if(prefecSfthlev != null)
                    {
                        JLabel preFecSFLabel = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());
                        ResourceAdapter parmResource = new ResourceAdapter(
                                "equipment.general",
                                EquipmentAdapter.class.getClassLoader());
                        preFecSFLabel.setText(parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));
                    }
                    
                    if(null != ttopsComponent)
                    {
                        eqpFacModel.getEFPUtils().refreshComponent(ttopsComponent,
                                "TTOPS", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0)).getRate(),extra);                
                        ttopsComponent.setSelectedItem(ttopsValue);
                    }
                    
                    if(null != expresTimeProvComponent)
                    {
                        expresTimeProvComponent.setEnabled(true);
                        eqpFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent,
                                "EXPRESTIMEPROV", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0)).getRate(),extra);                
                        expresTimeProvComponent.setText(expresTimeProvValue.toString());
                    }
                    
                    if(null != ochLaserCentrageComponent)
                    {
                        ochLaserCentrageComponent.setEnabled(true);
                        eqpFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,
                                "OCHLASERCENTRANGE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0)).getRate(),extra);                
                        ochLaserCentrageComponent.setText(ochLaserCentrageValue.toString());
                    }
                    
                    if(null != ochCdaComponent)
                    { 
                        eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                                "OCHCCDA", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0)).getRate(),plugType);                
                        ochCdaComponent.setSelectedItem(ochCdaValue);
                    }
                    
                    if(null != ochCarrierCentringComponent)
                    {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent,
                                "OCHCARRIERCENTERINGMODE", carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0)).getRate(),plugType);                
                        ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                    }
                }
           }          
          
        } 
    }
  }

  /**
   * Keeps the pre-FEC threshold fields in step with the TX FEC format selected in the add-child
   * dialog.
   */
  class TxFecFrmtComboItemLister implements ItemListener {

      /**
       * {@inheritDoc}
       */
      @Override
      public void itemStateChanged(ItemEvent e) {
        JComboBox txFecFrmtCombo = (JComboBox) e.getSource();
        ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo.getSelectedItem();
        // A null selection, such as while the combo is being emptied, is ignored.
        if (txFecFrmtValue != null)
        {
            handleTxFecFrmtComboItemSelection(txFecFrmtValue);
        }
      }
  }
  
  /**
   * Applies only in the add-child dialog, for SFP+ or CFP2 plugs on a TYPE4 or TYPE7 carrier. FEC
   * OFF forces both pre-FEC thresholds to 0.00 and makes them read-only. Any other FEC value makes
   * them editable again but leaves their text as it is.
   */
  private void handleTxFecFrmtComboItemSelection(ConstantI txFecFrmtValue)
  {
      if (pPanel instanceof AddChildPanel)
      {
         AddChildPanel addChildPanel = (AddChildPanel) pPanel;
                   
         if (null != equipment && ("TYPE4"
                      .equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                      || "TYPE7"
                      .equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))))
          {
              JTextField prefecsdthField = null;
              JTextField prefecsfthField = null;
              
              Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
              
              if(EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS) || 
                    EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.CFP2))
              {
                  if (txFecFrmtValue != null && "OFF".equals(txFecFrmtValue.toString()))
                  {
                      
                      if (null != componentValues)
                      {
                          if(componentValues.get("PREFECSDTHLEV") != null)
                          {
                              prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                              prefecsdthField.setText("0.00");
                              prefecsdthField.setEditable(false);
                          }
                          if(componentValues.get("PREFECSFTHLEV") != null)
                          {
                              prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                              prefecsfthField.setText("0.00");
                              prefecsfthField.setEditable(false);
                          }
                      }
                  }
                  else if (null != componentValues)
                  {
                      if(componentValues.get("PREFECSDTHLEV") != null)
                      {
                        prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                        prefecsdthField.setEditable(true);
                      }
                      if(componentValues.get("PREFECSFTHLEV") != null)
                      {
                          prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                          prefecsfthField.setEditable(true);
                      }
                  }
              }
          }
      }
  }
  
  /**
   * For an OTUTTP child on a CX card, reloads the ODU rate combo from the domain keyed by the
   * parent's transmode and MAID, then applies the domain default.
   */
  private void handleRateForCX(AddChildPanel addChildPanel,FacilityI parentFacility)
  {
     Object transmode = null;
        
     FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
     
     EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
     
     if(null != parentFacility)
     {
        transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
     }
     
        // Set ODU Rate combo box .for CX card.
     if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && null != transmode)         
     {
         JComboBox component = addChildPanel.getOduRateCombo();
         Object currentRate = component.getSelectedItem();
         
         // The ODU rate listener is detached while items are cleared, added and selected, so the
         // rebuild does not fire it. It is attached again at the end of this block.
         component.removeActionListener(addChildPanel.getOduRateActionLister());
         component.removeAllItems();
         
         int ptpCount = 1;
         Object value = null;

              // A non-blank MAID other than "Unknown" selects the two-PTP domain (ptpCount 2). An
              // empty, blank, missing or "Unknown" MAID keeps ptpCount at 1.
              value = parentFacility.getAttributes().getPropertyValue(
                  "MAID");
              if (value != null && !"Unknown".equals(value.toString()))
              {
                  if (value.toString().trim().length() > 0)
                  {
                      ptpCount = 2;
                  }
              }
              else
              {
                  ptpCount = 1;
              }
                            
         // The domain key combines transmode and card, e.g. transmode 32GBAUD_200G gives
         // "32GBAUD_200G_NTK538CX". With a MAID it becomes "2_32GBAUD_200G_NTK538CX".
         String   extra=transmode.toString()+ "_" +"NTK538CX"; 
         if(ptpCount == 2)         
         {
                extra = ptpCount+"_"+transmode.toString()+ "_" +"NTK538CX"; 
         }
         
         Object parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                 null, addChildPanel.getSelectedFacilityRate(equipment),
                 "RATE",extra);
         // If the domain is not a List, the combo stays empty from the clear above, and only the
         // previous rate may be reselected.
         if (parmDomain instanceof List)
         {
             component.removeAllItems();
             Iterator d = ((List) parmDomain).iterator();
             while (d.hasNext())
             {
               AddChildModel.ODU_RATE oduRate =  AddChildModel.ODU_RATE.fromValues(d.next()
                         .toString());
               
               component.addItem(oduRate); 
             }
            
           ConstantI parameterDefault = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                     carrierEqp, null, addChildPanel.getSelectedFacilityRate(equipment),new Constant("RATE"),extra);
             // A missing default leaves the first added item as the selection.
             if(parameterDefault != null)
             {
                 AddChildModel.ODU_RATE defaultOduRate =  AddChildModel.ODU_RATE.fromValues(parameterDefault.toString());
                 component.setSelectedItem(defaultOduRate.toString());
             }       
         }
         
         // Restore the previous rate unless called from handleAddChildButton.
         try
         {  

             StackTraceElement[] stacktrace = Thread.currentThread()
                     .getStackTrace();
             // Index 0 is getStackTrace itself and index 1 is this method, so index 2 is the
             // direct caller. Its name decides whether the user's previous ODU rate is put back
             // over the default.
             StackTraceElement e = stacktrace[2];
             String methodName = e.getMethodName();

             // When called from handleAddChildButton, the domain default chosen above is kept.
             // From any other caller the rate selected before the rebuild is restored, if there
             // was one.
             if (!methodName.equals("handleAddChildButton"))
             {
                 if (null != currentRate)
                 {
                     component.setSelectedItem(currentRate);
                 }
             }
         }
         catch (Exception e)
         {
             component.setSelectedItem(currentRate);
         }
         
         component.addActionListener(addChildPanel.getOduRateActionLister());         
     } 
  }
}
