package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

	public class PTPonTRMFacilityController extends PTPFacilityController {

	    protected ComponentListener componentListener = null;
	    // used by the PSFP link optimization mode warning message handling.
	    protected boolean valueChanged;

	    /**
	     * This method checks loopback is running on child or not
	     */
	    private boolean isLoopbackActiveOnChild(String parentFacility) {
			if(null == equipment || null == parentFacility) {
				return false;
			}
			// The child AID is everything after the first dash, e.g. "ABC-1-5-2" gives "1-5-2".
			// With no dash, indexOf gives -1, so the whole string is used. Matching is by
			// substring, so any facility whose AID contains it is checked.
			String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
			FacilityI[] facs = equipment.getFacilities();
			for (FacilityI fac : facs) {
				if (fac.getAID().contains(aidChild)) {	
					// Only ODUCTP children are checked for a loopback in their secondary state.
					if(fac.getRate().getKey().equalsIgnoreCase("ODUCTP")){
						Object paramValue = (Object) (fac.getAttributes().getPropertyValue("SECONDARY_STATE"));
						if (paramValue.toString().indexOf("Loopback active") != -1) {
					 		return true;
						}
					}
				}
			}
			return false;
		}
		
	    /**
	     * Removes parameters from the add-child TL1 parameter map according to carrier type,
	     * ctype, rate and plug. The map is changed in place.
	     */
	    @Override
	    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,Map<String, ConstantI> parmsMap){
	    	Object paramValue;
	    	String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel
					.getCarrierEquipment(equipment.getId()));
	    	String selectedFacilityType = (addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment)).getKey();
	    	switch (equipmentType) {
			// TYPE2 has no break, so after the QSFP28 check it falls through and also applies
			// every TYPE4 rule below.
			case "TYPE2":
				if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
					if (parmsMap.containsKey("OTUOHNONTERM")) {
						parmsMap.remove("OTUOHNONTERM");
					}
				}
			case "TYPE4":
				paramValue = null;
				if (parmsMap.containsKey("RATE")) {
					paramValue = (Object) (parmsMap.get(RATE));
				}
				// For these SONET/SDH rates, MAPPING is taken out of the command.
				List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
				if (null != paramValue) {
					if (rates.contains(paramValue.toString()) && parmsMap.containsKey("MAPPING")) {
						parmsMap.remove("MAPPING");
					}
				}

				// For OTUTTP on an SFP+ plug with TXFECFRMT set to OFF, both pre-FEC threshold
				// levels are dropped from the command.
				if (selectedFacilityType.equals("OTUTTP") && EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS)) {
					if (parmsMap.containsKey("TXFECFRMT")) {
							if ("OFF".equals(parmsMap.get("TXFECFRMT").toString())) {
								if (parmsMap.containsKey("PREFECSDTHLEV")) {
										parmsMap.remove("PREFECSDTHLEV");
									}
								if (parmsMap.containsKey("PREFECSFTHLEV")) {
											parmsMap.remove("PREFECSFTHLEV");
										}
								}
					}
				}
				break;
			default:
				break; 
			}
	    }
	    
	    /**
	     * This method populate the facility Rate based on transmode
	     */
	    private void populateRateCombo() {

	    		// Nothing happens unless the provisioning panel is an AddChildPanel.
	    		if ( pPanel instanceof AddChildPanel ) {
	    			AddChildPanel addChildPanel = ((AddChildPanel) pPanel); 
	    			AddChildModel.FACILITY_TYPE facType =
	    					AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
	    			JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
	    			String type = EquipmentAndFacilityUtil.getType(equipment)== null ? "" : EquipmentAndFacilityUtil.getType(equipment);
	    			Set<AddChildModel.ODU_RATE> oduRates = new HashSet<AddChildModel.ODU_RATE>();
	    			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
	    			FacilityI[] selectedFacs = (FacilityI[]) (FacilityI[]) facList.toArray();
	    			Object transmode = null;
	    			if (null != selectedFacs) {
	    				transmode = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
	    			}
	    			if (null != type) {
	    				List<AddChildModel.ODU_RATE> suppRates = new ArrayList<AddChildModel.ODU_RATE>();
	    				int rate_count = oduRateCombo.getItemCount();
	    				AddChildModel.ODU_RATE[] rates = new AddChildModel.ODU_RATE[rate_count];
	    				for (int i = 0; i < rate_count; i++) {
	    					if (null != oduRateCombo.getItemAt(i)) {
	    						rates[i] = (AddChildModel.ODU_RATE) (AddChildModel.ODU_RATE) oduRateCombo.getItemAt(i);
	    					}
	    				}
	    				if (null != rates) {
	    					suppRates = eqpFacModel.getEFPUtils().getSupportedFacilityRatesOnPlug(equipment, rates);
	    				}
	    				// The AID is tested for PSFP before PCFP2, so an AID containing both is
	    				// handled as PSFP.
	    				if (equipment.getAID().toString().contains("PSFP")) {
	    					switch (type) {
	    					case "TYPE1":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2);
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2e);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH10G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC192);
		    						oduRates.add(AddChildModel.ODU_RATE.STM64);
								}
	    						break;
	    					case "TYPE2":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.OC3);
	    						oduRates.add(AddChildModel.ODU_RATE.OC12);
	    						oduRates.add(AddChildModel.ODU_RATE.OC48);
	    						oduRates.add(AddChildModel.ODU_RATE.STM1);
	    						oduRates.add(AddChildModel.ODU_RATE.STM4);
	    						oduRates.add(AddChildModel.ODU_RATE.STM16);
								}
	    						break;
	    					case "TYPE3":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC3);
		    						oduRates.add(AddChildModel.ODU_RATE.OC12);
		    						oduRates.add(AddChildModel.ODU_RATE.STM1);
		    						oduRates.add(AddChildModel.ODU_RATE.STM4);
								}
	    						break;
	    					case "TYPE4":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC3);
		    						oduRates.add(AddChildModel.ODU_RATE.OC12);
		    						oduRates.add(AddChildModel.ODU_RATE.STM1);
		    						oduRates.add(AddChildModel.ODU_RATE.STM4);
								}
	    						break;
	    					case "TYPE5":
								if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								}
	    						break;
	    					case "TYPE6":
								if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								}
	    						break;
							case "TYPE7":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2);
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2e);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH10G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC192);
		    						oduRates.add(AddChildModel.ODU_RATE.STM64);
								}
							break;
							default:
	    						// Plug types not listed here fall back to the combo rates that the
	    						// plug reports as supported.
	    						suppRates.forEach(oduRate1 -> oduRates.add(oduRate1));
	    						break;
	    					}

}
else if (equipment.getAID().toString().contains("PCFP2")) {
    switch (type) {
    case "TYPE1":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
		}
    	break;
    case "TYPE2":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
		}
   	break;
    case "TYPE3":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
    		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
		}
    	break;
    case "TYPE7":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
			// The transmode comes from the first selected facility. A transmode containing "100G"
			// adds OTUC1; otherwise only OTUC2 is offered.
			if (null != transmode && transmode.toString().contains("100G")) {
        		oduRates.add(AddChildModel.ODU_RATE.OTUC1);
        		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
			} else {
        		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
			}
		}
    	break;
		default:
			suppRates.forEach(oduRate1 -> oduRates.add(oduRate1));
			break;
    	}
    }
				else if (TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())), equipment.getType().toString())) {
    					Iterator itr = suppRates.iterator();
    					while (itr.hasNext()) {
    					AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) itr.next();
    					oduRates.add(oduRate);
    					}
    					}
	    			}
	    			if (null != oduRateCombo) {
	    				if (oduRates.size() > 0) {
	    					Object currentRate = oduRateCombo.getSelectedItem();
	    					// oduRates is a HashSet, so the combo order follows hash order, not
	    					// the order the rates were added. When no rate was collected, the old
	    					// model is kept unchanged.
	    					oduRateCombo.setModel(new DefaultComboBoxModel<AddChildModel.ODU_RATE>(oduRates.toArray(new AddChildModel.ODU_RATE[oduRates.size()])));

	    					if (currentRate != null) {
	    						// If the previous rate is not in the new list, JComboBox ignores
	    						// this call, and the first entry that DefaultComboBoxModel
	    						// selected stays selected.
	    						oduRateCombo.setSelectedItem(currentRate);
	    					} else {
	    						oduRateCombo.setSelectedIndex(0);
	    					}
	    				}

	    			}

	    		}
	    	}

	    /**
		 * Determines the facility types that can be created on the plug
		 *
		 * @return the supported facility type for the card or plug type
		 *
		 */
    	private FACILITY_TYPE[] createSupportedFacilityTypeForType4() {

    		FACILITY_TYPE[] types = new FACILITY_TYPE[0];
    		String type = EquipmentAndFacilityUtil.getType(equipment) == null ? "" : EquipmentAndFacilityUtil
    				.getType(equipment);
    		if (null != equipment) {
					types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
							equipment,
							new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,
									FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP });
    		}

    		// PCFP2 plugs and QSFP28 ctypes are limited to OTUTTP, whatever the plug lookup
    		// returned.
    		if (equipment.getAID().toString().contains("PCFP2") || equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP };
    		}
    		// A null from the plug lookup falls back to all three facility types.
    		if (types == null) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP };
    		}

    		return types;
    	}

		private FACILITY_TYPE[] createSupportedFacilityTypeForType7() {
			FACILITY_TYPE[] types = new FACILITY_TYPE[0];
			int port = equipment.getId().getPort();
			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
			FacilityI[] selectedFacs = (FacilityI[]) (FacilityI[]) facList.toArray();
			String plugPec=equipment.getAttributes().getPropertyValue("PROVPEC").toString();
							// currentFac changes only when exactly one facility is selected.
							// Otherwise the sub-port below comes from whatever currentFac held
							// before.
							if (selectedFacs.length == 1) {
						   		currentFac =selectedFacs[0];
					   }
			int subPort = currentFac.getId().getSubPort();
			if (null != equipment) {
					types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
							equipment,
							new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,
									FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP });
			}
			// On QSFP+ the PEC rules run in order and a later match replaces an earlier one.
			// Sub-port 0 often gets a different set from the other sub-ports.
			if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {

				if(plugPec.contains("160-9501-900") || plugPec.contains("160-9503-900") || plugPec.contains("160-9504-900") || plugPec.contains("160-9505-900") ){
	    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
				}
				if(plugPec.contains("160-9502-900")){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP,FACILITY_TYPE.OTUTTP };
					}else{
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
					}
				}
				if(plugPec.contains("160-9507-900")){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP,FACILITY_TYPE.OTUTTP };
					}else{
		    			// For this PEC, a non-zero sub-port gets an empty array, so no facility
		    			// type can be created there.
		    			types = new FACILITY_TYPE[0];
					}
				}
				if(plugPec.contains("160-9506-900") || plugPec.contains("160-9508-900") ){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
					}else{
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,FACILITY_TYPE.ETTP,FACILITY_TYPE.STTP };
					}
				}
			}
    		// A null from the plug lookup falls back to all three types. An empty array set by the
    		// PEC rules is kept.
    		if (types == null) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP };
    		}
    		// Ports 11 and 12 offer only OTUTTP whatever the plug or PEC, so this override has to
    		// stay after every other rule.
    		if (port == 11 || port == 12) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP };
    		}

    		return types;
		}

	    /**
	     * This method handles the components that depend on TRANSMODE, like Fec and linkoptmode
	     */
	    protected void handleComponentForTransmode() {
				if (null != facProvPanel) {
					EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
					String eqpType = null;
					if (null != carrierEqp) {
						eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
					}
					List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
					FacilityI[] selectedFacs = (FacilityI[]) (FacilityI[]) facList.toArray();
					Object LinkOptModeValue = null;
					Object FecFrmtValue = null;
					String plugType = EquipmentAndFacilityUtil.getType(equipment);

					// The transmode-dependent handling applies only to TYPE4 and TYPE7 carriers.
					if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType))) {

						String transmode = getSelectedValue("TRANSMODE");
						Component componentPreFecSdthLev = facProvPanel.getObject("PREFECSDTHLEV");
						Component componentFecFrmt = facProvPanel.getObject("FECFRMT");
						Component componentPreFecSfthLev = facProvPanel.getObject("PREFECSFTHLEV");
						Component LinkOptModeComponent = facProvPanel.getObject("LINKOPTMODE");
						JComboBox linkoptmodeCombo=(JComboBox) LinkOptModeComponent;

						Component ochTxModeComponent = facProvPanel.getObject("OCHTXMODE");
						Component ochTxDispProvComponent = facProvPanel.getObject("OCHTXDISPPROV");
						Component pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");

						// The OCh transmit mode and the dispersion fields are disabled only when
						// all three components are present.
						if (null != ochTxModeComponent && null != ochTxDispProvComponent && null != pathDispProvComponent) {
							ochTxModeComponent.setEnabled(false);
							ochTxDispProvComponent.setEnabled(false);
							pathDispProvComponent.setEnabled(false);
						}

						if (null != selectedFacs) {
								LinkOptModeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
								FecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
						}
						if (componentPreFecSdthLev != null && componentPreFecSfthLev != null && componentFecFrmt != null) {

							// The FEC format and the pre-FEC thresholds are editable only for the
							// 32GBAUD_200G transmode or a TYPE7 plug. Otherwise they are disabled.
							if (("32GBAUD_200G".equals(transmode)) ||"TYPE7".equals(plugType)) {
								componentFecFrmt.setEnabled(true);
								componentPreFecSdthLev.setEnabled(true);
								componentPreFecSfthLev.setEnabled(true);
							} else {
								componentFecFrmt.setEnabled(false);
								componentPreFecSdthLev.setEnabled(false);
								componentPreFecSfthLev.setEnabled(false);
							}
						}

						// The link opt mode list is rebuilt for the chosen transmode, then the
						// facility's stored value is selected again.
						if (null != LinkOptModeComponent && null != LinkOptModeValue && null != transmode) {
							 // All action listeners are detached so that the refresh and the
							 // reselection below do not fire them. Only componentListener is
							 // attached again, at the end of the method.
							 ActionListener[] linkOptModeListeners = linkoptmodeCombo.getActionListeners();
							 for(ActionListener listener : linkOptModeListeners) {
								 linkoptmodeCombo.removeActionListener(listener);
							 }

							eqpFacModel.getEFPUtils().refreshComponent((JComboBox) LinkOptModeComponent,
								"LINKOPTMODE", carrierEqp,
								(eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), transmode);
							linkoptmodeCombo.setSelectedItem(LinkOptModeValue);
						}

					if (null != plugType) {
						if(plugType.toString().equals("TYPE7") && null!=componentFecFrmt){
							String extra=plugType.toString();
							// The FECFRMT refresh key is the plug type, with the transmode
							// appended only for 35GBAUD_200G_O, e.g. "TYPE7" becomes
							// "TYPE7_35GBAUD_200G_O".
							if(transmode.equals("35GBAUD_200G_O")){
								extra= extra+"_"+transmode;
							}
							eqpFacModel.getEFPUtils().refreshComponent((JComboBox) componentFecFrmt,
								"FECFRMT", carrierEqp,
								(eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), extra);
							((JComboBox) componentFecFrmt).setSelectedItem(FecFrmtValue.toString());
							}
						}

					}
					JComboBox linkOptModeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
					// The warning handling needs a link opt mode combo on a TYPE4 or TYPE7
					// carrier.
					if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && linkOptModeCombo != null) {


					JComboBox transmodeCombo = (JComboBox) facProvPanel
					.getObject("TRANSMODE");

					ActionListener[] linkOptModeListeners = linkOptModeCombo.getActionListeners();
					 for(ActionListener listener : linkOptModeListeners) {
						 linkOptModeCombo.removeActionListener(listener);
					 }

					if (selectedFacs.length == 1) {
						currentFac =selectedFacs[0];
					}

					/* If the selected transmode differs from the transmode of the facility,
					 * show the warning message and force a new selection in the
					 * link opt mode combobox.
					 * */
					if (valueChanged && null!=transmodeCombo
							&& null != currentFac.getAttributes().getPropertyValue("TRANSMODE")
							&& !(transmodeCombo.getSelectedItem().toString()).equals ( currentFac.getAttributes().getPropertyValue("TRANSMODE").toString())) {
							// The warning, the "NULL" placeholder and the disabled dialog controls
							// apply only once per transmode change, because valueChanged is
							// cleared right after.
							handleTransmodeLOMWarning("! Select Link Opt Mode");
							// The "NULL" entry acts as a placeholder and forces the user to pick a
							// link opt mode again.
							linkOptModeCombo.addItem(new Constant("NULL"));
							linkOptModeCombo.setSelectedItem(new Constant("NULL"));
							valueChanged = false;
							// Dialog controls 1 and 3 stay disabled until both combos hold a real
							// value.
							if (facOperationsDialog.getProvDialog() != null) {
								facOperationsDialog.getProvDialog().getObject(1).setEnabled(false);
								facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
							}
					}
					else if(((Constant)linkOptModeCombo.getSelectedItem()).getKey().equals("NULL")) {
						handleTransmodeLOMWarning("! Select Link Opt Mode");
					}


					// Once both combos hold a real, non-"NULL" value, the warning is cleared, the
					// placeholders are removed and dialog controls 1 and 3 are enabled again.
					if(transmodeCombo.getSelectedItem() != null && !(((Constant)transmodeCombo.getSelectedItem()).getKey().equals("NULL")) &&
					linkOptModeCombo.getSelectedItem()!=null && !(((Constant)linkOptModeCombo.getSelectedItem()).getKey().equals("NULL"))	) {
						handleTransmodeLOMWarning("");
						linkOptModeCombo.removeItem(new Constant("NULL"));
						transmodeCombo.removeItem(new Constant("NULL"));
						if (facOperationsDialog.getProvDialog() != null) {
							facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
							facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
						}
					}
						// componentListener is attached to the link opt mode combo again here.
						linkOptModeCombo.addActionListener(componentListener);
					}
				}
	    }
	   
}
