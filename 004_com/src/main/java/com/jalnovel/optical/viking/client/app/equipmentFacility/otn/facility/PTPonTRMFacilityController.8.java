package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.util.Constant;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Handles transmission-mode, link-optics-mode, serpath and port-shadowing
 * behaviour for PTP facilities on TRM equipment.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {
    protected ComponentListener componentListener = null;
    protected boolean valueChanged;
    
    protected void handlePSTEditable() {
        if (null != facProvPanel){
            // get the current equipped peq
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp){
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            if (null != eqpType ) {
                // For these carrier types the fields are only disabled. Nothing here re-enables
                // them for other types.
                if ( ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) ) {
                    if (null != ochLaserCentrageComponent) {
                        ochLaserCentrageComponent.setEnabled(false);
                    }
                    if (null != expresTimeProvComponent) {
                        expresTimeProvComponent.setEnabled(false);
                    }
                }
            }
        }
    }
    
    /*
     * func:This function handles the dependent parameters when the value of Transmission mode changes
     *
     */
    protected void handleTransmodeChange(){
        //get the selected facilities
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facilityI;
        //if equipment isn't pluggable and one port has been selected then update the dependent fields
        if(!equipment.getType().isPluggable()){
            // Dependent fields are refreshed only for a single selected port on non-pluggable
            // equipment. With zero or several facilities selected, nothing changes.
            if(selectedFacs.size() == 1){
                facilityI=selectedFacs.get(0);
                handleLinkOptMode();
                handleTransmodeOchtxModeChange();
                handleOchTxDisProv(facilityI);
                handlePathDisProv(facilityI);
                handleSerpath(facilityI);
            }
         }
    }
    
    /*
     * Handles the SERPATHDISPMAXPROV and SERPATHDISPMINPROV
     * Method invoked when TRANSMODE and OCHTXMODE changes
     * If OCHTXMODE is changed to SEARCH fields must be enabled, disabled otherwise
     */
    protected void handleSerpath(FacilityI linePtpFacility)
    {
    	if(facProvPanel !=null &&  !equipment.getType().isPluggable()){	
            //get selected ochtxmode value
            String ochtxmode = getSelectedValue("OCHTXMODE");
            //get selected transmode
            String transmode = getSelectedValue("TRANSMODE");
            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
            //Get serpathdispminprov and serpathdispmaxprov components
            JTextField serpathDispMinProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMINPROV");
            JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMAXPROV");
            //get baud value
            String baud = null;
            if(transmode != null){
                // With a limit of 3 the split yields at most three parts, so baud is set only when
                // the transmode has at least two underscores; "a_b_c_d" gives ["a", "b", "c_d"]
                // and baud "a", while "a_b" leaves baud null.
                String[] arrOftransmode = transmode.split("_",3);
                if(arrOftransmode.length > 2){
                    baud=arrOftransmode[0];  
                }
            }
            if(ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null){
                // Both components are refreshed before their enabled state is set. They are left
                // untouched if OCHTXMODE is unset or either component is absent.
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent,"SERPATHDISPMINPROV",equipment,rate,baud);
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent,"SERPATHDISPMAXPROV",equipment,rate,baud);
                //Check if ochtxmode is SEARCH
                if(ochtxmode.equalsIgnoreCase("SEARCH")){
                    serpathDispMinProvComponent.setEnabled(true);
                    serpathDispMaxProvComponent.setEnabled(true);
                }else{
                    serpathDispMinProvComponent.setEnabled(false);
                    serpathDispMaxProvComponent.setEnabled(false);
                }
                // Stored values overwrite the refreshed text only when both bounds exist on the
                // facility. Otherwise the text from the refresh is kept.
                if(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV") != null &&  linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV") != null){
                    //Get the values for the fields when current tab refreshed
                    serpathDispMinProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV").toString());
                    serpathDispMaxProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV").toString());
                }
             }
        }
    }
    public boolean disableAdditionForPortShadowing()
    {
    	int port=equipment.getId().getPort();
    	List<String> rates = new ArrayList<String>();
        List<FacilityI> facList = new ArrayList<FacilityI>();
    	//get the current equipped tom
    	EquipmentI carrierEqp=equipment;
    	// On pluggable equipment, existing facilities are looked up on the carrier card, not on
    	// the plug.
    	if (equipment.getType().isPluggable()){
    		carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    	}
    	//get the selected facilities
        List<FacilityI> facListTemp = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac=null;
        // This stays 0 when nothing is selected, which matches none of the subport tests for port
        // 3.
        int parentSubPort=0;
        if(null!=facListTemp && !facListTemp.isEmpty()){
            currentFac=facListTemp.get(0);
        }
        if(null!=currentFac){
            parentSubPort=currentFac.getId().getSubPort();
        }
    	// Returns false when a facility already provisioned on a port that shares the requested
    	// port's lanes would conflict. Ports 1 and 5 are checked only on QSFP28 equipment, and any
    	// unlisted port always allows the addition.
    	switch (port){
    	case 1:
    	    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
    	    	rates=Arrays.asList(new String[]{"OTU3","ETH40G","ETH40GFLEX"});
    			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    			for(FacilityI fac:facList){
    				int facPort=fac.getId().getPort();
    				if(facPort == 2){
	    				return false;
	    			}else if(facPort == 3 && (fac.getRate().toString().equals("ETTP"))){
	    				return false;
	    			}
	    		}
	    			
    	    	rates=Arrays.asList(new String[]{"OTU2","OTU2E","ETH10G","ETH10GFLEX","OC192","STM64"});
    			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    			for(FacilityI fac:facList){
    				int facPort=fac.getId().getPort();
    				int facSubPort=fac.getId().getSubPort();
    				if(facPort == 2){
    					return false;
    				}else if(facPort == 3 && ( facSubPort == 1 || facSubPort == 2)){
    					return false;
    				}
    			}
    	    }
    		break;
    	case 2:
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 1){
    				return false;
    			}
    		}
    		break;
    	case 3:
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			// The subport of the first selected facility decides the conflict. Subports 1 and
    			// 2 clash with a 100G facility on port 1, and subports 3 and 4 clash with one on
    			// port 5.
    			if((facPort == 1 && (parentSubPort==1 || parentSubPort==2)) || (facPort == 5 && (parentSubPort==3 || parentSubPort == 4))){
    				return false;
    			}
    		}
    		break;
    	case 4: 
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 5){
    				return false;
    			}
    		}
    		break;
    	case 5:
    		if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
    		rates=Arrays.asList(new String[]{"OTU3","ETH40G","ETH40GFLEX"});
			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 4){
    				return false;
    			}else if(facPort == 3  && (fac.getRate().toString().equals("ETTP"))){
    				return false;
	    		}
    		}
    		rates=Arrays.asList(new String[]{"OTU2","OTU2E","ETH10G","ETH10GFLEX","OC192","STM64"});
			facList=getFacilitiesAddedonPort(carrierEqp,rates);
			for(FacilityI fac:facList){
				int facPort=fac.getId().getPort();
				int facSubPort=fac.getId().getSubPort();
				if(facPort == 4){
    				return false;
    			}else if(facPort == 3 && ( facSubPort == 3 || facSubPort == 4)){
    				return false;
    			}
			}
    	    }
    		break;
    	default:
    		break;	
    	}
        return true;
    }
    private List<FacilityI> getFacilitiesAddedonPort(EquipmentI equipment, List<String> rates){
    	//Get all the facilities on the current equipment
        FacilityI[] facilities = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(equipment.getId());
        List<FacilityI> facList = new ArrayList<FacilityI>();
        if(null != facilities && facilities.length >= 1){
        	
        	for(FacilityI fac: facilities){
        		String facrate=fac.getRate().toString();
        		// Only OTUTTP, ETTP or STTP facilities whose RATE attribute is one of the given
        		// rates are counted; an empty facility array gives an empty list.
        		if((facrate.equals("OTUTTP") || facrate.equals("ETTP") || facrate.equals("STTP")) && rates.contains(fac.getAttributes().getPropertyValue("RATE").toString())){
        			facList.add(fac);
        		}	
        	}
        }
        return facList;
    }
    private void handleLinkOptModeChange(){
		//get the transmode combo
		JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject("TRANSMODE");
		//get the linkoptmode combo
		JComboBox linkoptmodeCombo = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
		
		//get the current equipped peq
		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		//if current peq is TYPE4 or TYPE7
		if (null != curEqpProvPecType &&
			("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) ) {
			//if transmode and linkoptmode combo present
			if(transmodeCombo != null && linkoptmodeCombo != null){
				if(facOperationsDialog.getProvDialog() != null){
					//if transmode value changed then reset transmode and disable LOM field and ok button
					if(valueChanged == true){
						//prompt to select transmission mode
						handleTransmodeLOMWarning("! Select Transmission Mode");
						//get the list of action listener for transmode
						ActionListener listener[] = transmodeCombo.getActionListeners();
						// Every action listener is detached before the NULL entry is added and
						// selected, so the reset does not fire transmode handling again. Only
						// componentListener is attached afterwards, so any other listener that was
						// on the combo is gone after this.
						for(int t = 0; t < listener.length; t++){
							transmodeCombo.removeActionListener(listener[t]);
						}
						transmodeCombo.addItem(new Constant("NULL"));
						//set NULL as selected value
						transmodeCombo.setSelectedItem(new Constant("NULL"));
						transmodeCombo.addActionListener(componentListener);
						//set value to false
						valueChanged = false;
						//disable LOM field
						facOperationsDialog.getProvDialog().getObject(1).setEnabled(false); 	
						//disable OK button
						facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
					}else if(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")){
						//set instruction to select transmission mode
						handleTransmodeLOMWarning("! Select Transmission Mode");
					}
					//if transmode present then enable LOM
					if(!((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")){
		                   //get selected linkoptmode value
		                   if(linkoptmodeCombo.getSelectedItem() != null && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")){
		                       handleTransmodeLOMWarning("");
		                	   //remove the NULL entry from linkoptmode
		                       linkoptmodeCombo.removeItem(new Constant("NULL"));
		                       //enable LOM field
		                       facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
		                       //enable OK button
		                       facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
		                   }
					}
				}
			}
		}
	}
	
	/*
	 * Func: This function set warning message to guide for selecting transmode 
	 */
	protected void handleTransmodeLOMWarning(final String key){
		if(facProvPanel != null && facProvPanel.getObject("WARNING_LABEL") != null){
			// get warning label from current facility panel
			((JLabel)((JPanel)facProvPanel.getObject("WARNING_LABEL")).getComponent(0)).setText(key);
		}	
	}
	
	/*
	 * func:This method handles the values of the Transmode field
	 */
	private void handleTransmodeValues(){
		if(facProvPanel != null && facProvPanel.getObject("TRANSMODE") != null ){
			//get transmode component
			JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
			//get attribute's inventory model
			AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking)eqpFacModel.getSession());
			//get the transmodes for the equipment
			List<Constant> transmodeList = model.getTransModesList((Id) equipment.getId()); 
			// get the current equipped peq
			Object provPec = equipment.getAttributes().getPropertyValue("PROVPEC");
			Object pec = equipment.getAttributes().getPropertyValue("PEC");
			// for matching prov peq and equipped peq
			if(null != transmodeList && !transmodeList.isEmpty() && null != pec && pec.toString().equals(provPec.toString())){
				// The listener is detached while the combo is emptied and refilled, so
				// removeAllItems and addItem do not trigger transmode handling for each
				// intermediate selection.
				transmode.removeActionListener(componentListener);
				transmode.removeAllItems();
				for(Constant item : transmodeList){
					transmode.addItem(item);
				}
			}
			// getSelectedFacTransMode returns null unless exactly one facility is selected and it
			// has a TRANSMODE value.
			transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
			// componentListener is attached after the selection is set, so dependent fields are
			// refreshed by the explicit handleTransmodeChange call below and not by this
			// selection.
			transmode.addActionListener(componentListener);
			//Check transmode dependencies
			handleTransmodeChange();
		}
	}
	
	
	/*
	 * Func: This function retrieves the transmode value for the selected facility
	 */
	private String getSelectedFacTransMode () {
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI facilityI = null;
		// A facility is resolved only for a single selection. Zero or several selected facilities,
		// or a missing TRANSMODE attribute, give null.
		if (selectedFacs.size()==1){
			facilityI=selectedFacs.get(0);
			if (facilityI.getAttributes().getPropertyValue(
					"TRANSMODE")!=null){
				return ((Constant)facilityI
						.getAttributes().getPropertyValue("TRANSMODE")).getKey();
			}
		}
		return null;
	}

	/**
     * Overridden to provide modified list of parameters displayed under this
     * facility
     */
    @Override
    protected List<Constant> getDisplayParams() {
        List<Constant> displayParams = super.getDisplayParams();

        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp) {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        // The relabelling applies only to a TYPE7 plug seated in a TYPE4 or TYPE7 carrier.
        if (equipment.getType().isPluggable() && null != displayParams && null != eqpType &&
            ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && null != plugType &&
            "TYPE7".equals(plugType)) {
            // indexOf gives -1 when a parameter is not displayed, and then that entry is left
            // unchanged. A match keeps its key and only the label text changes, with <br> breaks
            // for a multi-line header.
            int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));
            int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));

            if (sdIndex != -1) {
                displayParams.set(sdIndex,
                                  new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dB)"));
            }

            if (sfIndex != -1) {
                displayParams.set(sfIndex,
                                  new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dB)"));
            }
        }
        return displayParams;
    }    
    
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp) {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        String extra = null;
        if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType))
            && null != plugType && "TYPE7".equals(plugType)) {
            if (parm != null &&
                (parm.getKey().equals("RXPWRLTHR") || parm.getKey().equals("RXPWRHTHR") ||
                 parm.getKey().equals("RXCHPWRLTHR") || parm.getKey().equals("RXCHPWRHTHR"))) {
                // For a TYPE4 carrier holding a TYPE7 plug this returns "TYPE4_TYPE7". Any other
                // parameter or combination returns null.
                extra = eqpType + "_" + plugType;
            }
        }
        return extra;
    }
    
    
}
